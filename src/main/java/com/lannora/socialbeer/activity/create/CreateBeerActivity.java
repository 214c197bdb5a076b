/*
 * Runs a step-by-step wizard for adding a new beer and posts the collected AddBeerRequest when the
 * wizard finishes. Both launch methods check connectivity first, and one also passes a brewery id
 * and name as extras. When a brewery is known, the search step is skipped and the brewery field is
 * shown read-only. onCreate builds the request, wires the finish and cancel dialogs, then adds the
 * steps in wizard order before setupStepper. A successful create response yields an item id, which
 * goes through the permission dispatcher; it may then call submitToBeerServer to link the beer to
 * the stored user profile.
 */
package com.lannora.socialbeer.activity.create;

import android.app.Activity;
import android.content.Intent;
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
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerRequest;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.request.AddUserBeerRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.fragment.create.AddBeerAdditionalInfoStepFragment;
import com.lannora.socialbeer.fragment.create.AddBeerCharacteristicsStepFragment;
import com.lannora.socialbeer.fragment.create.AddBeerDetailsStepFragment;
import com.lannora.socialbeer.fragment.create.AddLogoStepFragment;
import com.lannora.socialbeer.fragment.create.BlankStepFragment;
import com.lannora.socialbeer.fragment.create.SearchBreweryStepFragment;
import com.lannora.socialbeer.util.AccountUtils;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.ConnectionUtilts;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import me.drozdzynski.library.steppers.OnCancelAction;
import me.drozdzynski.library.steppers.OnFinishAction;
import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

public class CreateBeerActivity extends BaseCreateActivity<AddBeerRequest> {

    static final String TAG = CreateBeerActivity.class.getName();

    /**
     * Both point into the dialog built last, finish or cancel; showStatus writes to them, so it
     * must only run after one of those dialogs has set them.
     */
    ProgressWheel progressWheel;
    TextView statusText;

    /**
     * Filled from saved state or intent extras; a non-null breweryId means the brewery is already
     * chosen and decides which steps are added.
     */
    private String breweryId;
    private String breweryName;

    @InjectView(R.id.brewery)
    MaterialEditText brewery;

    /**
     * Built fresh in each onCreate, so after recreation only the brewery comes back from saved
     * state and every other request field starts empty.
     */
    AddBeerRequest beerRequest;

    /**
     * Opens the wizard only when connected. Otherwise it shows the connection error using
     * colorRes.
     */
    public static void launch(Activity context, int colorRes) {
        if (ConnectionUtilts.isConnected(context)) {
            Intent intent = new Intent(context, CreateBeerActivity.class);
            context.startActivity(intent);
        } else {
            ConnectionUtilts.showNoConnectionDialog(context, colorRes);
        }
    }

    /**
     * Same connectivity gate as launch; the id and name travel as BREWERY_ID and BREWERY_NAME
     * extras, the keys restoreBreweryState reads back.
     */
    public static void launchWithBrewery(Activity context, int colorRes, String breweryId, String breweryName) {
        if (ConnectionUtilts.isConnected(context)) {
            Intent intent = new Intent(context, CreateBeerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BREWERY_ID", breweryId);
            bundle.putString("BREWERY_NAME", breweryName);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            ConnectionUtilts.showNoConnectionDialog(context, colorRes);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The name is saved only together with the id, so a restore never yields a name without an
        // id.
        if (breweryId != null) {
            outState.putString("BREWERY_ID", breweryId);
            outState.putString("BREWERY_NAME", breweryName);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state wins over intent extras; with neither, both fields stay null and the brewery
     * search step is added.
     */
    private void restoreBreweryState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            breweryId = savedInstanceState.getString("BREWERY_ID");
            breweryName = savedInstanceState.getString("BREWERY_NAME");
        } else if (getIntent().getExtras() != null) {
            breweryId = getIntent().getExtras().getString("BREWERY_ID");
            breweryName = getIntent().getExtras().getString("BREWERY_NAME");
        }
    }

    @Override
    protected String getTitleText(){ return "Add New Beer"; }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_create_item;
    }

    @Override
    protected  int getThemeId(){
        return R.style.AppBaseTheme_DarkBlue;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreBreweryState(savedInstanceState);

        beerRequest = new AddBeerRequest();
        // With no known brewery the breweries list is not set here.
        if (breweryId != null) {
            beerRequest.setBreweries(Arrays.asList(new String[]{breweryId}));
        }

        SteppersView.Config steppersConfig = new SteppersView.Config();

        // Runs when the wizard finishes: shows a progress dialog that cannot be dismissed by
        // touching outside, then posts the beer request.
        steppersConfig.setOnFinishAction(new OnFinishAction() {
            @Override
            public void onFinish() {
                final MaterialDialog dialog = new MaterialDialog.Builder(CreateBeerActivity.this)
                        .title("Adding beer...")
                        .customView(R.layout.dialog_create_progress, true)
                        .positiveText(R.string.ok)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateBeerActivity.this))
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateBeerActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        })
                        .build();

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                // OK stays disabled until the request succeeds or fails, so the user cannot leave
                // mid-request; once enabled, pressing it finishes the activity.
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

                // Looked up before the request starts so showStatus in the callbacks has views to
                // write to.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.status_text);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                RestModule.getInstance().execute(beerRequest, new RemoteApiListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only a status of success triggers the follow-up user link, but the
                            // server message is shown either way, e.g. "Beer added." becomes "Beer
                            // added. You can track the review status on your profile".
                            if (response.getString("status").equals("success")) {
                                // Stored on the activity before the permission check, which may
                                // call submitToBeerServer right away or only after the user
                                // answers the prompt.
                                itemId = response.getJSONObject("data").getString("id");
                                BaseCreateActivityPermissionsDispatcher.submitItemWithPermissionCheck(CreateBeerActivity.this, itemId);
                            }
                            String message = response.getString("message");
                            message += " You can track the review status on your profile";
                            showStatus(message);
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);

                        } catch (JSONException e) {
                            VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                            showStatus("Error getting response from server");
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        VolleyLog.e(TAG, "Error: " + error.getMessage());
                        // Enabled before the message so every error type leaves the user a way out
                        // of the dialog.
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        // Connection, timeout and server errors have their own status text; any
                        // other error type gets the generic one.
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

        // Reuses the progress layout as a confirm dialog: OK finishes the activity, while the
        // negative button has no callback of its own.
        steppersConfig.setOnCancelAction(new OnCancelAction() {
            @Override
            public void onCancel() {
                final MaterialDialog dialog = new MaterialDialog.Builder(CreateBeerActivity.this)
                        .title(R.string.cancel)
                        .customView(R.layout.dialog_create_progress, true)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateBeerActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .negativeColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        })
                        .build();
                // Rebinding here moves progressWheel and statusText to this dialog, so later
                // showStatus calls write into it.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.status_text);
                // showStatus hides the progress wheel, so this dialog shows only the question
                // text.
                showStatus("Do you really want to cancel beer creation?");
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });


        steppersConfig.setFragmentManager(getSupportFragmentManager());
        // The order of the add calls below is the wizard order; the search step comes first only
        // when no brewery was passed in.
        if (breweryId == null) {
            addSearchBreweryStep();
        } else {
            // With a brewery given, the field is made visible but disabled so it shows the chosen
            // name without being editable.
            brewery.setVisibility(View.VISIBLE);
            brewery.setEnabled(false);
            brewery.setText(breweryName);
        }
        addBeerDetailsStep();
        addCharacteristicsStep();
        addAdditionalInfoStep();
        addLogoStep();
        addSubmitStep();
        setupStepper(steppersConfig);
    }

    /**
     * Swaps the progress wheel for the message text; it depends on progressWheel and statusText
     * having been set by a dialog.
     */
    private void showStatus(String message) {
        progressWheel.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(message);
    }

    @Override
    public AddBeerRequest getItemAddRequest(){
        return beerRequest;
    }

    private void addSearchBreweryStep(){
        SteppersItem item = new SteppersItem();
        item.setLabel("Search for Brewery");
        item.setSubLabel("First, we need to lookup the brewery that brews the beer you want to add.");
        // Starts with its positive button disabled, like the details step; the characteristics,
        // additional info, logo and submit steps start enabled.
        item.setPositiveButtonEnable(false);
        item.setFragment(new SearchBreweryStepFragment());
        addStep(item);
    }

    private void addBeerDetailsStep(){
        SteppersItem item = new SteppersItem();
        item.setLabel("Beer details");
        item.setSubLabel("Basic information about the beer.");
        item.setPositiveButtonEnable(false);
        item.setFragment(new AddBeerDetailsStepFragment());
        addStep(item);
    }

    private void addCharacteristicsStep(){
        SteppersItem item = new SteppersItem();
        item.setLabel("Beer characteristics");
        item.setSubLabel("What it is about your beer that gives it character. Color, Bitterness, Smell and Flavor.");
        item.setPositiveButtonEnable(true);
        item.setFragment(new AddBeerCharacteristicsStepFragment());
        addStep(item);
    }

    private void addAdditionalInfoStep(){
        SteppersItem item = new SteppersItem();
        item.setLabel("Additional information");
        item.setSubLabel("Additional information about the beer.");
        item.setPositiveButtonEnable(true);
        item.setFragment(new AddBeerAdditionalInfoStepFragment());
        addStep(item);
    }

    private void addLogoStep(){
        SteppersItem item = new SteppersItem();
        item.setLabel("Beer Logo");
        item.setSubLabel("Add beer logo image.");
        item.setPositiveButtonEnable(true);
        item.setFragment(new AddLogoStepFragment());
        addStep(item);
    }

    private void addSubmitStep(){
        SteppersItem item = new SteppersItem();
        item.setLabel("Create Beer");
        item.setSubLabel("The data that is submitted is reviewed for accuracy and completeness.\r\n" +
                "\n" +
                "Once you add the beer, you will be able to add a vintage or variation of the beer.");
        item.setPositiveButtonEnable(true);
        // A blank fragment: this step only shows its label and text before the wizard finishes.
        item.setFragment(new BlankStepFragment());
        addStep(item);
    }

    @Override
    void submitToBeerServer(String id) {
        UserProfile userProfile = AccountUtils.getUserProfile(this);
        if (userProfile.isComplete()){
            // A success response is ignored and errors are only logged, so the user sees no result
            // of this call.
            RestModule.getInstance().execute(new AddUserBeerRequest(userProfile.getEmail(), id),
                    new RemoteApiListener() {
                        @Override
                        public void onSuccess(JSONObject response) {

                        }

                        @Override
                        public void onError(VolleyError error) {
                            VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
                        }
                    });
        }
    }

}
