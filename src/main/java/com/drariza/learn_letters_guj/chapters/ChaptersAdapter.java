/*
 * Supplies the grid cells, one for each letter of the activity's current book. Each cell contains
 * a ChapterGridView drawing the letter outline, a lock image that is always hidden, and three
 * stars reflecting the letter's stored star count. Tapping a cell opens the letter screen. For
 * non-premium users who are due an ad, it first shows the loaded interstitial and navigates after
 * it closes. If no ad is loaded, it resets the screen count, requests a new ad and offers an
 * upgrade dialog that can still open the letter.
 */
package com.drariza.learn_letters_guj.chapters;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.dialog.UpgradeDialog;
import com.drariza.learn_letters_guj.utils.ActivityHelper;

public class ChaptersAdapter extends BaseAdapter {

    ChaptersActivity activity;
    public ChaptersAdapter(ChaptersActivity chaptersActivity) {
        activity = chaptersActivity;
    }

    @Override
    public int getCount() {
        // The count is the number of letters in the book at index activity.book, so grid positions
        // map directly to letter indexes.
        return  AppState.getInstance(activity).books_list.get(activity.book).letters.size();
    }

    /**
     * Stored in the row's tag so a recycled row reuses its views and its single ChapterGridView
     * instead of looking them up or creating them again.
     */
    static class ViewHolder {
        ChapterGridView mChapterGridView;
        ImageView mLockView;
        ImageView star1;
        ImageView star2;
        ImageView star3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each star is active when the count reaches its rank. Example: a count of 2 lights stars 1
     * and 2 and leaves star 3 inactive. A count of 0 or less shows all three inactive, and any
     * count above 3 shows all three active.
     */
    private void setStars(ViewHolder holder,int position) {
        int stars = AppState.getInstance(activity).getLetter(activity.book,position).dbdata.starcount;
        ImageView view = null;
        /*star 1 */
        view = holder.star1;
        if(stars>=1)
            view.setImageResource(R.drawable.star_active);
        else
            view.setImageResource(R.drawable.star_inactive);
        /*star 2 */
        view = holder.star2;
        if(stars>=2)
            view.setImageResource(R.drawable.star_active);
        else
            view.setImageResource(R.drawable.star_inactive);

        /*star 3 */
        view = holder.star3;
        if(stars>=3)
            view.setImageResource(R.drawable.star_active);
        else
            view.setImageResource(R.drawable.star_inactive);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        ChapterGridView mChapterGridView;
        ViewHolder mHolder;
        if (convertView == null)
        {
            rowView = activity.getLayoutInflater().inflate(R.layout.chapter_grid_item,parent, false);
            LinearLayout l1 = rowView.findViewById(R.id.letter_container);
            // The outline view is built in code and added to letter_container. It is made
            // non-clickable and non-focusable so taps fall through to the row, which carries the
            // click handler.
            mChapterGridView = new ChapterGridView(activity);
            mChapterGridView.setLayoutParams(new AbsListView.LayoutParams
                    (AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
            mChapterGridView.setClickable(false);
            mChapterGridView.setFocusable(false);
            l1.addView(mChapterGridView);
            mHolder = new ViewHolder();
            mHolder.mChapterGridView = mChapterGridView;
            mHolder.mLockView = rowView.findViewById(R.id.chapter_btnimage_locked);
            LinearLayout l2 = rowView.findViewById(R.id.star_container);
            // The first three children of star_container are taken, in order, as stars 1 to 3.
            mHolder.star1 = (ImageView)l2.getChildAt(0);
            mHolder.star2 = (ImageView)l2.getChildAt(1);
            mHolder.star3 = (ImageView)l2.getChildAt(2);
            rowView.setTag(mHolder);
        }
        else
        {
            rowView = convertView;
            mHolder = (ViewHolder) convertView.getTag();
            mChapterGridView = mHolder.mChapterGridView;
        }
        // Because a recycled row may have shown another letter, the chapter is rebound and redrawn
        // on every call. The view already has a size, so the path is scaled correctly at once.
        mChapterGridView.setchapter(position);
        mChapterGridView.invalidate();
        mHolder.mLockView.setVisibility(View.GONE);
        // The click handler is set again on every bind so it captures this row's current position
        // rather than the one the row first showed.
        ActivityHelper.setButtonAnimateClick(rowView,view -> {
            if(!AppState.isPremium() && AppState.timeForNewAd()) {
                if (activity.mInterstitialAd != null && activity.mInterstitialAd.isLoaded()) {
                    activity.mInterstitialAd.show();
                    // The listener is attached right after show(). When the ad closes, navigation
                    // is posted 100 ms later and the screen count is reset.
                    activity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityHelper.goToLetterActivity(activity,activity.book,position,true);
                                }
                            }, 100);
                            AppState.resetScreenCount();
                        }
                    });
                } else {
                    // With no loaded ad, the count is still reset and a new ad is requested, so
                    // the next eligible tap may have one ready.
                    AppState.resetScreenCount();
                    activity.reloadAd();
                    UpgradeDialog dialog = new UpgradeDialog(activity);
                    // The dialog's redo button skips the upgrade and opens the letter anyway,
                    // while the upgrade button starts AppState's upgrade flow.
                    dialog.setRedoButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ActivityHelper.goToLetterActivity(activity,activity.book,position,true);
                        }
                    });
                    dialog.setUpgradeButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            AppState.getInstance(activity).startUpgradeFlow();
                        }
                    });
                    dialog.show();
                }
            } else {
                // Premium users, and users not yet due an ad, go straight to the letter screen.
                ActivityHelper.goToLetterActivity(activity,activity.book,position,true);
            }
        });
        setStars(mHolder,position);
        return rowView;
    }
}
