package com.lannora.socialbeer.widget.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout whose owner decides whether its child can still scroll up, for children
 * the default check does not see (a scroll view deeper in the layout, a grid).
 */
public class ObservableSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnChildScrollUpListener {
        boolean canChildScrollUp();
    }

    private OnChildScrollUpListener onChildScrollUpListener;

    public ObservableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ObservableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildScrollUpListener(OnChildScrollUpListener listener) {
        this.onChildScrollUpListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        return onChildScrollUpListener != null ? onChildScrollUpListener.canChildScrollUp() : super.canChildScrollUp();
    }
}
