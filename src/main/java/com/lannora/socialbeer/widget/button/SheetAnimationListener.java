/*
 * Optional start and end callbacks; both default to doing nothing.
 */
package com.lannora.socialbeer.widget.button;

public abstract class SheetAnimationListener {
    public void onStart() {}
    public void onEnd() {}
}
