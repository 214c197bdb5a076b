/*
 * Moves the SheetFab along an arc to a given point while changing its scale, both using the same
 * duration and interpolator. hide and show take the same path; show only differs by making the
 * button visible first. The listener hears the start and end of the arc, not of the scale
 * animation.
 */
package com.lannora.socialbeer.widget.button;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import io.codetail.animation.arcanimator.ArcAnimator;
import io.codetail.animation.arcanimator.Side;

public class SheetFabAnimation {

    protected SheetFab fab;
    protected Interpolator interpolator;

    public SheetFabAnimation(SheetFab fab, Interpolator interpolator) {
        this.fab = fab;
        this.interpolator = interpolator;
    }

    public void hide(int cx, int cy, Side side, int startDelay, float scaleBy,
                     long duration, SheetAnimationListener sheetAnimationListener) {

        animateArcAndScale(cx, cy, side, startDelay, scaleBy, duration, sheetAnimationListener);
    }

    public void show(int cx, int cy, Side side, int startDelay, float scaleBy,
                     long duration, SheetAnimationListener sheetAnimationListener) {
        // Visibility is set first so the button is drawn for the whole arc back.
        fab.setVisibility(View.VISIBLE);
        animateArcAndScale(cx, cy, side, startDelay, scaleBy, duration, sheetAnimationListener);
    }

    /**
     * scaleBy is added to the current scale, so 0.6 followed by -0.6 brings the button back to its
     * starting size.
     */
    protected void animateArcAndScale(float cx, float cy, Side side, float startDelay, float scaleBy,
                                      long duration, SheetAnimationListener sheetAnimationListener) {

        // The arc and the scale animation are started separately and run side by side.
        startArcAnimator(fab, cx, cy, startDelay, side, duration, interpolator, sheetAnimationListener);

        fab.animate().scaleXBy(scaleBy).scaleYBy(scaleBy).setDuration(duration)
                .setInterpolator(interpolator).start();
    }

    protected void startArcAnimator(View view, float cx, float cy, float startDelay, Side side,
                                    long duration, Interpolator interpolator, final SheetAnimationListener sheetAnimationListener) {
        // cx and cy are truncated to int here; startDelay is passed through as given.
        ArcAnimator arcAnimator = ArcAnimator.createArcAnimator(view, (int) cx, (int) cy, startDelay, side);

        arcAnimator.setDuration(duration);
        arcAnimator.setInterpolator(interpolator);
        // onAnimationStart forwards to onStart, and onAnimationEnd to onEnd. Both do nothing when
        // the listener is null.
        arcAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (sheetAnimationListener != null)
                    sheetAnimationListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (sheetAnimationListener != null)
                    sheetAnimationListener.onEnd();
            }
        });
        arcAnimator.start();
    }
}
