/*
 * Lets the user attach a social account to a beer, brewery or guild through a two-step stepper.
 * open checks connectivity and passes the item id, name and type as extras. onCreate reads them
 * back before the base setup, because the theme and the read-only item field both switch on the
 * type, then builds the matching request and the steps. Finishing the stepper sends the request
 * from a progress dialog, and a success status leads into the permission-checked submit path.
 * progressWheel and statusText point into whichever dialog was built last, so showStatus writes
 * into that dialog.
 */
package com.lannora.socialbeer.activity.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.BaseAddRequest;
import com.lannora.beerify.rest.api.request.BaseAddSocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerSocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBrewerySocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildSocialAccountRequest;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.request.AddUserBeerRequest;
import com.lannora.beerify.rest.bzstart.request.AddUserBreweryRequest;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.fragment.create.BlankStepFragment;
import com.lannora.socialbeer.fragment.create.SocialAccountsStepFragment;
import com.lannora.socialbeer.util.AccountUtils;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.ConnectionUtilts;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

import me.drozdzynski.library.steppers.OnCancelAction;
import me.drozdzynski.library.steppers.OnFinishAction;
import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

public class AddSocialAccountActivity extends BaseCreateActivity {
    /**
     * Full class name, used as the tag of every VolleyLog call in this class.
     */
    static final String logTag = AddSocialAccountActivity.class.getName();

    @InjectView(R.id.add_social_item_holder)
    MaterialEditText itemHolder;

    /**
     * Built once by createRequest from itemType and itemId, and executed when the stepper
     * finishes. It stays null for any type other than BEER, BREWERY or GUILD.
     */
    BaseAddSocialAccountRequest request;

    /**
     * Not injected: each dialog looks both up in its own custom view as it is built. Until the
     * first dialog exists they are null.
     */
    ProgressWheel progressWheel;
    TextView statusText;

    private String itemName;
    private EExplorerType itemType;

    /**
     * Starts this screen only when ConnectionUtilts reports a connection. Otherwise it shows the
     * no-connection dialog titled by the resource for the type and opens nothing. The three extras
     * keys are the ones restoreState reads back.
     */
    public static void open(final Activity activity, final String itemId,
                            final String itemName, final EExplorerType type) {
        if (ConnectionUtilts.isConnected(activity)) {
            final Intent intent = new Intent(activity, AddSocialAccountActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("ITEM_ID", itemId);
            bundle.putString("ITEM_NAME", itemName);
            bundle.putSerializable("ITEM_TYPE", type);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            ConnectionUtilts.showNoConnectionDialog(activity, DrawableFactory.getExplorerTitleRes(type));
        }
    }

    @Override
    public BaseAddRequest getItemAddRequest() {
        return getRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys as open, so restoreState can read a saved state and the launch
        // extras the same way. When itemId is null nothing is written, and a recreated screen then
        // reads null for all three values.
        if (itemId != null) {
            outState.putString("ITEM_ID", itemId);
            outState.putString("ITEM_NAME", itemName);
            outState.putSerializable("ITEM_TYPE", itemType);
        }
        super.onSaveInstanceState(outState);
    }

    private void restoreState(final Bundle savedInstanceState) {
        // A saved bundle takes precedence over the launch intent. With neither, all three fields
        // stay null and the type switches in onCreate throw a NullPointerException.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getString("ITEM_ID");
            itemName = savedInstanceState.getString("ITEM_NAME");
            itemType = (EExplorerType) savedInstanceState.getSerializable("ITEM_TYPE");
        } else {
            if (getIntent().getExtras() != null) {
                itemId = getIntent().getExtras().getString("ITEM_ID");
                itemName = getIntent().getExtras().getString("ITEM_NAME");
                itemType = (EExplorerType) getIntent().getExtras().getSerializable("ITEM_TYPE");
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "Add Social Account";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_social_account;
    }

    @Override
    protected int getThemeId() {
        // Called from the base onCreate, which is why itemType must already be restored. A type
        // outside the three cases yields -1, which is passed to setTheme unchanged.
        switch (itemType) {
            case BEER:
                return R.style.AppBaseTheme_DarkBlue;
            case BREWERY:
                return R.style.AppBaseTheme_Red;
            case GUILD:
                return R.style.AppBaseTheme_Yellow;
            default:
                return -1;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Must run before super.onCreate, because the base onCreate calls getThemeId and that
        // switches on itemType.
        restoreState(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Needs itemHolder, which the base onCreate injects, so it must come after super.onCreate.
        setupItemHolder();

        // Depends on itemId and itemType from restoreState. The request must exist before the
        // finish action runs it.
        createRequest();

        SteppersView.Config steppersConfig = new SteppersView.Config();

        steppersConfig.setOnFinishAction(new OnFinishAction() {
            @Override
            public void onFinish() {
                // The dialog body reuses the loading layout. progressWheel and statusText are
                // rebound to it so showStatus writes into this dialog.
                final MaterialDialog dialog = new MaterialDialog.Builder(AddSocialAccountActivity.this)
                        .title("Adding Social Account...")
                        .customView(R.layout.custom_dialog_loading, true)
                        .positiveText(R.string.cancel).titleColorRes(android.R.color.white).contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(AddSocialAccountActivity.this))
                        .backgroundColor(ColorUtil.getThemeColorSecondary(AddSocialAccountActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        }).build();

                // The positive button, which finishes the activity, starts disabled until a result
                // or error has been shown. Every callback path below enables it again.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.pw_loading_bar);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.tv_text);

                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
                // Runs the request built in createRequest. Both callbacks replace the spinner with
                // a message through showStatus.
                RestModule.getInstance().execute(request, new RemoteApiListener() {

                    @Override
                    public void onSuccess(final JSONObject response) {
                        try {
                            // getString throws JSONException when status or message is missing,
                            // which lands in the catch with a generic message. Only an exact
                            // "success" passes itemId on to the permission-checked submit. The
                            // server's message is shown in either case, for example "success"
                            // still shows the returned text.
                            if (response.getString("status").equals("success")) {
                                BaseCreateActivityPermissionsDispatcher.submitItemWithPermissionCheck(AddSocialAccountActivity.this, itemId);
                            }
                            String msg = response.getString("message");
                            showStatus(msg);
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        } catch (JSONException e) {
                            VolleyLog.e(logTag, "Error: " + e.getMessage(), e);
                            showStatus("Error getting response from server");
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(final VolleyError error) {
                        VolleyLog.e(logTag, "Error: " + error.getMessage());
                        // The button is enabled before the message is chosen, so every error type
                        // ends with a closable dialog.
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        // Other error types get the generic error text.
                        if (error instanceof NoConnectionError) {
                            showStatus("No internet connection");
                        } else if (error instanceof TimeoutError || error instanceof ServerError) {
                            showStatus("Server not responding.");
                        } else {
                            showStatus("Error getting response from server");
                        }
                    }
                });
            }
        });

        steppersConfig.setOnCancelAction(new OnCancelAction() {
            @Override
            public void onCancel() {
                // Reuses the loading layout so showStatus can swap the spinner for the confirmation
                // question.
                MaterialDialog dialog = new MaterialDialog.Builder(AddSocialAccountActivity.this)
                        .title(R.string.title_cancel_story)
                        .customView(R.layout.custom_dialog_loading, true)
                        .positiveText(R.string.cancel).negativeText(R.string.title_cancel_story).titleColorRes(android.R.color.white).contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(AddSocialAccountActivity.this))
                        .positiveColorRes(android.R.color.white).negativeColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Finishing the activity is the only action wired to a button in
                                // this dialog.
                                finish();
                            }
                        }).build();

                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.pw_loading_bar);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.tv_text);

                // Runs once the views are bound but before show. It hides the spinner, so the
                // dialog shows only the question.
                showStatus("Do you really want to cancel addition of this social account?");

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        // The stepper needs the fragment manager to host each step's fragment.
        steppersConfig.setFragmentManager(getSupportFragmentManager());

        // Steps are added in display order, and before setupStepper, which hands the collected
        // list to the view. The select step starts with its positive button off, and enableStep
        // can turn it on by fragment class.
        addSelectStep();
        addSubmitStep();

        setupStepper(steppersConfig);
    }

    /**
     * The field is disabled, so it only displays the item name. Guilds reuse the brewery icon, and
     * any other type leaves the icon and hint unset.
     */
    private void setupItemHolder() {
        itemHolder.setVisibility(View.VISIBLE);
        itemHolder.setText(itemName);
        itemHolder.setTextColor(Color.WHITE);
        itemHolder.setEnabled(false);

        switch (itemType) {
            case BEER:
                itemHolder.setIconLeft(R.drawable.beer_asset_01);
                itemHolder.setHint("Beer");
                break;
            case BREWERY:
                itemHolder.setIconLeft(R.drawable.brewery_asset_01);
                itemHolder.setHint("Brewery");
                break;
            case GUILD:
                itemHolder.setIconLeft(R.drawable.brewery_asset_01);
                itemHolder.setHint("Guild");
                break;
        }
    }

    private void createRequest() {
        // Any other type leaves request null. getRequest and getItemAddRequest then return null.
        switch (itemType) {
            case BEER:
                request = new AddBeerSocialAccountRequest(itemId);
                break;
            case BREWERY:
                request = new AddBrewerySocialAccountRequest(itemId);
                break;
            case GUILD:
                request = new AddGuildSocialAccountRequest(itemId);
                break;
        }
    }

    /**
     * Precondition: a dialog must already have bound progressWheel and statusText, otherwise this
     * throws a NullPointerException. It hides the spinner and shows msg in its place.
     */
    private void showStatus(String msg) {
        progressWheel.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(msg);
    }

    /**
     * Returns null when itemType matched none of the cases in createRequest.
     */
    public BaseAddSocialAccountRequest getRequest() {
        return request;
    }

    private void addSelectStep() {
        SteppersItem s = new SteppersItem();
        s.setLabel("Select social account");
        s.setSubLabel("Select social site and provide URL");
        // Disabled until the select fragment's step is enabled, which keeps the user from moving
        // on without a social site and URL.
        s.setPositiveButtonEnable(false);
        s.setFragment(new SocialAccountsStepFragment());
        addStep(s);
    }

    private void addSubmitStep() {
        SteppersItem s = new SteppersItem();
        s.setLabel("Add Social Account");
        s.setSubLabel("The data that is submitted is reviewed for accuracy and completeness.");
        // The submit step holds an empty fragment and is enabled from the start. Finishing it
        // triggers the finish action set in onCreate.
        s.setPositiveButtonEnable(true);
        s.setFragment(new BlankStepFragment());
        addStep(s);
    }

    @Override
    void submitToBeerServer(final String id) {
        // Runs only for a complete profile, and uses that profile's email as the user key. Beers
        // and breweries get a request, while guilds and other types send nothing. Results are only
        // logged, so failures never reach the user.
        UserProfile userProfile = AccountUtils.getUserProfile(this);
        if (userProfile.isComplete()) {
            BeerServerRequest beerServerRequest = null;

            if (itemType == EExplorerType.BEER) {
                beerServerRequest = new AddUserBeerRequest(userProfile.getEmail(), id);
            } else if (itemType == EExplorerType.BREWERY) {
                beerServerRequest = new AddUserBreweryRequest(userProfile.getEmail(), id);
            }
            if (beerServerRequest != null) {
                RestModule.getInstance().execute(beerServerRequest, new RemoteApiListener() {

                    @Override
                    public void onSuccess(final JSONObject response) {
                        VolleyLog.d(logTag, "Item successfully submitted to Beer Server");
                    }

                    @Override
                    public void onError(final VolleyError error) {
                        VolleyLog.e(logTag, "Error: " + error.getMessage(), error);
                    }
                });
            }
        }
    }
}
