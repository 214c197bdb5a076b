/*
 * Shows one kind of saved favorite as a grid inside a MaterialViewPager tab, while a subclass
 * supplies the adapter, the data and the details screen. onViewCreated builds a chain of adapters
 * and then calls loadData: a PagingRecycleAdapter from createAdapter, wrapped in a
 * RecyclerViewMaterialAdapter, and on the ad path wrapped again in a MoPubRecyclerAdapter. Clicks
 * come back through onItemClicked, which takes off the columnCount offset and, on the ad path, the
 * ad offset before passing the item to openDetails. positionType is state shared between the two
 * methods: adjustPositionForAds writes it and getAdjustedItem reads it straight afterwards.
 */
package com.lannora.socialbeer.fragment.favorite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.favorite.FavoritesActivity;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.model.translator.ExplorerObjectTranslator;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.List;

public abstract class BaseFavoritesFragment<T extends ExplorerObject> extends Fragment implements RecyclerViewClickListener {

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Innermost adapter that holds the items. It is created in onViewCreated, so setItems and
     * getPagingAdapter only work after the view exists.
     */
    private PagingRecycleAdapter<T> pagingAdapter;

    private RecyclerViewMaterialAdapter materialAdapter;

    private ExplorerObjectTranslator translator;

    /**
     * Starts at 1 but is replaced in onViewCreated. That value then sets the grid span, the
     * spacing decoration, the material adapter, and the offset subtracted from every click.
     */
    private int columnCount = 1;

    /**
     * Set only by setupAds; adjustPositionForAds calls it, so the ad path must have run first.
     */
    MoPubRecyclerAdapter moPubAdapter;

    /**
     * Reset on each adjustPositionForAds call, so an ad-slot flag from an earlier click cannot
     * leak into the next one.
     */
    private String positionType = "ORIGINAL_ITEM_POSITION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so it already exists when onViewCreated calls loadData, where subclasses use
        // it.
        this.translator = new ExplorerObjectTranslator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explorer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of recyclerView below, since this is what assigns the field.
        ButterKnife.inject(this, view);

        columnCount = UiUtils.getGridColumnCount(getActivity());

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        int spacingResId = R.dimen.activity_vertical_margin_low;
        // getDimension gives pixels as a float, and the cast drops the fraction.
        int spacingInPixels = (int) getResources().getDimension(spacingResId);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, spacingInPixels, true));

        pagingAdapter = createAdapter();
        pagingAdapter.setClickListener(this);

        // The columnCount passed here is the same offset that onItemClicked later subtracts.
        materialAdapter = new RecyclerViewMaterialAdapter(pagingAdapter, columnCount);

        // Exactly one setAdapter call happens: inside setupAds with the MoPub wrapper, or here
        // with the material adapter.
        if (shouldShowAds()) {
            setupAds();
            // Same interval of 4 that setupAds gives MoPub.
            pagingAdapter.setAdIntervalOverride(4);
        } else {
            recyclerView.setAdapter(materialAdapter);
        }

        MaterialViewPagerHelper.registerRecyclerView(getActivity(), recyclerView, null);
        // Called last, so the subclass fills an adapter chain that is already attached.
        loadData();
    }

    protected boolean shouldShowAds() {
        return ! WikiBeerApplication.getInstance().isAdsEnabled();
    }

    /**
     * Replaces every item, then notifies through the material wrapper rather than the paging
     * adapter.
     */
    public void setItems(List<T> items) {
        pagingAdapter.clearItems();
        pagingAdapter.addItems(items);
        materialAdapter.mvp_notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(View view, int position, float x, float y) {
        // Only card views open details; clicks on any other view do nothing.
        if (!(view instanceof CardView)) {
            return;
        }

        T item;

        // Takes off the leading offset. For example, with 2 columns a click at position 5 becomes
        // item position 3.
        int actualPosition = position - columnCount;
        if (shouldShowAds()) {
            int adjustedPosition = adjustPositionForAds(actualPosition);
            item = pagingAdapter.getAdjustedItem(adjustedPosition, positionType);
        } else {
            item = pagingAdapter.getItem(actualPosition);
        }

        openDetails(item);
    }

    protected abstract void openDetails(T item);

    public abstract EExplorerType getExplorerType();

    protected abstract PagingRecycleAdapter<T> createAdapter();

    public abstract void loadData();

    public PagingRecycleAdapter<T> getPagingAdapter() {
        return pagingAdapter;
    }

    protected ExplorerObjectTranslator getTranslator() {
        return this.translator;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected int getTabColorRes() {
        // Casts the host activity, so a host other than FavoritesActivity throws
        // ClassCastException.
        return ((FavoritesActivity) getActivity()).getTabColorRes();
    }

    public void showMenu() {
        UiUtils.applyPrimaryColor(((FavoritesActivity) getActivity()), getTabColorRes(), null);
    }

    public void setupAds() {
        final MoPubNativeAdPositioning.MoPubClientPositioning adPositioning = new MoPubNativeAdPositioning.MoPubClientPositioning();
        adPositioning.enableRepeatingPositions(4);

        // Wraps the material adapter, so ads are spliced among positions that already include the
        // leading offset.
        moPubAdapter = new MoPubRecyclerAdapter(getActivity(), materialAdapter, adPositioning);

        // Binds each ad's title, main image and privacy icon to views in the ad card layout.
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.item_grid_4_card_ads)
                .titleId(R.id.title)
                .mainImageId(R.id.ad_logo)
                .privacyInformationIconImageId(R.id.ad_choices_icon)
                .build();

        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubAdapter.registerAdRenderer(adRenderer);

        moPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        recyclerView.setAdapter(moPubAdapter);
    }

    // Maps a position in the ad-wrapped adapter to the item position; positions that fall on ad slots stay raw and are flagged for adjustment.
    private int adjustPositionForAds(final int position) {

        positionType = "ORIGINAL_ITEM_POSITION";
        int index = moPubAdapter.getOriginalPosition(position);

        if (WikiBeerApplication.getInstance().isNetworkConnected()) {
            // Because && binds tighter than ||, the tablet or landscape test guards only the
            // (position + 2) % 4 check. Position 3 is always flagged, since (3 + 1) % 4 is 0.
            // Position 6 is flagged only on a tablet or in landscape, since (6 + 2) % 4 is 0.
            if (index < 0 || (position + 1) % 4 == 0 || (UiUtils.isDeviceTablet(getContext()) || UiUtils.isLandscape(getActivity())) && (position + 2) % 4 == 0) {
                positionType = "ADJUST_ITEM_POSITION";
                return position;
            }
            return index;
        }
        // Offline, the raw position comes back still marked ORIGINAL_ITEM_POSITION.
        return position;
    }
}
