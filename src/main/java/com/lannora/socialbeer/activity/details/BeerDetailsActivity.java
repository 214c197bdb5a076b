/*
 * Shows the details of one beer from BreweryDB. launch builds the intent, and createRequest and
 * getResponseParser supply the beer request and its parser. The overridden callbacks bindHeader,
 * bindDetails and onFabAnimated cast the loaded item to Beer before they use it. initViews must
 * run before displayBeer or showOptions, because it creates the characteristics view and the
 * options dialog that those two methods use. After a successful barcode scan, the scanned code is
 * sent as a UPC for the current beer and the server's reply is shown.
 */
package com.lannora.socialbeer.activity.details;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.AddUpcCodeRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.options.BeerDetailsOptionsDialog;
import com.lannora.socialbeer.fragment.options.DetailsOptionsDialog;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.viewhelper.BeerCharacteristicsView;
import com.lannora.socialbeer.viewhelper.SubmitViewHelper;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class BeerDetailsActivity extends BaseDetailsActivity {

    @InjectView(R.id.beerName)
    TextView beerName;

    @InjectView(R.id.beerDescription)
    TextView beerDescription;

    @InjectView(R.id.beerOrganicBackground)
    View beerOrganicBackground;

    @InjectView(R.id.beerOrganic)
    TextView organic;

    private BeerCharacteristicsView characteristicsView;
    private BeerDetailsOptionsDialog optionsDialog;

    @Override
    protected void bindDetails(ExplorerObject object) {
        // onBeerLoaded is empty here, so this callback has no effect unless a subclass overrides
        // onBeerLoaded. If the item is not a Beer, the cast throws ClassCastException.
        onBeerLoaded((Beer) object);
    }

    @Override
    protected void bindHeader(ExplorerObject object) {
        displayBeer((Beer) object);
    }

    @Override
    protected void onFabAnimated(ExplorerObject object) {
        showOptions((Beer) object);
    }

    /**
     * colorRes goes under DETAILS_COLOR. The token under EXTRA_OBJECT_TOKEN holds the beer id and
     * an image flag.
     */
    public static void launch(Activity activity, Beer beer, int colorRes) {
        Intent intent = new Intent(activity, BeerDetailsActivity.class);
        intent.putExtra("EXTRA_OBJECT_TOKEN", createExtraToken(beer));
        intent.putExtra("DETAILS_COLOR", colorRes);
        activity.startActivity(intent);
    }

    /**
     * Builds the token as the beer id, a colon, and then the value of YesNoParameter.YES if
     * getImages() is non-null, or the value of NO otherwise. Only the presence of images is
     * checked, not their content.
     */
    private static String createExtraToken(Beer beer) {
        boolean containsImage = (beer.getImages() != null);
        String assetsParameter;
        if (containsImage) {
            assetsParameter = YesNoParameter.YES.getValue();
        } else {
            assetsParameter = YesNoParameter.NO.getValue();
        }
        return beer.getId() + ":" + assetsParameter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_beer_details;
    }

    @Override
    protected void initViews() {
        ButterKnife.apply(Arrays.asList(beerName), StyleUtils.lightFontAction);
        ButterKnife.apply(Arrays.asList(beerDescription, organic), StyleUtils.thinFontAction);

        // The characteristics view takes the inherited detailsColorRes, so its colouring follows
        // the colour that was passed to launch.
        characteristicsView = new BeerCharacteristicsView(this, detailsColorRes);

        optionsDialog = new BeerDetailsOptionsDialog();
        // Dismissing the options dialog runs the FAB animation again.
        optionsDialog.setListener(new DetailsOptionsDialog.OptionsDialogListener() {
            @Override
            public void onOptionsDismissed() {
                animateOptionsFab();
            }
        });
    }

    protected void onBeerLoaded(Beer beer) {
    }

    protected void displayBeer(Beer beer) {
        beerName.setText(beer.getName());

        // Set organic string or remove the background layer if beer is not organic
        if (beer.getOrganic() != null && beer.getOrganic().equals(YesNoParameter.YES.getValue())) {
            organic.setText(getResources().getString(R.string.organic_bottom_ribbon_text));

            // The ribbon background colour is taken from ColorUtil's MATERIAL generator, keyed on
            // the beer name.
            beerOrganicBackground.setBackgroundColor(ColorUtil.getGenerator(ColorUtil.EGeneratorType.MATERIAL).getColor(beer.getName()));
        } else {
            // GONE rather than INVISIBLE, so the ribbon takes no layout space for beers that are
            // not organic.
            organic.setVisibility(View.GONE);
            beerOrganicBackground.setVisibility(View.GONE);
        }

        // Set description
        if (beer.getDescription() != null) {
            beerDescription.setText(beer.getDescription());
        } else {
            // A missing description shows placeholder text, so the field never keeps stale or
            // empty text.
            beerDescription.setText("No description available");
        }

        // The cover image is only loaded in header mode
        if (isHeaderMode()) {
            // getImages() is dereferenced here without a null check. Header mode therefore expects
            // the beer to carry images.
            detailsImageView.setImageUrl(beer.getImages().getLarge(), WikiBeerApplication.getInstance().getImageLoader());
        }

        // Set characteristics
        characteristicsView.setCharacteristics(beer.getCharacteristics());
    }

    @Override
    public RemoteApiRequest createRequest(String id) {
        // The id is sent with flags that ask for breweries and social accounts in the same
        // response.
        return new GetBeerRequest(id).setWithBreweries(YesNoParameter.YES)
                .setWithSocialAccounts(YesNoParameter.YES);
    }

    @Override
    public ResponseParser<Beer> getResponseParser() {
        return new BeerResponseParser();
    }

    @Override
    protected EExplorerType getExplorerType() {
        return EExplorerType.BEER;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_beer_details, menu);
        // The super call lets the parent class add or adjust its own menu items after this menu is
        // inflated.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts as true. Only items not listed below fall through to the superclass,
        // whose result is returned instead.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_settings:
                PreferenceActivity.launch(this);
                break;
            case R.id.action_favorite:
                toggleFavorite();
                break;
            case R.id.action_share:
                shareItem();
                break;
            case R.id.action_about:
                // The about item is opened through the application object, with this activity
                // passed to it.
                WikiBeerApplication.getInstance().openActivityClass(this);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected void showOptions(Beer beer) {
        // The dialog is tinted with the same detailsColorRes that the characteristics view uses.
        optionsDialog.show(this, detailsColorRes, beer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001: barcode capture request
        if (requestCode == 9001 && resultCode == CommonStatusCodes.SUCCESS) {
            if (data != null) {
                // The scan result is read from the "Barcode" extra. Its displayValue is both
                // logged and submitted.
                Barcode barcode = data.getParcelableExtra("Barcode");
                Log.d(TAG, "Barcode read: " + barcode.displayValue);
                addUpcCode(barcode);
            } else {
                Log.d(TAG, "No barcode captured, intent data is null");
            }
        }
        // super is called for every result, including the barcode result handled above, so the
        // parent class can process its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addUpcCode(Barcode barcode) {
        // The helper shows progress while the request runs. Both network callbacks report into
        // this same helper, which is why it is final.
        final SubmitViewHelper helper = SubmitViewHelper.create(this,
                "Adding Upc code " + barcode.displayValue + " to " + ((Beer) getItem()).getName(), themeColor);
        helper.show();
        // The UPC is attached to the id of the item currently shown, using the raw scanned
        // displayValue.
        RestModule.getInstance().execute(new AddUpcCodeRequest(((Beer) getItem()).getId(), barcode.displayValue),
                new RemoteApiListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // On success, the server's "message" field is shown. If that field is
                            // missing, a JSONException leads to the generic error text instead.
                            String message = response.getString("message");
                            helper.showMessage(message);
                        } catch (JSONException e) {
                            VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                            helper.showMessage("Error getting response from server");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        VolleyLog.e(TAG, "Error: " + error.getMessage());
                        // NoConnectionError gets its own message. TimeoutError and ServerError
                        // share one message, and every other VolleyError gets the generic text.
                        if (error instanceof NoConnectionError) {
                            helper.showMessage("No internet connection");
                        } else if (error instanceof TimeoutError || error instanceof ServerError) {
                            helper.showMessage("Server not responding.");
                        } else {
                            helper.showMessage("Error getting response from server");
                        }
                    }
                });
    }
}
