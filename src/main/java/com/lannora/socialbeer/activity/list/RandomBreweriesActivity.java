/*
 * Shows a paged list of breweries requested in random order, ten per request. The parent
 * PagingRecyclerViewActivity builds the list from the adapter, parser and request that this class
 * supplies. Paging is paused as soon as the parent's setup finishes, and a floating reload button
 * in the brewery explorer color calls reload(). Tapping an item opens brewery details. The add
 * action shows a not-supported dialog.
 */
package com.lannora.socialbeer.activity.list;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.BreweryRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.fragment.NotSupportedFeatureDialog;
import com.lannora.socialbeer.util.ColorUtil;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class RandomBreweriesActivity extends PagingRecyclerViewActivity<Brewery> {

    @InjectView(R.id.fabReload)
    FloatingActionButton reloadButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This runs after super.onCreate so that the parent's paging setup already exists; fresh
        // results then come from the reload button.
        setPagingPaused(true);

        // getThemeColor returns a color resource id, so it is resolved to an ARGB value here; the
        // pressed state uses a darker shade from ColorUtil.darken.
        int themeColor = getResources().getColor(getThemeColor());

        reloadButton.setColorPressed(ColorUtil.darken(themeColor));
        reloadButton.setColorNormal(themeColor);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                reload();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_breweries;
    }

    @Override
    protected int getThemeColor() {
        // The same color resource is also passed to the details screen on item click.
        return DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY);
    }

    @Override
    public PagingRecycleAdapter<Brewery> createAdapter() {
        return new BreweryRecycleViewAdapter(this);
    }

    @Override
    public ResponseParser<Brewery> createParser() {
        return new BreweryResponseParser();
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        // Each call asks for ten breweries (setRandomCount(10)) sorted by ESortField.RANDOM.
        GetBreweryRequest request = new GetBreweryRequest()
                .setRandomCount(10)
                .setOrder(ESortField.RANDOM);
        // Caching is turned off so that a reload is not answered with the earlier stored result.
        request.setShouldCache(false);
        return request;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.drawer_random);
    }

    @Override
    protected void onAddClicked() {
        // The parent's handling runs first, then a NotSupportedFeatureDialog shows the
        // share_brewery_on_me message.
        super.onAddClicked();

        NotSupportedFeatureDialog featureDialog = new NotSupportedFeatureDialog();
        featureDialog.showMessage(getSupportFragmentManager(), R.string.share_brewery_on_me);
    }

    @Override
    protected void onItemClicked(Brewery model, View v, int pos, int cx, int cy) {
        // The position and click coordinates are ignored; only the brewery and the theme color
        // reach the details screen.
        BreweryDetailsActivity.launch(this, model, getThemeColor());
    }
}
