package com.lannora.socialbeer.activity.navigation;

import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.nextStartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerGlassActivity;

import org.junit.Test;

public class GlasswareActivityTest extends AppTest {

    /** Job 18: the glassware the API lists shows as the app's own glasses; a card opens its glass. */
    @Test
    public void theGlasswareIsListedAndACardOpensItsGlass() throws Exception {
        notFirstLaunch();
        GlasswareActivity activity = start(GlasswareActivity.class);
        RecyclerView glasses = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // the stand-in lists five glasses, after the header's two placeholder cells
        assertTrue(idleUntil(() -> glasses.getAdapter().getItemCount() == 2 + 5));
        // each card shows its glass's picture
        assertNotNull(((BitmapDrawable) ((ImageView) glasses.getChildAt(2).findViewById(R.id.beerLabelImageView)).getDrawable()).getBitmap());
        nextStartedActivities();
        glasses.getChildAt(2).performClick();
        Intent glass = nextStartedActivity();
        assertEquals(BeerGlassActivity.class.getName(), glass.getComponent().getClassName());
        assertEquals(1, glass.getIntExtra("GLASS_ID", 0));
    }
}
