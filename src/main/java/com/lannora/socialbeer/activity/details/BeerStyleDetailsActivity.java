/*
 * Shows the details of a beer style. launch packs the style id into a token extra together with a
 * details color. createRequest and getResponseParser supply the style-by-id request and its
 * parser, and the bind overrides cast the loaded object to Style. bindStyle fills the name,
 * category and description. onFabAnimated routes into exploreBeers, which is gated by a purchase
 * dialog.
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
import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.StyleResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerStyleRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.list.RandomBeersActivity;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.options.BeerStyleDetailsOptionsDialog;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.viewhelper.StyleCharacteristicsView;
import com.lannora.socialbeer.widget.button.SheetFab;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.nineoldandroids.view.ViewHelper;

import java.util.Arrays;

public class BeerStyleDetailsActivity extends BaseDetailsActivity {

    @InjectView(R.id.style_name)
    TextView styleName;

    @InjectView(R.id.style_category)
    TextView styleCategory;

    @InjectView(R.id.style_description)
    TextView styleDescription;

    private StyleCharacteristicsView styleCharacteristicsView;

    @Override
    protected void bindDetails(ExplorerObject explorerObject) {
        // Casts without a check, so the object given to each of these hooks must be a Style, or a
        // ClassCastException is thrown.
        showStyle((Style) explorerObject);
    }

    @Override
    protected void bindHeader(ExplorerObject explorerObject) {
        bindStyle((Style) explorerObject);
    }

    @Override
    protected void onFabAnimated(ExplorerObject explorerObject) {
        exploreBeers((Style) explorerObject);
    }

    protected void showStyle(Style style) {

    }

    /**
     * The token's second slot is always the NO value here, whereas the brewery and guild screens
     * set it from whether images exist.
     */
    public static void launch(Activity activity, Style style, int detailsColor) {

        Intent intent = new Intent(activity, BeerStyleDetailsActivity.class);

        Bundle b = new Bundle();
        // For a style with id 42 the token is "42:" followed by the NO value.
        b.putString("EXTRA_OBJECT_TOKEN", style.getId() + ":" + YesNoParameter.NO.getValue());

        intent.putExtras(b);
        // The color goes in as a separate int extra; putExtras merges the bundle into the intent's
        // extras, so both keys arrive.
        intent.putExtra("DETAILS_COLOR", detailsColor);

        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_beer_style_details;
    }

    @Override
    protected void initViews() {

        // The name gets the light font and the category and description get the thin font, each
        // action applied to every view in its list.
        ButterKnife.apply(
                Arrays.asList(styleName),
                StyleUtils.lightFontAction);

        ButterKnife.apply(
                Arrays.asList(styleCategory, styleDescription),
                StyleUtils.thinFontAction);
    }

    protected void bindStyle(Style style) {

        // A new StyleCharacteristicsView is built on every bind, reading detailsColorRes as it
        // stands at that moment.
        styleCharacteristicsView = new StyleCharacteristicsView(this, detailsColorRes);
        styleCharacteristicsView.setStyle(style);

        // Bind!
        styleName.setText(style.getName());
        // getCategory() is dereferenced without a check, so a style bound here needs a category.
        styleCategory.setText(style.getCategory().getName());

        // A null description shows a fixed placeholder text instead.
        if (style.getDescription() != null) {
            styleDescription.setText(style.getDescription());
        } else {
            styleDescription.setText("No description available");
        }
    }

    @Override
    public RemoteApiRequest createRequest(String id) {
        // Builds the style-by-id request for the given id; getResponseParser supplies the parser
        // that turns its response into a Style.
        return new GetBeerStyleRequest(id);
    }

    @Override
    public ResponseParser<Style> getResponseParser() {
        return new StyleResponseParser();
    }

    @Override
    protected EExplorerType getExplorerType() {
        return EExplorerType.STYLE;
    }

    @Override
    protected void initOptionsFab() {

        // Tints the fab with the primary colour of the screen's theme.
        ButterKnife.apply(Arrays.asList(optionsFab),
                StyleUtils.sheetFabTintSetter, ColorUtil.getThemeColorPrimary(this));

        // Zero scale on both axes makes the fab invisible until something scales it back up.
        ViewHelper.setScaleX(optionsFab, 0);
        ViewHelper.setScaleY(optionsFab, 0);

        // On this screen a click opens the style's options at once, without the arc animation of
        // the brewery and guild screens.
        optionsFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each click opens a fresh dialog, tinted with detailsColorRes and given the
                // inherited item cast to Style.
                new BeerStyleDetailsOptionsDialog().show(BeerStyleDetailsActivity.this, detailsColorRes, (Style) item);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_details, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handled ids consume the event by returning true after the switch; any other id goes to
        // the superclass, and its result is returned.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The home button behaves like the back key.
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

    /**
     * Exploring beers is gated by a purchase dialog. RandomBeersActivity is started only from
     * onBillingResult, with the style captured here.
     */
    public void exploreBeers(final Style style) {
        WikiBeerApplication.getInstance().showPurchaseDialog(this,
                "Beers of this Style",
                "Explore for beers of this style", new IBillingListener() {
                    @Override
                    public void onBillingError(String message) {

                    }

                    @Override
                    public void onBillingResult(IabResult result) {
                        // The IabResult is not inspected, so every call to onBillingResult starts
                        // the list for the captured style.
                        RandomBeersActivity.start(BeerStyleDetailsActivity.this, style);
                    }
                });
    }
}
