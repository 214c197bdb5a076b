package com.lannora.socialbeer.widget.button;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.lannora.socialbeer.R;

/**
 * An ImageView that paints a filled circle with a translucent ring behind its image. Pressing
 * grows the ring outward by up to one stroke width, and releasing shrinks it back to 0.
 */
public class CircleButton extends ImageView {

    /**
     * The color of the button, which defaults to black.  This is the
     * color shown at rest, and also represents the stroke surrounding
     * the button.
     */
    private int color = Color.BLACK;

    /**
     * The color that the button will become upon being pressed.  It is
     * lighter than the resting color and keeps its alpha.
     */
    private int pressedColor;

    /**
     * The width of the stroke surrounding the circle.
     */
    private int strokeWidth;

    /**
     * The paint responsible for painting the inner circle.
     */
    private Paint fillPaint;

    /**
     * The paint responsible for painting the ring surrounding the circle.
     */
    private Paint ringPaint;

    /**
     * These are set only in onSizeChanged and are all zero until the view is first sized.
     */
    private int centerX;
    private int centerY;
    private int radius;
    private int ringRadius;

    /**
     * The current progress of the ring being rendered around the circle.
     */
    private float animationProgress;

    /**
     * The ObjectAnimator responsible for animating the ring.
     */
    private ObjectAnimator animator;

    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // fillPaint stays null until init has created it, so a call before that leaves the fill
        // color alone.
        if (fillPaint != null) {
            fillPaint.setColor(pressed ? pressedColor : color);
        }
        if (pressed) {
            expandRing();
        } else {
            shrinkRing();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //Draw the background
        canvas.drawCircle(centerX, centerY, ringRadius + animationProgress, ringPaint);
        // The fill stops one stroke inside the bounds. For example, a 100 px view with a 4 px
        // stroke gives a fill radius of 50 - 4 = 46.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, fillPaint);

        //Draw the icon
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Find the center.
        centerX = w / 2;
        centerY = h / 2;

        // Find the radius.
        radius = Math.min(w, h) / 2;

        // Find the radius of the ring.
        ringRadius = radius - strokeWidth - strokeWidth / 2;
    }

    /**
     * Returns the current state of the progress of the expanding ring.
     * @return The progress, from 0 to the max ring value.
     */
    public float getAnimationProgress() {
        return animationProgress;
    }

    /**
     * Sets the animation progress of the ring.
     * @param animationProgress The progress, from 0 to the max ring value.
     */
    public void setAnimationProgress(float animationProgress) {
        // The ObjectAnimator in init finds this setter through the name "animationProgress".
        // Renaming it stops the ring animation. invalidate makes each animated value redraw.
        this.animationProgress = animationProgress;
        invalidate();
    }

    /**
     * Sets the color of this button and also determines the pressed color, which is
     * the provided color with each channel lightened by 10.
     *
     * @param color The new color of the CircleButton.
     */
    public void setColor(int color) {
        this.color = color;
        //Determine the pressed color
        pressedColor = lighten(color, 10);
        // The ring uses the same color at alpha 75 of 255. The pressed fill is lighter, for
        // example 0xFF204060 becomes 0xFF2A4A6A.
        fillPaint.setColor(this.color);
        ringPaint.setColor(this.color);
        ringPaint.setAlpha(75);
        invalidate();
    }

    private void shrinkRing() {
        // Shrinking always starts from strokeWidth, whatever the current progress.
        animator.setFloatValues(strokeWidth, 0);
        animator.start();
    }

    private void expandRing() {
        // Expansion starts from the current progress, so a press during a shrink continues from
        // where the ring is.
        animator.setFloatValues(animationProgress, strokeWidth);
        animator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);

        //Initialize the fill paint.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        //Initialize the ring paint.
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);

        //Set the default stroke width
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());


        if (attrs != null) {
            // attrs is null when built in code; the view then keeps black and the 4 dp default.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            color = ta.getColor(R.styleable.CircleButton_color, Color.BLACK);
            strokeWidth = (int) ta.getDimension(R.styleable.CircleButton_strokeWidth, strokeWidth);
            ta.recycle();
        }

        // This must run after the paints exist and the color is read, because it also derives
        // pressedColor.
        setColor(color);
        // The ring paint's width is set only here.
        ringPaint.setStrokeWidth(strokeWidth);

        //Determine the default duration.
        int durationDefault = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Start and end are both 0. expandRing and shrinkRing set the real range before each
        // start.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        animator.setDuration(durationDefault);
    }

    /**
     * Lightens a color by a given amount. The alpha value of the color is
     * preserved and each color channel is capped at 255.
     *
     * @param color The color to lighten.
     * @param amount The amount to lighten, from 0-255.
     * @return A lightened variant of the given color.
     */
    private int lighten(int color, int amount) {
        //The maximum alpha value that is allowed
        int maxAlpha = 255;

        //The maximum value the primary colors can rise to
        int maxVal = 255;

        // Each RGB channel is clamped, for example red 250 + 10 gives 255. Alpha passes through
        // unchanged.
        return Color.argb(
                Math.min(maxAlpha, Color.alpha(color)),
                Math.min(maxVal, Color.red(color)  + amount),
                Math.min(maxVal, Color.green(color)  + amount),
                Math.min(maxVal, Color.blue(color) + amount));
    }

}
