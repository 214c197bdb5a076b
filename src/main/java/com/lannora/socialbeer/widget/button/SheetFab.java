/*
 * A floating action button that slides and scales into or out of view, and can also travel along
 * an arc through a SheetFabAnimation. show and hide animate translation and scale on the view
 * itself, while hideWithArc and showWithArc hand the movement to sheetAnim. hideWithArc stores the
 * button's current on-screen center in centerX and centerY, and showWithArc later arcs back to
 * that stored point, so a hide must come before the matching show.
 */
package com.lannora.socialbeer.widget.button;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.lannora.socialbeer.R;
import com.gordonwong.materialsheetfab.AnimatedFab;

import io.codetail.animation.arcanimator.Side;

public class SheetFab extends FloatingActionButton implements AnimatedFab {

    /**
     * Lollipop and later get a longer show duration and a smaller share of it as the delay before
     * arcing back.
     */
    private static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private static final int showDuration = isLollipopOrLater ? 600 : 300;
    /**
     * Delay before showWithArc starts its arc: 600 * 0.3 or 300 * 0.6, truncated to int, so close
     * to 180 ms on either branch.
     */
    private static final int hideDelay = isLollipopOrLater ? (int) (showDuration * 0.3) : (int) (showDuration * 0.6);

    /**
     * Coordinates on the screen where this FabButton currently is located
     */
    protected int centerX, centerY;

    /**
     * Null until setSheetAnim is called, and both arc methods dereference it, so it must be set
     * before they run.
     */
    SheetFabAnimation sheetAnim;

    public SheetFab(Context context) {
        super(context);
    }

    public SheetFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSheetAnim(SheetFabAnimation sheetAnim) {
        this.sheetAnim = sheetAnim;
    }

    /**
     * Slides the button to the given translation and, only when it is not yet visible, scales it
     * up from zero over 200 ms.
     */
    @Override
    public void show(float totalTranslationX, float totalTranslationY) {
        animateTranslation(totalTranslationX, totalTranslationY);

        // If this FAB was previously hidden, then animate it becoming visible.
        if (getVisibility() != VISIBLE) {
            float pivotX = getPivotX();
            float pivotY = getPivotY();

            // Adding the target translation to the pivot gives the point the button is moving to,
            // so it grows from where it will end up.
            pivotX += totalTranslationX;
            pivotY += totalTranslationY;

            Animation gradAnimation;
            // If either coordinate is zero, the scale falls back to the view's own center, 0.5 of
            // its width and height.
            if (pivotX != 0 && pivotY != 0) {
                gradAnimation = new ScaleAnimation(
                        0, 1, 0, 1, pivotX, pivotY);
            } else {
                gradAnimation = new ScaleAnimation(0, 1, 0, 1,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            gradAnimation.setDuration(200);
            gradAnimation.setInterpolator(getInterpolator());
            startAnimation(gradAnimation);
        }

        // Visibility is set after the check above, so the grow animation only plays when the
        // button was hidden.
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        if (getVisibility() == VISIBLE) {
            // These locals shadow the fields; they add the current translation to the pivot and
            // leave the stored center untouched.
            float centerX = getPivotX();
            float centerY = getPivotY();

            centerX += getTranslationX();
            centerY += getTranslationY();

            Animation gradAnimation = new ScaleAnimation(1, 0, 1, 0, centerX, centerY);
            gradAnimation.setDuration(200);
            gradAnimation.setInterpolator(getInterpolator());
            startAnimation(gradAnimation);
        }
        // Instantly hide the FAB
        setVisibility(INVISIBLE);
    }

    private void animateTranslation(float totalTranslationX, float totalTranslationY) {
        // Nothing calls start here; the view property animator begins on its own at the next
        // frame.
        animate().setInterpolator(getInterpolator()).setDuration(200)
                .translationX(totalTranslationX).translationY(totalTranslationY);
    }

    private Interpolator getInterpolator() {
        // Loaded from resources again on each call rather than kept in a field.
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.linear_out_slow_in);
    }

    /**
     * Gives the center the button will have at translation tx, ty by swapping the current
     * translation for the target. Example: x 100, width 56, translation 20, tx 50 gives 100 + 28 +
     * 30 = 158.
     */
    protected void updateCenter(float tx, float ty) {
        centerX = Math.round(getX() + (getWidth() / 2) + (tx - getTranslationX()));
        centerY = Math.round(getY() + (getHeight() / 2) + (ty - getTranslationY()));
    }

    public void hideWithArc(Activity activity, final SheetAnimationListener sheetAnimationListener) {
        // Passing the current translation makes updateCenter store the present on-screen center.
        updateCenter(getTranslationX(), getTranslationY());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Half the display size is the middle of the screen, the target of the arc.
        int width = size.x / 2;
        int height = size.y / 2;
        // A scaleBy of 0.6 adds to the scale, so the button grows from 1 to 1.6 during the 200 ms
        // arc.
        sheetAnim.hide(width, height, Side.LEFT, 0, 0.6f,
                200, sheetAnimationListener);

        // The button turns invisible 100 ms in, halfway through the arc.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

    /**
     * After hideDelay, arcs back to the center stored by the last hideWithArc and subtracts 0.6
     * from the scale, undoing the 0.6 added on hide.
     */
    public void showWithArc(final SheetAnimationListener sheetAnimationListener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sheetAnim.show(centerX, centerY, Side.LEFT, 0, -0.6f,
                        200, sheetAnimationListener);
            }
        }, hideDelay);
    }
}
