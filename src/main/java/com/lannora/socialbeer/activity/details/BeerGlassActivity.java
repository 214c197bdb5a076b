/*
 * Shows one glass type's image, name and description on a detail screen whose header overlay,
 * toolbar and floating button react to scrolling, and lets the user mark the glass as a favourite,
 * share it, or buy access to its beer list. onCreate restores the glass id and colour resource,
 * styles the window from the accent colour, places the button after the first layout and then
 * loads the glass. onScrollChanged recomputes every scroll-linked position and opacity on each
 * scroll event. showFab and hideFab share the fabVisible flag, so the button only animates when
 * its state changes. updateFavoriteIcon uses the menu stored by onCreateOptionsMenu, so it only
 * works after that method has run.
 */
package com.lannora.socialbeer.activity.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cocosw.bottomsheet.BottomSheet;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.activity.list.GlassBeersActivity;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.ToggleFavoriteFragment;
import com.lannora.socialbeer.model.translator.ExplorerObjectTranslator;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.plus.PlusShare;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.Arrays;
import java.util.List;

public class BeerGlassActivity extends SocialBeerActivity implements ToggleFavoriteFragment.FavouriteCallback, ObservableScrollViewCallbacks {

	public static final String TAG = BeerGlassActivity.class.getSimpleName();

	/**
	 * True once the button has been animated to full scale. It starts false, so the first showFab
	 * call animates the button in.
	 */
	private boolean fabVisible;
	private int actionBarSize;
	private int headerHeight;
	private int fabMargin;
	private BottomSheet shareSheet;
	private int glassId;
	private int accentColor;
	private boolean isFavourite;
	private Menu optionsMenu;
	/**
	 * A colour resource id, not a colour value. It is saved with the instance state and passed on
	 * to GlassBeersActivity.
	 */
	int itemColor;

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.description)
	TextView description;
	@InjectView(R.id.details_image_view)
	ImageView detailsImageView;
	@InjectView(R.id.overlay_view)
	View mOverlayView;
	@InjectView(R.id.content_padding_view)
	View mContentPaddingView;
	@InjectView(R.id.details_content_view)
	ObservableScrollView detailsContentView;
	@InjectView(R.id.fab)
	FloatingActionButton mFab;

	/**
	 * Set by loadGlass during onCreate. The purchase callback and all share paths read it
	 * afterwards.
	 */
	Glass glass;

	/**
	 * Puts the glass id and the colour resource id under the same keys that readExtras and
	 * onSaveInstanceState use.
	 */
	public static void start(Activity activity, int glassId, int itemColorRes) {
		Intent intent = new Intent(activity, BeerGlassActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("GLASS_ID", glassId);
		extras.putInt("ITEM_COLOR", itemColorRes);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beerglass_detail);

		ButterKnife.inject(this);
		ButterKnife.apply(Arrays.asList(name), StyleUtils.lightFontAction);
		ButterKnife.apply(Arrays.asList(description), StyleUtils.thinFontAction);

		// Must run before the favourite lookup and before anything reads accentColor, which
		// readExtras fills in.
		readExtras(savedInstanceState);

		// Favourites are keyed by the glass id converted to a string.
		isFavourite = getFavoriteRepository().isFavourite(String.valueOf(glassId));

		Resources res = getResources();
		headerHeight = res.getDimensionPixelSize(R.dimen.details_header_height);
		actionBarSize = UiUtils.getActionBarSize(this);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setElevation(getResources().getDimension(R.dimen.default_elevation));
		setTitle(null);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			UiUtils.setTransparentStatusBar(this);

			getWindow().setNavigationBarColor(accentColor);
		}

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(res.getColor(R.color.theme_primary_dark));
		}

		mOverlayView.setBackgroundColor(accentColor);
		mFab.setRippleColor(getResources().getColor(android.R.color.white));
		mFab.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.darken(accentColor)));

		detailsContentView.setScrollViewCallbacks(this);

		fabMargin = getResources().getDimensionPixelSize(R.dimen.margin_standard);
		// The button starts at scale zero, so it stays invisible until positionFab calls showFab.
		ViewHelper.setScaleX(mFab, 0);
		ViewHelper.setScaleY(mFab, 0);
		// View widths and heights are zero until layout, so positioning waits for the first global
		// layout. The listener removes itself so it runs only once, using the older removal method
		// below Jelly Bean.
		detailsContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					//noinspection deprecation
					detailsContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					detailsContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				positionFab();
			}
		});

		mFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a billing result, the user is taken to the beer list for this glass.
				// Billing errors are ignored.
				WikiBeerApplication.getInstance().showPurchaseDialog(BeerGlassActivity.this, "Glassware Beers", "Get all beers for this type of glass", new IBillingListener() {
					@Override
					public void onBillingResult(IabResult result) {
						GlassBeersActivity.start(BeerGlassActivity.this, glass, itemColor);
					}
					@Override
					public void onBillingError(String payload) {}
				});
			}
		});

		loadGlass();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores the same keys that readExtras reads, so a recreated activity restores from here
		// instead of from the intent.
		savedInstanceState.putInt("GLASS_ID", glassId);
		savedInstanceState.putInt("ITEM_COLOR", itemColor);
		super.onSaveInstanceState(savedInstanceState);
	}

	private void readExtras(Bundle savedState) {
		if(savedState != null) {
			glassId = savedState.getInt("GLASS_ID");
			itemColor = savedState.getInt("ITEM_COLOR");
		} else {
			glassId = getIntent().getExtras().getInt("GLASS_ID");
			itemColor = getIntent().getExtras().getInt("ITEM_COLOR");
		}

		// Turns the stored resource id into the actual colour used for the overlay, navigation
		// bar, button and toolbar.
		accentColor = getResources().getColor(itemColor);
	}

	protected FavoriteRepository getFavoriteRepository() {
		return PersistenceModule.getInstance().getRepository(FavoriteRepository.class);
	}

	private void loadGlass() {

		// Load Glass
		glass = ExplorerObjectTranslator.getGlassById(glassId);
		glass.setType(EExplorerType.GLASS);

		// Load information
		detailsImageView.setImageResource(glass.getImageResId());

		name.setText(glass.getNameResId());
		// The text is resolved through the TextView and copied into the glass, so the share paths
		// get plain strings.
		glass.setName(name.getText().toString());
		description.setText(glass.getDescriptionResId());
		glass.setDescription(description.getText().toString());
	}

	private void updateFavoriteIcon(boolean isFavourite) {
		// optionsMenu is null until onCreateOptionsMenu has run, so this method needs the menu to
		// exist first.
		MenuItem item = getMenu().findItem(R.id.action_favourite);
		if(isFavourite) {
			item.setIcon(R.drawable.icon_favourite_selected);
		} else {
			item.setIcon(R.drawable.icon_favourite_unselected);
		}
	}

	private void toggleFavourite() {
		// A glass that is not yet a favourite goes through ToggleFavoriteFragment, which calls
		// back onFavouriteToggled. One that already is a favourite is toggled directly.
		if(!isFavourite) {
			ToggleFavoriteFragment toggleFavoriteFragment = new ToggleFavoriteFragment();
			toggleFavoriteFragment.setFavouriteCallback(this);
			WikiBeerApplication.getInstance().replaceFragment(getSupportFragmentManager(), toggleFavoriteFragment);
		} else {
			onFavouriteToggled(glassId);
		}
	}

	@Override
	public void onFavouriteToggled(Object objectToFavourite) {
		ExplorerObject explorerObject = new ExplorerObject();
		explorerObject.setId(String.valueOf(glassId));
		// The repository returns the new favourite state, which replaces the cached flag and
		// drives the icon. The callback argument is ignored; the glass id field is used instead.
		isFavourite = getFavoriteRepository().toggleFavourite(EExplorerType.GLASS, explorerObject);
		updateFavoriteIcon(isFavourite);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_explorer_details, menu);
		optionsMenu = menu;
		// Shows the favourite state that was read in onCreate.
		updateFavoriteIcon(isFavourite);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				handled = true;
				break;
			case R.id.action_settings:
				PreferenceActivity.launch(this);
				handled = true;
				break;
			case R.id.action_share:
				this.showShareSheet();
				handled = true;
				break;
			case R.id.action_favourite:
				this.toggleFavourite();
				handled = true;
				break;
		}

		// Any item not handled in the switch is passed on to the superclass.
		if(!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	public Menu getMenu() {
		return optionsMenu;
	}

	final void positionFab() {
		detailsContentView.scrollTo(0, 1);
		ViewHelper.setAlpha(mOverlayView, 0);
		setBackgroundAlpha(mToolbar, 0, accentColor);
		int fabInitialY = headerHeight - mFab.getHeight() / 2;
		int fabFinalY = actionBarSize - mFab.getHeight() / 2;
		// This gives the same result as onScrollChanged at scroll zero. Example: header 300,
		// action bar 56 and button height 56 give an initial Y of 272 and a final Y of 28, so fabY
		// is 272.
		int fabY = Math.max(fabFinalY, Math.min(fabInitialY, fabInitialY));
		// Puts the button's right edge fabMargin pixels in from the overlay's right edge.
		int fabX = mOverlayView.getWidth() - fabMargin - mFab.getWidth();
		ViewHelper.setTranslationX(mFab, fabX);
		ViewHelper.setTranslationY(mFab, fabY);

		showFab();
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		// The scroll distance over which the header shrinks to toolbar height. For example, 300 −
		// 56 = 244.
		float distanceToScroll = headerHeight - actionBarSize;
		// The overlay moves up one pixel per pixel scrolled, but stops once only actionBarSize of
		// it is still showing.
		ViewHelper.setTranslationY(mOverlayView, Math.max(actionBarSize - mOverlayView.getHeight(), Math.min(0, -scrollY)));
		// The image moves at half the scroll speed, using integer division, and stops at the same
		// limit as the overlay.
		ViewHelper.setTranslationY(detailsImageView, Math.max(actionBarSize - mOverlayView.getHeight(), Math.min(0, -scrollY/ 2)));
		// The overlay fades in across the collapse distance. For example, a scroll of 122 out of
		// 244 gives alpha 0.5, and the value is clamped to the range 0 to 1.
		ViewHelper.setAlpha(mOverlayView, Math.max(0, Math.min(1, scrollY / distanceToScroll)));

		// Translate FAB
		float fabScaleX = 1 + Math.max(0, Math.min(0.3f, (distanceToScroll - scrollY) / distanceToScroll));

		int fabInitialY = headerHeight - mFab.getHeight() / 2;
		int fabFinalY = actionBarSize - mFab.getHeight() / 2;
		// The button follows the scroll. For example, a scroll of 100 gives 272 − 100 = 172, and
		// the value is held at 28 from a scroll of 244 onward.
		int fabY = Math.max(fabFinalY, Math.min(fabInitialY, -scrollY + fabInitialY));

		int fabX = mOverlayView.getWidth() - fabMargin - mFab.getWidth();
		ViewHelper.setTranslationX(mFab, fabX);
		ViewHelper.setTranslationY(mFab, fabY);

		// getY is the view's top plus its translation. The button hides once that point rises
		// above the bottom of the toolbar.
		if (ViewHelper.getY(mFab) < actionBarSize) {
			hideFab();
		} else {
			showFab();
		}

		// The toolbar becomes opaque once the scroll reaches headerHeight − actionBarSize (244 in
		// the example). Before that it is fully transparent.
		if (-scrollY + headerHeight <= actionBarSize) {
			setBackgroundAlpha(mToolbar, 1, accentColor);
		} else {
			setBackgroundAlpha(mToolbar, 0, accentColor);
		}
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	private void showFab() {
		if (!fabVisible) {
			// Cancelling first stops a scale animation still running in the other direction before
			// the new one starts.
			ViewPropertyAnimator.animate(mFab).cancel();
			ViewPropertyAnimator.animate(mFab).scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
			fabVisible = true;

			// The status bar shows the primary dark colour while the button is visible. hideFab
			// switches it to the darkened accent colour.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.theme_primary_dark));
			}
		}
	}

	private void hideFab() {
		if (fabVisible) {
			ViewPropertyAnimator.animate(mFab).cancel();
			ViewPropertyAnimator.animate(mFab).scaleX(0.0F).scaleY(0.0F).setDuration(200L).start();
			fabVisible = false;

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(ColorUtil.darken(accentColor));
			}
		}
	}

	@SuppressWarnings("SameParameterValue")
	private void setBackgroundAlpha(View view, float alpha, int baseColor) {
		// Converts alpha to a byte clamped to 0–255. For example, 1 gives 255 and 0.5 gives 127.
		int alphaInt = Math.min(255, Math.max(0, (int) (alpha * 255)));
		// Replaces the alpha byte of baseColor and keeps its RGB bits. For example, 255 gives 0xFF
		// followed by the base RGB.
		int color = alphaInt << 24 | (baseColor & 0x00ffffff);
		view.setBackgroundColor(color);
	}

	public void showShareSheet() {
		// Needs loadGlass to have run, because it shares the glass name and description. limit
		// caps the rows shown at first to a resource integer.
		shareSheet = buildShareSheet(new BottomSheet.Builder(this).grid().title("Share to your friends"), this, detailsImageView, glass.getName(), glass.getDescription()).limit(R.integer.bs_initial_grid_row).build();
		shareSheet.show();
	}

	public BottomSheet.Builder buildShareSheet(final BottomSheet.Builder builder, final Activity activity, final ImageView imageView, final String shareTitle, final String shareDescription) {
		final PackageManager packageManager = getPackageManager();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
		// Each app that accepts a plain-text send becomes one sheet item. The item id is the list
		// index, which the click listener uses as `which` to find the chosen app again.
		final List<ResolveInfo> resolveList = packageManager.queryIntentActivities(shareIntent, 0);
		for (int i = 0; i < resolveList.size(); i++) {
			builder.sheet(i, resolveList.get(i).loadIcon(packageManager), resolveList.get(i).loadLabel(packageManager));
		}

		builder.listener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ComponentName component;
				final ActivityInfo info = resolveList.get(which).activityInfo;
				component = new ComponentName(info.applicationInfo.packageName, info.name);

				// The Facebook app, Messenger and Google+ get their own share paths. Any other app
				// receives a plain-text send aimed at the chosen component.
				switch (info.applicationInfo.packageName) {
					case "com.facebook.katana":
						shareToFacebook(glass, false);
						break;
					case "com.facebook.orca":
						shareToFacebook(glass, true);
						break;
					case "com.google.android.apps.plus":
						shareToGooglePlus(glass);
						break;
					default:

						String shareBody = "";

						if(shareDescription != null) {
							// A description longer than 80 characters is cut to its first 80
							// followed by " ...". A null description leaves the body empty.
							shareBody = shareDescription.length() > 80 ? shareDescription.substring(0, 80) + " ..." : shareDescription;
						}

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TITLE, shareTitle);
						intent.putExtra(Intent.EXTRA_TEXT, shareTitle + " - " + shareBody + ". See more: https://link.example/share");
						intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(component);
						startActivity(intent);
				}
			}
		});
		return builder;
	}

	/**
	 * Builds link content from the glass name, an image made from the displayed view and texts,
	 * and the description cut to 200 characters plus " ...". Fields whose values are null are
	 * skipped, and the result is shown through MessageDialog.
	 */
	final void shareToFacebook(final Glass glass, boolean inMessenger) {
		final ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		if (glass.getName() != null) {
			builder.setContentTitle(glass.getName());
		}

		builder.setImageUrl(UiUtils.createShareImageUri(this, detailsImageView, name.getText().toString(), description.getText().toString()));

		if (glass.getDescription() != null) {
			String contentDescription = glass.getDescription().length() > 200 ? glass.getDescription().substring(0, 200) + " ..." : glass.getDescription();
			builder.setContentDescription(contentDescription);
		}

		builder.setContentUrl(Uri.parse("https://link.example/share"));

		MessageDialog.show(this, builder.build());
	}

	/**
	 * Unlike the other share paths, this one calls substring on the description without a null
	 * check, so it needs a non-null description. The text keeps at most 200 characters of it.
	 */
	private void shareToGooglePlus(final Glass glass) {
		Uri imageUri = UiUtils.createShareImageUri(this, detailsImageView, this.glass.getName(), this.glass.getDescription());
		String glassDescription = this.glass.getDescription();
		String shareText = glass.getName() + " - " + glassDescription.substring(0, Math.min(200, glassDescription.length())) + " ... See more: https://link.example/share";
		Intent shareIntent = new PlusShare.Builder(this).setText(shareText).setType("text/plain").addStream(imageUri).setContentDeepLinkId("/socialbeer/glass", glass.getName(), glass.getDescription(), imageUri).getIntent();
		startActivity(shareIntent);
	}
}
