// Stand-in for MaterialViewPager 1.1.x (com.github.florent37:materialviewpager), which no registry serves:
// ties a page's list to the header of the MaterialViewPager that shows it.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

public class MaterialViewPagerHelper {

    /**
     * When the list scrolls, the MaterialViewPager it is in moves its header along; onScrollListener,
     * if given, is told too.
     */
    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView,
                                            final RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (ViewParent parent = recyclerView.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof MaterialViewPager) {
                        ((MaterialViewPager) parent).onScrolled(recyclerView.computeVerticalScrollOffset());
                        break;
                    }
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }
}
