/*
 * Base screen that shows one explorer item's details under a collapsing header, with a floating
 * options button and pull-to-refresh. onCreate reads an "id:flag" token and a color resource from
 * the saved state or the intent, styles the bars, and registers two one-shot layout listeners: one
 * places the header and button, the other sends the subclass's request. A successful response is
 * parsed from its "data" object, stored through setItem and handed to the subclass's bind methods,
 * while failures choose an error view. Scroll callbacks then move the overlay, image and button
 * and switch the toolbar between clear and opaque. The favorite flag is kept in step across the
 * repository, the menu icon and the toggle fragment.
 */
package com.lannora.socialbeer.activity.details;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.activity.create.AddSocialAccountActivity;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.SocialAccountsFragment;
import com.lannora.socialbeer.fragment.ToggleFavoriteFragment;
import com.lannora.socialbeer.fragment.ToggleFavoriteFragment.FavouriteCallback;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.viewhelper.BackgroundViewHelper;
import com.lannora.socialbeer.viewhelper.ShareViewHelper;
import com.lannora.socialbeer.widget.button.SheetAnimationListener;
import com.lannora.socialbeer.widget.button.SheetFab;
import com.lannora.socialbeer.widget.button.SheetFabAnimation;
import com.lannora.socialbeer.widget.layout.ObservableSwipeRefreshLayout;
import com.lannora.vending.NetworkReceiver;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses supply the layout, request, parser, explorer type and the bind and button hooks. T is
 * the type the parser produces.
 */
public abstract class BaseDetailsActivity<T extends ExplorerObject> extends SocialBeerActivity
        implements ToggleFavoriteFragment.FavouriteCallback, ObservableScrollViewCallbacks {

    public static final String TAG = BaseDetailsActivity.class.getSimpleName();

    public static SparseArray<Bitmap> bitmapCache = new SparseArray<>(1);

    /**
     * Resolved from detailsColorRes in onCreate and used for the overlay, toolbar and navigation
     * bar; darkened, it tints the button and the status bar.
     */
    public int themeColor;
    @InjectView(R.id.overlay_image)
    NetworkImageView detailsImageView;
    /**
     * Color resource id; a value of -1 read from the arguments falls back to R.color.primary.
     */
    public int detailsColorRes;
    /**
     * Tracks whether the button was last scaled in or out, so repeated scroll events don't restart
     * its animation. A click while it is false acts as back.
     */
    boolean fabVisible = true;
    @InjectView(R.id.overlay)
    View mOverlayView;
    protected T item;
    /**
     * First part of the token until an item loads; setItem then replaces it with the item's own
     * id.
     */
    String objectId;
    @InjectView(R.id.scroll_container)
    ObservableScrollView detailsContentView;
    @InjectView(R.id.content_padding)
    View mContentPaddingView;
    private int actionBarSize;
    private int headerHeight;
    private int fabMargin;
    /**
     * Expected in the form "id:flag"; a flag that maps to YES turns on header mode. It is saved
     * and restored under the same key.
     */
    private String objectToken;
    private boolean headerMode;
    private boolean favorite;
    private FavouriteCallback favouriteCallback;
    private Menu optionsMenu;
    @InjectView(R.id.optionsFab)
    SheetFab optionsFab;
    BackgroundViewHelper backgroundHelper;
    private ShareViewHelper shareHelper;
    @InjectView(R.id.refresh_layout)
    ObservableSwipeRefreshLayout refreshLayout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    public BackgroundViewHelper getBackgroundHelper() {
        return backgroundHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Must follow setContentView, because injection looks the ids up in the inflated layout.
        ButterKnife.inject(this);
        setTitle(null);
        AppThemeSingleton.getInstance();
        AppThemeSingleton.setThemeColors(getResources().getColor(R.color.primary), Color.WHITE
        );

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItem();
            }
        });
        refreshLayout.setOnChildScrollUpListener(new ObservableSwipeRefreshLayout.OnChildScrollUpListener() {
            @Override
            public boolean canChildScrollUp() {
                // Lets the pull-to-refresh gesture start only while the scroll view sits at its
                // very top (scrollY 0).
                return detailsContentView.getScrollY() != 0;
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Must run before the code below, which reads detailsColorRes and headerMode.
        readArguments(savedInstanceState);

        if (isHeaderMode()) {
            getSupportActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_header_elevation));
        }

        // Starts at the full flexible-space height; the non-header branch below halves it.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        fabMargin = getResources().getDimensionPixelSize(R.dimen.page_margin);

        refreshLayout.setColorSchemeResources(detailsColorRes);
        themeColor = getResources().getColor(detailsColorRes);
        backgroundHelper = new BackgroundViewHelper(this, themeColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiUtils.setTransparentStatusBar(this);
            getWindow().setNavigationBarColor(themeColor);
        }
        // Without header mode the header is half height and the status bar gets the darkened theme
        // color. In header mode the layout extends under a transparent status bar.
        if (!isHeaderMode()) {
            headerHeight = headerHeight / 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ColorUtil.darken(themeColor));
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.background_transparent));
            }
        }

        actionBarSize = UiUtils.getActionBarSize(this);
        mOverlayView.setBackgroundColor(themeColor);
        detailsContentView.setScrollViewCallbacks(this);


        initViews();
        initOptionsFab();

        // initHeaderLayout needs the measured widths and heights of the overlay and the button, so
        // it waits for the first layout. The listener then removes itself so later layouts don't
        // reset the header; before Jelly Bean the older removal method is the one available.
        detailsContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            detailsContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            detailsContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        initHeaderLayout();
                    }
                });
        shareHelper = new ShareViewHelper(this, headerMode);

        // Execute request
        final RemoteApiRequest request = createRequest(objectId);

        // The request is built once, from the token's id, and is sent only after the first layout.
        // The listener removes itself so it runs just once.
        detailsContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                detailsContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                executeRequest(request);
            }
        });
    }

    protected void animateOptionsFab() {
        getOptionsFab().showWithArc(new SheetAnimationListener() {
        });
    }

    protected void initOptionsFab() {
        // change sheet color
        int color = ColorUtil.darken(themeColor);
        // The button is tinted with the darkened theme color.
        ButterKnife.apply(Arrays.asList(optionsFab), StyleUtils.sheetFabTintSetter, color);

        // The button starts invisible while fabVisible is still true. The showLoading call inside
        // executeRequest hides it and sets the flag to false, so the showOptionsFab in hideLoading
        // then really scales it up.
        ViewHelper.setScaleX(optionsFab, 0.0F);
        ViewHelper.setScaleY(optionsFab, 0.0F);
        final Interpolator interpolator = AnimationUtils.loadInterpolator(this,
                R.interpolator.linear_out_slow_in);
        final SheetFabAnimation animation = new SheetFabAnimation(optionsFab, interpolator);
        optionsFab.setSheetAnim(animation);
        optionsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While loading or after an error the button is hidden, so a click acts as back.
                // Otherwise it plays the arc-hide animation and passes the current item to
                // onFabAnimated once that ends.
                if (!fabVisible) {
                    onBackPressed();
                } else {
                    optionsFab.hideWithArc(BaseDetailsActivity.this, new SheetAnimationListener() {
                        @Override
                        public void onEnd() {
                            super.onEnd();
                            onFabAnimated(item);
                        }
                    });
                }
            }
        });
    }

    protected FavoriteRepository getFavoriteRepository() {
        return PersistenceModule.getInstance().getRepository(FavoriteRepository.class);
    }

    /**
     * item must not be null. The favorite state is reread only when the item carries an id;
     * otherwise the previous value stays.
     */
    public void setItem(T item) {
        objectId = item.getId();
        this.item = item;
        if (objectId != null) {
            favorite = getFavoriteRepository().isFavourite(objectId);
        }
    }

    protected void readArguments(Bundle savedInstanceState) {
        // Saved state wins over the intent; without it the intent must carry extras. The token
        // must contain a colon, or reading strings[1] throws.
        if (savedInstanceState != null) {
            objectToken = savedInstanceState.getString("EXTRA_OBJECT_TOKEN");
            detailsColorRes = savedInstanceState.getInt("DETAILS_COLOR");
        } else {
            objectToken = getIntent().getExtras().getString("EXTRA_OBJECT_TOKEN");
            detailsColorRes = getIntent().getExtras().getInt("DETAILS_COLOR");
        }

        if (detailsColorRes == -1) {
            detailsColorRes = R.color.primary;
        }

        String[] strings = objectToken.split(":");
        objectId = strings[0];
        headerMode = YesNoParameter.fromValue(strings[1]) == YesNoParameter.YES;
        favorite = getFavoriteRepository().isFavourite(objectId);
    }

    protected boolean isHeaderMode() {
        return headerMode;
    }

    public T getItem() {
        return item;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * In header mode the overlay and toolbar start clear, as if the header were fully expanded;
     * otherwise they start opaque and three views move down by half the flexible height. The
     * toolbar background changes only while the network is connected.
     */
    final void initHeaderLayout() {
        if (isHeaderMode()) {
            detailsContentView.scrollTo(0, 1);
            ViewHelper.setAlpha(mOverlayView, 0.0f);
            if (WikiBeerApplication.getInstance().isNetworkConnected()) {
                setBackgroundAlpha(toolbar, 0.0f, themeColor);
            }
        } else {
            ViewHelper.setAlpha(mOverlayView, 1.0f);
            if (WikiBeerApplication.getInstance().isNetworkConnected()) {
                setBackgroundAlpha(toolbar, 1.0f, themeColor);
            }
            int offset = (int) (getResources().getDimension(R.dimen.flexible_space_image_height) / 2f);
            UiUtils.setTopOffset(BaseDetailsActivity.this, mOverlayView, offset, null);
            UiUtils.setTopOffset(BaseDetailsActivity.this, detailsImageView, offset, null);
            UiUtils.setTopOffset(BaseDetailsActivity.this, mContentPaddingView, offset, null);
        }

        // fabBottomMargin already equals the maximum, so the clamp only raises it to the minimum
        // when headerHeight is below actionBarSize. With headerHeight 400, a 112-px button and a
        // 112-px bar: 400-56=344 against a minimum of 56, so the result is 344.
        int fabBottomMargin = headerHeight - optionsFab.getHeight() / 2;
        int fabBottomMarginMin = actionBarSize - optionsFab.getHeight() / 2;
        int fabBottomMarginMax = headerHeight - optionsFab.getHeight() / 2;

        fabBottomMargin = Math.max(fabBottomMarginMin, Math.min(fabBottomMargin, fabBottomMarginMax));

        // Right-aligns the button, leaving fabMargin to the edge: width 1080, margin 32 and button
        // 112 give an x of 936.
        int fabLeftMargin = mOverlayView.getWidth() - fabMargin - optionsFab.getWidth();
        ViewHelper.setTranslationX(optionsFab, fabLeftMargin);
        ViewHelper.setTranslationY(optionsFab, fabBottomMargin);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Kept as a float so that scrollY / headerBottomShift below is not integer division.
        float headerBottomShift = headerHeight - actionBarSize;
        int maxHeaderShift = actionBarSize - mOverlayView.getHeight();

        // The overlay follows the scroll until only actionBarSize of it remains visible, and the
        // image moves at half speed. With an overlay of 400 and a bar of 112, maxHeaderShift is
        // -288: scrollY 100 gives -100 and -50, and scrollY 600 gives -288 for both.
        ViewHelper.setTranslationY(mOverlayView, Math.max(maxHeaderShift, Math.min(0, -scrollY)));
        ViewHelper.setTranslationY(detailsImageView, Math.max(maxHeaderShift, Math.min(0, -scrollY / 2)));

        if (isHeaderMode()) {
            // Fades the overlay in across headerHeight minus actionBarSize: with 400 and 112 that
            // span is 288, so scrollY 144 gives alpha 0.5 and 288 or more gives 1.
            ViewHelper.setAlpha(mOverlayView, Math.max(0.0f, Math.min(1.0f, scrollY / headerBottomShift)));
        }
        int fabBottomMargin = headerHeight - optionsFab.getHeight() / 2;
        int fabBottomMarginMin = actionBarSize - optionsFab.getHeight() / 2;
        int fabBottomMarginMax = headerHeight - optionsFab.getHeight() / 2;

        // The button rises with the scroll but stops at the minimum: 344-scrollY, so from scrollY
        // 288 it stays at 56.
        fabBottomMargin = Math.max(fabBottomMarginMin, Math.min(fabBottomMargin, fabBottomMarginMax - scrollY));

        int fabLeftMargin = mOverlayView.getWidth() - fabMargin - optionsFab.getWidth();
        ViewHelper.setTranslationX(optionsFab, fabLeftMargin);
        ViewHelper.setTranslationY(optionsFab, fabBottomMargin);

        // Hides the button once its on-screen top passes above the bottom of the action bar, and
        // shows it again below that point.
        if (ViewHelper.getY(optionsFab) < actionBarSize) {
            hideOptionsFab();
        } else {
            showOptionsFab();
        }
        if (isHeaderMode()) {
            // The toolbar turns opaque once the remaining header is no taller than the bar: with
            // 400 and 112 that happens at scrollY 288 or more.
            if (headerHeight - scrollY <= actionBarSize) {
                setBackgroundAlpha(toolbar, 1.0f, themeColor);
            } else {
                setBackgroundAlpha(toolbar, 0.0f, themeColor);
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    protected SheetFab getOptionsFab() {
        return optionsFab;
    }

    protected void showOptionsFab() {
        if (!fabVisible) {
            // Cancelling first keeps a running hide from fighting this show. In header mode the
            // status bar goes transparent while the button is shown and darkened while it is
            // hidden.
            ViewPropertyAnimator.animate(optionsFab).cancel();
            ViewPropertyAnimator.animate(optionsFab).scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
            fabVisible = true;
            if (isHeaderMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.background_transparent));
            }
        }
    }

    public void hideOptionsFab() {
        if (fabVisible) {
            ViewPropertyAnimator.animate(optionsFab).cancel();
            ViewPropertyAnimator.animate(optionsFab).scaleX(0.0F).scaleY(0.0F).setDuration(200L).start();
            fabVisible = false;
            if (isHeaderMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ColorUtil.darken(themeColor));
            }
        }
    }

    public void setBackgroundAlpha(View view, float alpha, int fillColor) {
        // Keeps the RGB of fillColor and replaces its alpha byte with alpha×255, truncated and
        // clamped to 0..255. For example, alpha 0.5 gives 127 (0x7F), so 0xFF3F51B5 becomes
        // 0x7F3F51B5.
        final int colorAlpha = (fillColor & 0x00ffffff) + ((Math.min(0xff, Math.max(0x00, (int) (0xff * alpha)))) << 24);
        view.setBackgroundColor(colorAlpha);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that readArguments reads back.
        outState.putString("EXTRA_OBJECT_TOKEN", objectToken);
        outState.putInt("DETAILS_COLOR", detailsColorRes);
        super.onSaveInstanceState(outState);
    }

    public void toggleFavorite() {
        // Does nothing before an item has loaded. Adding a favorite first shows
        // ToggleFavoriteFragment, and the toggle happens only when it calls back; removing one
        // toggles at once.
        if (item != null) {
            if (!favorite) {
                ToggleFavoriteFragment toggleFavoriteFragment = new ToggleFavoriteFragment();
                toggleFavoriteFragment.setFavouriteCallback(this);
                WikiBeerApplication.getInstance().replaceFragment(getSupportFragmentManager(), toggleFavoriteFragment);
            } else {
                onFavouriteToggled(item);
            }
        }
    }

    @Override
    public void onFavouriteToggled(Object result) {
        // The repository returns the new state after toggling, and that state drives the icon.
        if (favouriteCallback != null) {
            favouriteCallback.onFavouriteToggled(item);
        }
        if (item != null) {
            favorite = getFavoriteRepository().toggleFavourite(getExplorerType(), item);
            updateFavoriteIcon(favorite);
        }
    }

    private void updateFavoriteIcon(boolean favorite) {
        // The menu must already have been created and must contain R.id.action_favorite, since
        // both are used without a check.
        final MenuItem favoriteItem = getOptionsMenu().findItem(R.id.action_favorite);
        if (favorite) {
            favoriteItem.setIcon(R.drawable.ic_favorite);
        } else {
            favoriteItem.setIcon(R.drawable.ic_favorite_border);
        }
    }

    final void refreshItem() {
        // Uses the current objectId, which after a successful load is the item's own id.
        executeRequest(createRequest(objectId));
    }


    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }


    protected void executeRequest(RemoteApiRequest request) {
        // Hides the button and makes the toolbar opaque while the request runs.
        showLoading();
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ResponseParser<T> parser = getResponseParser();
                    JSONObject dataObject = response.getJSONObject("data");
                    // On every success, including refreshes, the subclass parser reads the "data"
                    // object, setItem rereads the favorite state, and bindHeader runs before
                    // bindDetails.
                    item = parser.parseFull(dataObject);
                    setItem(item);
                    bindHeader(item);
                    bindDetails(item);
                    stopRefreshing();
                    hideLoading();
                } catch (JSONException e) {
                    // A response that fails to parse is shown as no connection and also registers
                    // a retry for when the network returns.
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                    stopRefreshing();
                    backgroundHelper.showNoConnection(true);
                    showNoConnection();
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
                stopRefreshing();
                hideOptionsFab();
                if (isHeaderMode()) setBackgroundAlpha(toolbar, 1.0f, themeColor);
                // Only NoConnectionError registers a network retry. Timeouts and server errors
                // show the server-error view, and any other error the generic one.
                if (error instanceof NoConnectionError) {
                    backgroundHelper.showNoConnection(true);
                    showNoConnection();
                } else if (error instanceof TimeoutError || error instanceof ServerError) {
                    backgroundHelper.showServerError(true);
                } else {
                    backgroundHelper.showError(true);
                }
            }
        });
    }

    /**
     * Each call adds one more observer. Every network-available event calls stopNetworkObserving, then
     * rebuilds the request from the current objectId and runs it.
     */
    public void showNoConnection() {
        WikiBeerApplication.getInstance().addNetworkObserver(new NetworkReceiver.INetworkObserver() {
            @Override
            public void onNetworkLost() {

            }

            @Override
            public void onNetworkAvailable() {
                WikiBeerApplication.getInstance().stopNetworkObserving();

                executeRequest(createRequest(objectId));
            }
        });
    }

    /**
     * Paired with hideLoading: the toolbar is opaque during loading and, in header mode, clear
     * again with the content.
     */
    protected void showLoading() {
        backgroundHelper.showLoading(true);
        hideOptionsFab();
        if (isHeaderMode()) setBackgroundAlpha(toolbar, 1.0f, themeColor);
    }

    protected void hideLoading() {
        backgroundHelper.showContent(false);
        showOptionsFab();
        if (isHeaderMode()) setBackgroundAlpha(toolbar, 0.0f, themeColor);
    }

    public void showSocialAccounts(List<SocialAccount> socialAccountList) {
        // A null or empty list opens the screen for adding an account. Otherwise the list must
        // really be an ArrayList for the cast to work, and both branches need a loaded item.
        if (socialAccountList == null || socialAccountList.isEmpty()) {
            AddSocialAccountActivity.open(this, getItem().getId(), getItem().getName(), getExplorerType());
        } else {
            SocialAccountsFragment socialAccountsFragment = new SocialAccountsFragment();
            socialAccountsFragment.show(getSupportFragmentManager(), SocialAccountsFragment.ARG_ACCOUNTS, (ArrayList<SocialAccount>) socialAccountList, getExplorerType(), getItem().getId(), getItem().getName());
        }
    }

    protected void shareItem() {
        shareHelper.share(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, pops the fragment back stack and runs the pending
        // transactions immediately.
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
        fm.executePendingTransactions();
    }

    public Menu getOptionsMenu() {
        return optionsMenu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that later favorite toggles can reach the icon. The icon reflects the state read
        // in readArguments, or in setItem if an item has already loaded.
        optionsMenu = menu;
        updateFavoriteIcon(favorite);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called from onCreate, from refreshItem and on each network-available retry.
     */
    public abstract RemoteApiRequest createRequest(final String id);

    protected abstract void bindDetails(final T item);

    protected abstract void bindHeader(final T item);

    protected abstract void onFabAnimated(final T item);

    /**
     * Must contain views for every id the injector looks up.
     */
    protected abstract int getLayoutResId();

    /**
     * Runs after injection and theming, but before the header layout and the first request.
     */
    protected abstract void initViews();

    protected abstract EExplorerType getExplorerType();

    /**
     * Called again on every successful response.
     */
    public abstract ResponseParser<T> getResponseParser();
}
