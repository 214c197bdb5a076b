package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lannora.socialbeer.AppTest;

import org.junit.Test;

public class ExplorerActivityTest extends AppTest {

    /** Job 14: the launcher screen fills its brewery tab from the beer-database API. */
    @Test
    public void explorerFillsItsFirstTabFromTheApi() throws Exception {
        notFirstLaunch();
        final ExplorerActivity activity = start(ExplorerActivity.class);
        assertTrue(idleUntil(() -> {
            for (RecyclerView list : findAll(activity.getWindow().getDecorView(), RecyclerView.class)) {
                // two placeholder cells sit under the pager header before the items
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 2) {
                    return true;
                }
            }
            return false;
        }));
    }
}
