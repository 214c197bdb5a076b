/*
 * Shows the premium screen inside the navigation framework: the overridden hooks give
 * NavigationActivity the layout, the selected menu index and the menu item id. onCreate colors the
 * toolbar and header, fills a list of feature names, and builds a sheet FAB with three purchase
 * entries. Each entry closes the sheet, starts a BillingModule flow, and opens OrganicsActivity
 * when a result arrives. For users BillingModule reports as premium, the sheet and FAB are hidden
 * right after setup. Back closes an open sheet before leaving, and the options menu links to
 * search, donation and preferences.
 */
package com.lannora.socialbeer.activity.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.viewhelper.BackgroundViewHelper;
import com.lannora.socialbeer.widget.button.SheetFab;
import com.lannora.vending.BillingModule;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.gordonwong.materialsheetfab.MaterialSheetFab;

public class PremiumActivity extends NavigationActivity {
    //region Properties
    private final static String className = PremiumActivity.class.getName();
    /**
     * onCreate uses these views right after super.onCreate, so they must be bound by then.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.profile)
    FrameLayout profile;
    @InjectView(R.id.premiumHeader)
    RelativeLayout premiumHeader;
    @InjectView(R.id.fab)
    SheetFab fab;
    @InjectView(R.id.fab_promo)
    TextView fabPromo;
    @InjectView(R.id.fab_monthly)
    TextView fabMonthly;
    @InjectView(R.id.fab_yearly)
    TextView fabYearly;
    /**
     * Assigned only in setupSheetFab; it stays null before that, which is why onBackPressed checks
     * it.
     */
    MaterialSheetFab<SheetFab> materialSheet;
    /**
     * Each string becomes one list row, in array order.
     */
    String[] features = {"Organic Beers and Brewries", "Beer Variations", "Find breweries via map",
            "Beer Glassware", "Serving Temperature", "Guild Members", "Brewery beers", "Beer breweries","Barcode Search"
            ,"AD FREE"};
    private BackgroundViewHelper backgroundHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_premium;
    }

    @Override
    protected int getSelectedMenuIndex() {
        return 6;
    }


    @Override
    protected int getMenuItemId() {
        return R.id.premium;
    }

    //endregion

    //region Lifecycle functions
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        applyToolbarElevation();

        // applyThemeColor sends this one color to the toolbar, the profile and header backgrounds,
        // and AppThemeSingleton.
        applyThemeColor(Color.parseColor("#EF6C00"));

        name.setText("Premium Features");

        // With only a layout resource given, ArrayAdapter requires row_premiumfeature's root to be
        // a TextView.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this,
                R.layout.row_premiumfeature, features);

        ListView listView = (ListView) findViewById(R.id.premiumfeature);
        listView.setAdapter(arrayAdapter);

        // Must run before the premium check below, because hideSheetThenFab needs materialSheet to
        // be set.
        setupSheetFab();

        BillingModule billingModule = BillingModule.getInstance();

        // Only premium users reach hideSheetThenFab().
        if (billingModule.getPremium() == true) {
            materialSheet.hideSheetThenFab();
        }
    }

    private void applyThemeColor(int color) {
        UiUtils.applyToolbarColor(this, color, toolbar);

        profile.setBackgroundColor(color);
        premiumHeader.setBackgroundColor(color);

        backgroundHelper = new BackgroundViewHelper(this, color);

        // Passes the color to the shared AppThemeSingleton with white as its second color.
        AppThemeSingleton.setThemeColors(color, Color.WHITE);
    }

    private void setupSheetFab() {
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        int sheetColor = getResources().getColor(R.color.white);
        int fabColor = getResources().getColor(R.color.beerOrange);
        // Arguments are the FAB, the sheet, the dimming overlay, the sheet color and the FAB
        // color, in that order.
        materialSheet = new MaterialSheetFab<>(fab, sheetView, overlay,
                sheetColor, fabColor);

        fabYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet is closed before the billing flow takes over the screen.
                materialSheet.hideSheet();

                // Any result delivered to onBillingResult opens OrganicsActivity; the IabResult is
                // not inspected.
                BillingModule.getInstance().launchYearlyPremium(PremiumActivity.this, new IBillingListener() {
                    @Override
                    public void onBillingResult(IabResult iabResult) {
                        launchActivity(OrganicsActivity.class);
                    }

                    @Override
                    public void onBillingError(String s) {

                    }
                });

            }
        });

        fabMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialSheet.hideSheet();
                // Same flow as the yearly entry, using a different BillingModule launch method.
                BillingModule.getInstance().launchWeeklyPremium(PremiumActivity.this, new IBillingListener() {
                    @Override
                    public void onBillingResult(IabResult iabResult) {
                        launchActivity(OrganicsActivity.class);
                    }

                    @Override
                    public void onBillingError(String s) {

                    }
                });

            }
        });

        fabPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialSheet.hideSheet();
                // Same flow again, started through launchPromotion.
                BillingModule.getInstance().launchPromotion(PremiumActivity.this, new IBillingListener() {
                    @Override
                    public void onBillingResult(IabResult iabResult) {
                        launchActivity(OrganicsActivity.class);
                    }

                    @Override
                    public void onBillingError(String s) {

                    }
                });

            }
        });
        // The FAB is shown for every user here; for premium users onCreate hides it again right
        // after.
        materialSheet.showFab();
    }

    @Override
    public void onBackPressed() {

        // The null check covers a back press before setupSheetFab has run. While isSheetVisible() holds, back
        // goes to hideSheet() and the activity stays open.
        if (materialSheet != null && materialSheet.isSheetVisible()) {
            materialSheet.hideSheet();
        } else {
            super.onBackPressed();
        }
    }

    //endregion

    //region Action
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items come from the activity_explorer menu and are routed in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_explorer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_find_beer:
                SearchActivity.start(this, EExplorerType.ALL);
                handled = true;
                break;
            case R.id.action_donation:
                new DonationFragment().showIn(this);
                handled = true;
                break;
            case R.id.action_preferences:
                PreferenceActivity.launch(this);
                handled = true;
                break;
            default:
                // Ids not matched above go to NavigationActivity's handling, whose return value is
                // passed through.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    //endregion
}
