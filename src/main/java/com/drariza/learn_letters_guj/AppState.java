/*
 * Builds and holds one app-wide state object: four books of letters with their stroke outlines,
 * each letter's saved progress row, and fixed tables of themes and letter effects. getInstance
 * creates the state on first use, or again when the activity belongs to a different Application.
 * It also records the calling activity each time, so startUpgradeFlow can launch from it. The
 * constructor reads or inserts a progress row for every letter, and saveLetter writes the
 * in-memory row back. A static screen counter shared by all callers decides when an ad is due, and
 * a helper decodes bitmaps downsampled by a power of two.
 */
package com.drariza.learn_letters_guj;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.room.Room;

import com.drariza.learn_letters_guj.billing.BillingStandIn;
import com.drariza.learn_letters_guj.data.Letter;
import com.drariza.learn_letters_guj.data.LetterDao;
import com.drariza.learn_letters_guj.data.LetterDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's shared state: the books and their letters with saved progress, themes, letter
 * effects, premium and the ad gate's screen count. One instance per application.
 */
public class AppState {

    /** Screens shown since the last ad before the next one is due. */
    public static final int SCREENS_PER_AD = 5;

    /**
     * Package-visible so tests can set it to null, which makes the next getInstance call rebuild
     * the state and reload progress from the database.
     */
    static AppState instance = null;
    /**
     * Static, so it survives getInstance building a new instance; it changes only through
     * increaseScreenCount and resetScreenCount.
     */
    private static int screenCount = 0;

    /**
     * Three rows of eight ARGB colours, read as mColorPalate[row][column].
     */
    public static int[][] mColorPalate = {
            {0xFFFFCDD2, 0xFFF8BBD0, 0xFFE1BEE7, 0xFFC5CAE9, 0xFFB3E5FC, 0xFFC8E6C9, 0xFFFFF9C4, 0xFFFFE0B2},
            {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7, 0xFF81C784, 0xFFFFF176, 0xFFFFB74D},
            {0xFFC62828, 0xFFAD1457, 0xFF6A1B9A, 0xFF283593, 0xFF0277BD, 0xFF2E7D32, 0xFFF9A825, 0xFFEF6C00},
    };

    public static class AppTheme {
        public final int lettercolor_light;
        public final int lettercolor_dark;
        public final int lettershadow;

        AppTheme(int lettercolor_light, int lettercolor_dark, int lettershadow) {
            this.lettercolor_light = lettercolor_light;
            this.lettercolor_dark = lettercolor_dark;
            this.lettershadow = lettershadow;
        }
    }

    /**
     * Holds a single theme, so getTheme works only for index 0; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final AppTheme[] themes = {new AppTheme(0xFFFFE082, 0xFFE65100, 0x80000000)};

    public static class letterEffect {
        public final int stillimageid;
        public final int animationspriteid;
        public final int mNum_horizontal;
        public final int soundid;

        letterEffect(int stillimageid, int animationspriteid, int mNum_horizontal, int soundid) {
            this.stillimageid = stillimageid;
            this.animationspriteid = animationspriteid;
            this.mNum_horizontal = mNum_horizontal;
            this.soundid = soundid;
        }
    }

    /** In the order of the effect dialog: bomb, bubble, blue balloon. */
    private static final letterEffect[] effects = {
            new letterEffect(R.drawable.opt_effect_bomb, R.drawable.sprite_bomb, 4, R.raw.effect_bomb),
            new letterEffect(R.drawable.opt_effect_bubble, R.drawable.sprite_bubble, 4, R.raw.effect_bubble),
            new letterEffect(R.drawable.opt_effect_blueballon, R.drawable.sprite_blueballon, 4, R.raw.effect_blueballon),
    };

    /**
     * The letters list comes from Arrays.asList, so it has a fixed size: set works, but add and
     * remove throw UnsupportedOperationException.
     */
    public static class BookData {
        public final List<LetterData> letters;

        BookData(LetterData... letters) {
            this.letters = Arrays.asList(letters);
        }
    }

    /**
     * The list index is the 0-based book number that getLetter and nextChapter take.
     */
    public final ArrayList<BookData> books_list = new ArrayList<>();

    private final Application mApplication;
    private Activity mActivity;
    private final LetterDao mLetterDao;

    private AppState(Activity activity) {
        mApplication = activity.getApplication();
        // Book 1: vowels; books 2-4: consonants. Points are in a 100 x 100 box.
        books_list.add(new BookData(
                new LetterData(1, R.raw.letter_a, "0,20 40,0 45,45 15,48 45,50 50,95 0,85",
                        "30,50 30,50 75,50 75,50", "75,0 75,0 75,100 75,100"),
                new LetterData(2, R.raw.letter_aa, "0,20 40,0 45,45 15,48 45,50 50,95 0,85",
                        "30,50 30,50 75,50 75,50", "75,0 75,0 75,100 75,100", "100,0 100,0 100,100 100,100"),
                new LetterData(3, R.raw.letter_i, "10,10 50,0 70,40 30,50 70,55 75,100 20,90",
                        "20,90 0,85 0,70 15,70")));
        // Books are appended in order, so this one is book index 1, the next is index 2 and the
        // last is index 3.
        books_list.add(new BookData(
                new LetterData(4, R.raw.letter_ka, "50,0 50,0 50,100 50,100",
                        "50,35 0,20 0,75 50,60", "50,60 100,45 100,90 50,75"),
                new LetterData(5, R.raw.letter_kha, "0,25 35,0 45,55 10,65",
                        "10,65 40,55 60,50 70,50", "70,0 70,0 70,100 70,100"),
                new LetterData(6, R.raw.letter_ga, "0,10 40,0 45,60 15,95", "60,0 60,0 60,100 60,100")));
        books_list.add(new BookData(
                new LetterData(7, R.raw.letter_gha, "0,15 0,80 55,80 55,35", "60,0 60,0 60,100 60,100"),
                new LetterData(8, R.raw.letter_cha, "0,40 20,30 35,40 30,55",
                        "0,40 0,75 50,75 65,55", "65,0 65,0 65,100 65,100"),
                new LetterData(9, R.raw.letter_chha, "15,0 75,0 75,50 30,45",
                        "30,45 90,50 95,100 25,95", "25,95 0,90 0,70 20,70")));
        books_list.add(new BookData(
                new LetterData(10, R.raw.letter_ja, "0,15 45,0 50,45 20,50",
                        "20,50 55,55 60,100 15,90", "55,50 55,50 90,50 90,50"),
                new LetterData(11, R.raw.letter_jha, "0,20 40,0 50,50 15,50",
                        "15,50 45,60 40,100 10,90", "60,0 60,0 60,100 60,100"),
                new LetterData(12, R.raw.letter_tta, "10,10 80,0 85,55 40,55", "40,55 0,55 0,100 50,95")));

        // The code reads and writes progress on the UI thread.
        LetterDatabase db = Room.databaseBuilder(mApplication, LetterDatabase.class, LetterDatabase.NAME)
                .allowMainThreadQueries().build();
        // Letter ids act as the row key, so they must differ across all books and not just within
        // one book.
        mLetterDao = db.letterDao();
        for (BookData book : books_list) {
            for (LetterData letter : book.letters) {
                // A letter without a row gets the default Letter(id) that LetterData created. A
                // letter with a row has its default replaced by the stored row, so later
                // saveLetter calls update that same row.
                List<Letter> rows = mLetterDao.getLetter(letter.id);
                if (rows.isEmpty()) mLetterDao.addLetter(letter.dbdata);
                else letter.dbdata = rows.get(0);
            }
        }
    }

    public static AppState getInstance(Activity activity) {
        // A different Application gets a fresh state and database rather than one tied to the old
        // Application.
        if (instance == null || instance.mApplication != activity.getApplication()) {
            instance = new AppState(activity);
        }
        instance.mActivity = activity;
        return instance;
    }

    public static boolean isPremium() {
        return BillingStandIn.isPurchased();
    }

    public void startUpgradeFlow() {
        BillingStandIn.launchPurchaseFlow(mActivity);
    }

    /**
     * Both indexes are 0-based; an index outside the lists throws IndexOutOfBoundsException.
     */
    public LetterData getLetter(int book, int chapter) {
        return books_list.get(book).letters.get(chapter);
    }

    /**
     * Updates by the row's key, which exists because the constructor inserted or loaded a row for
     * every letter.
     */
    public void saveLetter(LetterData letter) {
        mLetterDao.updateLetter(letter.dbdata);
    }

    /** The letter after this one in the book, or -1 after the book's last letter. */
    public int nextChapter(int book, int letter) {
        // Book 0 has three letters, so nextChapter(0, 1) gives 2 and nextChapter(0, 2) gives -1.
        return letter + 1 < books_list.get(book).letters.size() ? letter + 1 : -1;
    }

    public static AppTheme getTheme(int index) {
        return themes[index];
    }

    public letterEffect getLetterEffect(int index) {
        return effects[index];
    }

    /**
     * Counts 0 to 4 give false. From the fifth increase onward it stays true until
     * resetScreenCount is called.
     */
    public static boolean timeForNewAd() {
        return screenCount >= SCREENS_PER_AD;
    }

    public static void resetScreenCount() {
        screenCount = 0;
    }

    public static void increaseScreenCount() {
        screenCount++;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight; it allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // The largest power of two that keeps both sides at or above the requested size.
        int inSampleSize = 1;
        // For a 1000 x 800 image and a 200 x 150 request, 2 and 4 pass, since 250 x 200 still
        // covers the request. 8 fails because 1000 / 8 = 125 is below 200, so inSampleSize ends at
        // 4.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared, or the second decode would again return only bounds and no Bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
