/*
 * Robolectric tests of the beer details screen. Each test opens the screen from a throwaway host
 * activity, either through the shared open helper or by hand, then reads the visible views or taps
 * through the options sheet. Expected strings are tied to the data returned for fixed ids such as
 * "hlPale" and "hlIpa0", so they must change together with that data. Started screens are taken
 * one at a time from nextStartedActivity, so each tap is checked before the next one, and a null
 * result means the tap started nothing.
 */
package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.barcode.BarcodeCaptureActivity;
import com.lannora.socialbeer.activity.create.AddSocialAccountActivity;
import com.lannora.socialbeer.activity.list.BeerBreweriesActivity;
import com.lannora.socialbeer.widget.button.CircleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BeerDetailsActivityTest extends DetailsTest {

    /**
     * Gives the beer an Images object. In that one respect it differs from the beer built in
     * beerWithoutPictureShowsAHalfHeader, which leaves images unset.
     */
    private static BeerDetailsActivity openBeer(String id) throws Exception {
        Beer beer = new Beer();
        beer.setId(id);
        beer.setImages(new Images());
        return open(BeerDetailsActivity.class, host -> BeerDetailsActivity.launch(host, beer, R.color.primary));
    }

    /** Job 26: a beer opened from a list shows what the API has on it. */
    @Test
    public void beerDetailsShowTheBeer() throws Exception {
        BeerDetailsActivity details = openBeer("hlPale");
        View root = details.getWindow().getDecorView();
        assertNotNull(shown(root, "Harbour Pale Ale"));
        assertNotNull(shown(root, "Bright and citrusy, the brewery's first beer."));
        assertNotNull(shown(root, "5.2%"));
        // Only the end of the image URL is checked, so the host part of the URL can change without
        // failing the test.
        assertTrue(((NetworkImageView) details.findViewById(R.id.overlay_image)).getImageURL().endsWith("/img/hlPale-large.png"));
    }

    /** Job 26: a beer without a picture shows the header pushed down by half its height. */
    @Test
    public void beerWithoutPictureShowsAHalfHeader() throws Exception {
        Beer beer = new Beer();
        beer.setId("omBrwn");
        BeerDetailsActivity details = open(BeerDetailsActivity.class, host -> BeerDetailsActivity.launch(host, beer, R.color.primary));
        // The getDimension value in pixels is halved and then truncated by the int cast. For
        // example, a height of 255 px gives 127.5, which the cast turns into 127, and that must
        // equal the overlay's top margin.
        int half = (int) (details.getResources().getDimension(R.dimen.flexible_space_image_height) / 2f);
        assertEquals(half, ((ViewGroup.MarginLayoutParams) details.findViewById(R.id.overlay).getLayoutParams()).topMargin);
    }

    /** Job 26: an id the API doesn't know ends in the server's error, not in a crash; share then does nothing. */
    @Test
    public void unknownBeerShowsTheServerError() throws Exception {
        Beer beer = new Beer();
        beer.setId("nope");
        // The open helper is not used here because it asserts that the item arrives. This test
        // instead waits for the error text.
        BeerDetailsActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), beer, R.color.primary);
        BeerDetailsActivity details = start(BeerDetailsActivity.class, nextStartedActivity());
        View root = details.getWindow().getDecorView();
        // idleUntil returns false if the text never shows, and the assertion then fails. This is
        // how a silent failure is caught rather than a hang.
        assertTrue(idleUntil(() -> shown(root, "Server not responding.") != null));
        shadowOf(details).clickMenuItem(R.id.action_share);
        // With no beer loaded, the share action must start no activity at all.
        assertNull(nextStartedActivity());
    }

    /** Job 27: the sheet's free rows open the brewers list and the barcode scanner. */
    @Test
    public void optionsSheetOpensBrewersAndScanner() throws Exception {
        BeerDetailsActivity details = openBeer("hlPale");
        View sheet = options(details);
        assertNotNull(shown(sheet, "Serve in a Shaker pint at Cool - (8-12C/45-54F)"));
        // each row shows its own picture
        List<Bitmap> icons = new ArrayList<>();
        // Hidden buttons are skipped, so the expected count of 6 covers only the rows that are on
        // screen.
        for (CircleButton icon : findAll(sheet, CircleButton.class)) {
            if (icon.isShown()) {
                icons.add(((BitmapDrawable) icon.getDrawable()).getBitmap());
            }
        }
        assertEquals(6, icons.size());
        // Every pair is compared once: 6 icons give 6×5/2 = 15 comparisons. Any two equal bitmaps
        // fail the test.
        for (int i = 0; i < icons.size(); i++) {
            for (int j = i + 1; j < icons.size(); j++) {
                assertFalse(icons.get(i).sameAs(icons.get(j)));
            }
        }
        tap(sheet, "Brewed by");
        Intent brewers = nextStartedActivity();
        assertEquals(BeerBreweriesActivity.class.getName(), brewers.getComponent().getClassName());
        // The sheet is brought up again through its button before the second row is tapped.
        tap(options(details), "UPC code");
        // The scanner is started for a result, so it is read from the activity's for-result record
        // instead of nextStartedActivity.
        Intent scan = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    /** Job 27: the premium rows stay closed for an unpaid user. */
    @Test
    public void premiumRowsStayClosedForAnUnpaidUser() throws Exception {
        BeerDetailsActivity details = openBeer("hlPale");
        for (String row : new String[]{"Style", "Serving", "Variations"}) {
            tap(options(details), row);
            // Each premium row must raise a dialog instead of a screen. Dismissing it and idling
            // before the next row means each pass starts with no dialog open.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            idle();
            // Null here means the tap on this row started no screen.
            assertNull(nextStartedActivity());
        }
    }

    /** Job 27: a beer whose style the API left out opens its sheet, without the Style row. */
    @Test
    public void beerWithoutStyleOpensTheSheetWithoutTheStyleRow() throws Exception {
        BeerDetailsActivity details = openBeer("hlPale");
        ((Beer) details.getItem()).setStyle(null);
        View sheet = options(details);
        assertNull(shown(sheet, "Style"));
        assertNotNull(shown(sheet, "Variations"));
    }

    /** Job 36: the accounts row lists the beer's accounts; a beer with none is offered to add one. */
    @Test
    public void socialAccountsRowListsOrAddsAccounts() throws Exception {
        BeerDetailsActivity details = openBeer("hlPale");
        tap(options(details), "Follow this beer in");
        // Picks the account by its label in the dialog. The intent that starts carries that
        // account's link as its data.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Untappd");
        assertEquals("https://untappd.com/harbourpale", nextStartedActivity().getDataString());
        // A second beer, "hlIpa0", has no accounts, so the same row reads "Add Social Accounts"
        // and opens the add screen.
        tap(options(openBeer("hlIpa0")), "Add Social Accounts");
        assertEquals(AddSocialAccountActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 35: share sends the beer's name and link through the chooser. */
    @Test
    public void shareSendsTheBeer() throws Exception {
        BeerDetailsActivity details = openBeer("hlPale");
        shadowOf(details).clickMenuItem(R.id.action_share);
        // Share goes through a chooser. The send intent is wrapped in EXTRA_INTENT, and the text
        // is read from that inner intent.
        Intent send = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Harbour Pale Ale - Bright"));
    }
}
