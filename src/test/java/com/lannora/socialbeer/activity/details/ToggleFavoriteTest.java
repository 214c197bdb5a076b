/*
 * Tests of the heart menu item on the guild and glass screens, checked against the favourite
 * repository from PersistenceModule. The guild screen is started from a hand-built intent with its
 * token and colour extras. The glass screen has its own extras, heart id and icons. tapHeart runs
 * the menu action, flushes pending fragment transactions and reports whether the animation
 * fragment now occupies firstFragment. This lets a test tell an animated add from an immediate
 * removal.
 */
package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.fragment.ToggleFavoriteFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ToggleFavoriteTest extends AppTest {

    private static FavoriteRepository favourites() {
        return PersistenceModule.getInstance().getRepository(FavoriteRepository.class);
    }

    /** Taps the heart; true when the heart animation (ToggleFavoriteFragment) came up first. */
    private static boolean tapHeart(Menu menu, int heart, FragmentManager fragments) {
        // performIdentifierAction returns true only when the item's action was handled.
        assertTrue(menu.performIdentifierAction(heart, 0));
        // Flushes pending transactions so findFragmentById sees a fragment this tap has just
        // added.
        fragments.executePendingTransactions();
        return fragments.findFragmentById(R.id.firstFragment) instanceof ToggleFavoriteFragment;
    }

    private static int icon(Menu menu, int heart) {
        // Reads the resource id the icon was created from, so icons are compared by resource
        // rather than by bitmap.
        return shadowOf(menu.findItem(heart).getIcon()).getCreatedFromResId();
    }

    /** Job 62: the heart of a details screen adds the item after its animation, and removes it at once. */
    @Test
    public void heartAddsThroughItsAnimationAndRemovesAtOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuildDetailsActivity.class)
                .putExtra("EXTRA_OBJECT_TOKEN", "cstGld:Y").putExtra("DETAILS_COLOR", R.color.primary);
        final GuildDetailsActivity activity = start(GuildDetailsActivity.class, intent);
        assertTrue(idleUntil(() -> activity.getItem() != null));
        Menu menu = activity.getOptionsMenu();
        assertEquals(R.drawable.ic_favorite_border, icon(menu, R.id.action_favorite));

        assertTrue(tapHeart(menu, R.id.action_favorite, activity.getSupportFragmentManager()));
        // Right after the tap the animation is up and nothing is stored yet. Idling lets the
        // animation end and the add take place.
        assertFalse(favourites().isFavourite("cstGld"));
        idle();
        assertTrue(favourites().isFavourite("cstGld"));
        assertEquals(R.drawable.ic_favorite, icon(menu, R.id.action_favorite));

        // The second tap removes the favourite with no animation: tapHeart returns false, and the
        // repository is already cleared without idling.
        assertFalse(tapHeart(menu, R.id.action_favorite, activity.getSupportFragmentManager()));
        assertFalse(favourites().isFavourite("cstGld"));
        assertEquals(R.drawable.ic_favorite_border, icon(menu, R.id.action_favorite));
    }

    /** The glass screen keeps its own heart: a glass is kept by its id. */
    @Test
    public void glassHeartKeepsTheGlass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeerGlassActivity.class)
                .putExtra("GLASS_ID", 5).putExtra("ITEM_COLOR", R.color.primary);
        BeerGlassActivity activity = start(BeerGlassActivity.class, intent);
        // This screen exposes its menu through getMenu, and its heart is action_favourite rather
        // than action_favorite.
        assertTrue(tapHeart(activity.getMenu(), R.id.action_favourite, activity.getSupportFragmentManager()));
        idle();
        assertTrue(favourites().isFavourite("5"));
        assertEquals(R.drawable.icon_favourite_selected, icon(activity.getMenu(), R.id.action_favourite));
    }
}
