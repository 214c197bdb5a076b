/*
 * Shows a brewery's details. launch puts a token of the brewery id plus an image flag, and a
 * details color, into the intent. createRequest asks for the brewery together with its locations
 * and social accounts, and the parsed Brewery reaches bindBrewery through bindHeader. bindBrewery
 * fills the texts, hides the established and organic rows when their data is absent, builds a map
 * card from any locations and, in header mode, loads the large image. initViews must run before
 * showOptions, because it creates the dialog that showOptions opens and whose dismissal
 * re-animates the fab.
 */
package com.lannora.socialbeer.activity.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.options.BreweryDetailsOptionsDialog;
import com.lannora.socialbeer.fragment.options.DetailsOptionsDialog;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.viewhelper.MapsCardView;

import java.util.Arrays;

public class BreweryDetailsActivity extends BaseDetailsActivity {

    @InjectView(R.id.brewery_name)
    TextView breweryName;

    @InjectView(R.id.brewery_description)
    TextView breweryDescription;

    @InjectView(R.id.brewery_organic_background)
    View breweryOrganicBackground;

    @InjectView(R.id.is_organic)
    TextView organic;

    @InjectView(R.id.established)
    TextView established;

    private MapsCardView mapsCardView;

    /**
     * Created once in initViews and reused by every showOptions call; null until then.
     */
    private BreweryDetailsOptionsDialog optionsDialog;


    @Override
    protected void bindDetails(ExplorerObject explorerObject) {
        showBrewery((Brewery) explorerObject);
    }

    @Override
    protected void bindHeader(ExplorerObject explorerObject) {
        bindBrewery((Brewery) explorerObject);
    }

    @Override
    protected void onFabAnimated(ExplorerObject explorerObject) {
        showOptions((Brewery) explorerObject);
    }

    protected void showBrewery(Brewery brewery) {

    }

    /**
     * Starts the current activity with a Brewery object.
     *
     * @param activity     calling object
     * @param brewery      object to show
     * @param detailsColor color passed as the details color extra
     */
    public static void launch(Activity activity, Brewery brewery, int detailsColor) {

        Intent intent = new Intent(activity, BreweryDetailsActivity.class);

        Bundle b = new Bundle();
        // Example: a brewery with id "abc" and a non-null images object gives "abc:" followed by
        // the YES value.
        b.putString("EXTRA_OBJECT_TOKEN", buildToken(brewery));

        // Putting the color before the bundle is harmless: the keys differ, and putExtras adds to
        // the intent's extras rather than replacing them.
        intent.putExtra("DETAILS_COLOR", detailsColor);
        intent.putExtras(b);

        activity.startActivity(intent);
    }

    private static String buildToken(Brewery brewery) {
        // The flag depends only on getImages() being non-null, not on what the images object
        // holds.
        String hasImage = brewery.getImages() != null ? YesNoParameter.YES.getValue()
                : YesNoParameter.NO.getValue();

        return brewery.getId() + ":" + hasImage;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brewery_details;
    }

    @Override
    protected void initViews() {

        ButterKnife.apply(
                Arrays.asList(breweryName),
                StyleUtils.lightFontAction);

        ButterKnife.apply(
                Arrays.asList(breweryDescription, organic, established),
                StyleUtils.thinFontAction);

        // showOptions dereferences this field, so a call to it before initViews throws
        // NullPointerException.
        optionsDialog = new BreweryDetailsOptionsDialog();
        optionsDialog.setListener(new DetailsOptionsDialog.OptionsDialogListener() {
            @Override
            public void onOptionsDismissed() {
                // Dismissing the dialog triggers the options fab animation again.
                animateOptionsFab();
            }
        });
    }


    protected void bindBrewery(Brewery brewery) {

        // Bind maps view
        if (brewery.getLocations() != null && !brewery.getLocations().isEmpty()) {
            // Only a non-null, non-empty location list builds a map card; otherwise mapsCardView
            // keeps its previous value, which is null on the first bind.
            mapsCardView = new MapsCardView(this);
            mapsCardView.setLocations(brewery.getLocations());
        }

        // Bind!
        breweryName.setText(brewery.getName());

        if (brewery.getEstablished() != null) {
            // The year is concatenated as is, so 1995 shows "Established in 1995"; with no year
            // the row is set to GONE and takes no space.
            established.setText("Established in " + brewery.getEstablished());
        } else {
            established.setVisibility(View.GONE);
        }

        // The null check comes first, so equals is never called on null; only an exact match with
        // the YES value shows the organic badge.
        if (brewery.getOrganic() != null &&
                brewery.getOrganic().equals(YesNoParameter.YES.getValue())) {
            organic.setText(getResources().getString(R.string.organic));
            // The badge background color comes from the material color generator, keyed by the
            // brewery name.
            breweryOrganicBackground.setBackgroundColor(
                    ColorUtil.getGenerator(ColorUtil.EGeneratorType.MATERIAL)
                            .getColor(brewery.getName()));
        } else {
            // The label and its background are hidden together, so no coloured strip is left
            // without text.
            organic.setVisibility(View.GONE);
            breweryOrganicBackground.setVisibility(View.GONE);
        }

        if (brewery.getDescription() != null) {
            breweryDescription.setText(brewery.getDescription());
        } else {
            breweryDescription.setText("No description available");
        }

        if (isHeaderMode()) {
            // getImages() is read without a check here, so header mode needs a brewery that has
            // images.
            detailsImageView.setImageUrl(brewery.getImages().getLarge(), WikiBeerApplication
                    .getInstance().getImageLoader());
        }

    }

    @Override
    public RemoteApiRequest createRequest(String id) {
        // Locations and social accounts come back in this one request, so bindBrewery can build
        // the map card without a second call.
        return new GetBreweryRequest(id)
                .setWithLocations(YesNoParameter.YES)
                .setWithSocialAccounts(YesNoParameter.YES);
    }

    @Override
    public ResponseParser<Brewery> getResponseParser() {
        return new BreweryResponseParser();
    }

    @Override
    protected EExplorerType getExplorerType() {
        return EExplorerType.BREWERY;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_details, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Same handling as the style screen: handled ids return true, and others go to the
        // superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            case R.id.share_item:
                shareItem();
                break;

            case R.id.action_favorite:
                toggleFavorite();
                break;

            case R.id.preferences:
                PreferenceActivity.launch(this);
                break;

            case R.id.show_history:
                WikiBeerApplication.getInstance().openActivityClass(this);
                break;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    protected void showOptions(Brewery brewery) {
        // Reuses the single dialog built in initViews, tinted with detailsColorRes.
        optionsDialog.show(this, detailsColorRes, brewery);
    }
}
