/*
 * Base for the item-creation screens. onCreate applies the subclass theme, layout and title,
 * injects views, sets up a toolbar with up navigation, lays out full screen under a transparent
 * status bar, tints the system bars and starts an empty step list. Subclasses add steps after
 * super.onCreate, then call setupStepper. enableStep and disableStep switch a step's positive
 * button by fragment class. The permission dialogs and onRequestPermissionsResult work with
 * BaseCreateActivityPermissionsDispatcher around the submit for itemId.
 */
package com.lannora.socialbeer.activity.create;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.beerify.rest.api.request.BaseAddRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;

import java.util.ArrayList;

import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseCreateActivity<Request extends BaseAddRequest> extends SocialBeerActivity {

    protected String itemId;
    /**
     * Filled by addStep and handed to the stepper view in setupStepper. It is null before onCreate
     * finishes.
     */
    private ArrayList<SteppersItem> steps;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the layout inflates with the subclass theme.
        // getThemeId may already depend on fields that the subclass restores before calling super.
        setTheme(getThemeId());

        setContentView(getLayoutId());

        setTitle(getTitleText());

        // Comes after setContentView so the views exist. Subclass fields such as itemHolder are
        // non-null only after this line.
        ButterKnife.inject(this);

        final int appColor = ColorUtil.getThemeColorSecondary(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }
        UiUtils.applyPrimaryColor(this, R.color.colorAccent, null);
        UiUtils.setTransparentStatusBar(this);
        final View decorView = getWindow().getDecorView();
        // Lets content extend under the status bar, which setTransparentStatusBar has made
        // see-through.
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        applyStatusColor(appColor);

        // Created last, so any addStep call made before super.onCreate returns would throw a
        // NullPointerException.
        steps = new ArrayList<>();
    }

    protected abstract String getTitleText();

    protected abstract int getLayoutId();

    protected abstract int getThemeId();

    protected void addStep(SteppersItem s) {
        this.steps.add(s);
    }

    /**
     * Must run after every addStep. The list is passed once, and build then creates the stepper
     * UI.
     */
    protected void setupStepper(SteppersView.Config steppersConfig) {
        final SteppersView steppersView = (SteppersView) findViewById(R.id.stepper_create);
        steppersView.setConfig(steppersConfig);
        steppersView.setItems(steps);
        steppersView.build();
    }

    /**
     * Compares class names exactly, so a subclass of fragmentClass does not match. Every matching
     * step is enabled, and nothing happens when none matches.
     */
    public void enableStep(Class fragmentClass) {
        for (SteppersItem steppersItem : steps) {
            if (steppersItem.getFragment().getClass().getName().equals(fragmentClass.getName())) {
                steppersItem.setPositiveButtonEnable(true);
            }
        }
    }

    public void disableStep(Class fragmentClass) {
        for (SteppersItem steppersItem : steps) {
            if (steppersItem.getFragment().getClass().getName().equals(fragmentClass.getName())) {
                steppersItem.setPositiveButtonEnable(false);
            }
        }
    }

    /**
     * Does nothing below API 21. The status bar gets a darkened shade of color and the navigation
     * bar gets color itself.
     */
    public void applyStatusColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtil.darken(color));
            getWindow().setNavigationBarColor(color);
        }
    }

    public abstract Request getItemAddRequest();

    abstract void submitToBeerServer(String id);

    /**
     * Allow continues the pending permission request through proceed, and Deny aborts it through
     * cancel.
     */
    void showPermissionRationale(final PermissionRequest request) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Account Permission")
                .content("This permission is required in order to identify you.")
                .positiveText("Allow").negativeText("Deny")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        request.proceed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        request.cancel();
                    }
                })
                .build();

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    void showPermissionDenied() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Permission Denied")
                .content("This permission is required in order to identify you.")
                .positiveText("Again").negativeText("Dismiss")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Again starts the permission-checked submit for itemId anew after
                        // dismissing.
                        BaseCreateActivityPermissionsDispatcher.submitItemWithPermissionCheck(BaseCreateActivity.this, itemId);
                    }
                }).build();

        dialog.show();
    }

    void showPermissionDeniedNotice() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Permission Denied")
                .content("By denying this permission some important features will not work properly")
                .positiveText("OK")
                .build();

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only requestCode and grantResults reach the dispatcher, and the permissions array is not
        // passed on.
        BaseCreateActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up button acts like back and reports the item as handled. All other items go to the
        // superclass.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
}
