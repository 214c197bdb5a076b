/*
 * Runs the app intro as a full-screen AppIntro2 activity of seven layouts, shown in the order they
 * are added. On KitKat and later it applies immersive flags at creation. It applies them again
 * whenever the status bar reappears and whenever the window regains focus, so the bars only show
 * briefly. The skip button is turned off and slides fade between pages. Skip and done both report
 * RESULT_OK to the caller and close the activity.
 */
package com.lannora.socialbeer.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lannora.socialbeer.R;
import com.github.paolorotolo.appintro.AppIntro2;

public class SocialBeerIntro extends AppIntro2 {

    /**
     * Read in onCreate and checked again in onWindowFocusChanged, which the lifecycle calls only
     * after onCreate has run.
     */
    private int sdkVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sdkVersion = Build.VERSION.SDK_INT;
        // Activity start UI fullscreen mode
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars and lays content out behind them; the sticky
            // immersive flag lets a swipe reveal the bars for a moment without clearing the other
            // flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Navigation bar hiding:  Backwards compatible to ICS.
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Status bar hiding: Backwards compatible to Jellybean
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // The system clears the fullscreen bit when it shows the status bar,
                            // so a zero bit here means the bars came back and the same flags are
                            // set again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                // UI goes to full-screen mode
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        // Navigation bar hiding:  Backwards compatible to ICS.
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        // Status bar hiding: Backwards compatible to Jellybean
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }
        // Intro #1
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_01));
        // Intro #2
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_02));
        // Intro #3
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_03));
        // Intro #4
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_04));
        // Intro #5
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_05));
        // Intro #6
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_06));
        // Intro #7
        addSlide(IntroSlide.newInstance(R.layout.intro_slide_07));

        // Superclass field that turns off the skip button.
        skipButtonEnabled = false;
        setFadeAnimation();
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Activity start UI fullscreen mode
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Navigation bar hiding:  Backwards compatible to ICS.
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Status bar hiding: Backwards compatible to Jellybean
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        // RESULT_OK lets the starting activity tell a finished run from a back press, which leaves
        // the default canceled result.
        setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        setResult(Activity.RESULT_OK);

        finish();
    }
}
