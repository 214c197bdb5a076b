/*
 * Shows a random set of beers using the paging base class, optionally limited to one style. start
 * passes the style id in the "STYLE_ID" extra, and it is also saved across recreation. Paging is
 * paused, so reaching the end of the list fetches nothing more. The reload button fetches a fresh
 * random set instead.
 */
package com.lannora.socialbeer.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.Optional;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.BeerRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.fragment.NotSupportedFeatureDialog;
import com.lannora.socialbeer.util.ColorUtil;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class RandomBeersActivity extends PagingRecyclerViewActivity<Beer> {
    /**
     * Style to filter by; null means random beers of any style.
     */
    private String styleId;

    @Optional
    @InjectView(R.id.reload_btn)
    FloatingActionButton reloadButton;

    /**
     * Only the style's id is passed to the new screen, under "STYLE_ID".
     */
    public static void start(Activity context, Style style) {
        Intent intent = new Intent(context, RandomBeersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("STYLE_ID", style.getId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which calls createRequest, and createRequest reads
        // styleId.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the first page has already been requested. Only later
        // scroll-triggered loads are blocked.
        setPagingPaused(true);
        // Tint the reload button and let it reload the list
        if (reloadButton != null) {
            // Resolves the color resource id the same way the base class does for its add button.
            int themeColor = getResources().getColor(getThemeColor());
            reloadButton.setColorPressed(ColorUtil.darken(themeColor));
            reloadButton.setColorNormal(themeColor);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected int getThemeColor() {
        return DrawableFactory.getExplorerTitleRes(EExplorerType.BEER);
    }

    @Override
    public PagingRecycleAdapter<Beer> createAdapter() {
        return new BeerRecycleViewAdapter(this);
    }

    @Override
    public ResponseParser<Beer> createParser() {
        return new BeerResponseParser();
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        // Asks for ten beers in random order. Caching is off, so each reload returns a new set
        // rather than a stored response.
        GetBeerRequest request = new GetBeerRequest().setRandomCount(10).setOrder(ESortField.RANDOM);
        if (styleId != null)
            request.setStyleId(styleId);
        request.setShouldCache(false);
        return request;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.drawer_random);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the style filter so a recreated activity rebuilds the same request.
        outState.putString("STYLE_ID", styleId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state takes precedence over the launching intent's extras. When neither is present,
     * styleId stays null and no style filter is applied.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            styleId =  savedInstanceState.getString("STYLE_ID");
        } else if (getIntent().getExtras() != null){
            styleId =  getIntent().getExtras().getString("STYLE_ID");
        }
    }

    @Override
    protected void onAddClicked() {
        super.onAddClicked();
        NotSupportedFeatureDialog dialog = new NotSupportedFeatureDialog();
        dialog.showMessage(getSupportFragmentManager(), R.string.dialog_not_supported_feature_des);
    }

    @Override
    protected void onItemClicked(Beer beer, View view, int pos, int cx, int cy) {
        BeerDetailsActivity.launch(this, beer, getThemeColor());
    }
}
