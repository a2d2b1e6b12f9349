/*
 * Checks launcher routing: NavigationActivity finishes at once and starts WelcomeActivity while
 * nobody is signed in, then BooksActivity once a FirebaseAuth sign-in succeeds.
 */
package com.drariza.learn_letters_guj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private static String routeFromLauncher() {
        Activity router = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesToWelcomeUntilSignedInThenToBooks() {
        assertEquals(WelcomeActivity.class.getName(), routeFromLauncher());

        // isSuccessful is read right away, so the test relies on the sign-in task being complete
        // when it returns.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("parent@example.com", "secret").isSuccessful());

        assertEquals(BooksActivity.class.getName(), routeFromLauncher());
    }
}
