/*
 * Walks the intro from its first slide to done, checking which of skip, next and done are visible
 * along the way.
 */
package com.lannora.socialbeer.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import org.junit.Test;

public class SocialBeerIntroTest extends AppTest {

    /** Job 7: the user pages through the seven slides and ends the intro with done. */
    @Test
    public void introPagesThroughItsSlidesAndEndsWithDone() {
        SocialBeerIntro intro = start(SocialBeerIntro.class);
        View next = intro.findViewById(R.id.next);
        View done = intro.findViewById(R.id.done);
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.skip).getVisibility());
        // Six taps on next move through seven slides; before each tap next shows and done stays
        // hidden, and idle lets the page change settle.
        for (int slide = 1; slide < 7; slide++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            assertEquals(View.INVISIBLE, done.getVisibility());
            next.performClick();
            idle();
        }
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }
}
