/*
 * Runs a four-step wizard that submits a new brewery. onCreate builds one AddBreweryRequest,
 * registers finish and cancel handlers on a SteppersView config, adds the steps, then passes the
 * config to setupStepper. The request is exposed through getRequest and through getItemAddRequest,
 * the base-class hook typed as BaseAddRequest. On finish, a modal progress dialog stays up while
 * RestModule sends the request; a success response stores the new id in itemId and hands it to the
 * permission-checked submit path, which can reach submitToBeerServer. The fields progressWheel and
 * statusText are shared by both dialogs and are rebound each time one is built.
 */
package com.lannora.socialbeer.activity.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.BaseAddRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryRequest;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.request.AddUserBreweryRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.fragment.create.AddBreweryDetailsStepFragment;
import com.lannora.socialbeer.fragment.create.AddLogoStepFragment;
import com.lannora.socialbeer.fragment.create.BlankStepFragment;
import com.lannora.socialbeer.fragment.create.SearchBreweryStepFragment;
import com.lannora.socialbeer.util.AccountUtils;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.ConnectionUtilts;
import com.pnikosis.materialishprogress.ProgressWheel;

import me.drozdzynski.library.steppers.OnCancelAction;
import me.drozdzynski.library.steppers.OnFinishAction;
import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateBreweryActivity extends BaseCreateActivity {

    /**
     * Tag passed to every VolleyLog.e call in this class.
     */
    final static String TAG = CreateBreweryActivity.class.getName();
    /**
     * Created in onCreate, so it is null before then. The same instance is the one sent when the
     * wizard finishes.
     */
    AddBreweryRequest request;
    /**
     * Bound from the custom view of whichever dialog was built last. showStatus dereferences it,
     * so calling showStatus before any dialog is built throws a NullPointerException.
     */
    ProgressWheel progressWheel;
    TextView statusText;
    @Override
    public BaseAddRequest getItemAddRequest() {
        return getRequest();
    }

    /**
     * The activity is launched only while a connection is present. Otherwise colorRes goes to the
     * no-connection dialog and nothing starts.
     */
    public static void start(Activity activity, int colorRes) {
        if (ConnectionUtilts.isConnected(activity)) {
            activity.startActivity(new Intent(activity, CreateBreweryActivity.class));
        } else {
            ConnectionUtilts.showNoConnectionDialog(activity, colorRes);
        }
    }

    @Override
    protected String getTitleText() {
        return "Add New Brewery";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_item;
    }

    @Override
    protected int getThemeId() {
        return R.style.AppBaseTheme_Red;
    }

    /**
     * Typed accessor for the brewery request.
     */
    public AddBreweryRequest getRequest() {
        return request;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is created before the steps and the stepper are set up, so it already exists
        // for the whole wizard, and onFinish sends this instance.
        request = new AddBreweryRequest();
        SteppersView.Config cfg = new SteppersView.Config();

        // Opens a modal progress dialog and then sends the request. The dialog's OK button closes
        // the activity.
        cfg.setOnFinishAction(new OnFinishAction() {
            @Override
            public void onFinish() {
                MaterialDialog dialog = new MaterialDialog.Builder(CreateBreweryActivity.this)
                        .title("Adding Brewery...")
                        .customView(R.layout.dialog_create_progress, true)
                        .positiveText(R.string.ok)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateBreweryActivity.this))
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateBreweryActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        })
                        .build();
                // The animation style is written into the window's attribute object before the
                // dialog is shown.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.windowAnimations = R.style.DialogAnimation;
                // OK stays disabled while the request is pending. Both the success path and the
                // error path enable it again, so the user cannot finish the activity mid-request.
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                // Rebinds the shared view fields to this dialog so that the status messages from
                // the callbacks appear in it.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.message);
                // Taps outside the dialog do not dismiss it; only OK can be used to leave.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                RestModule.getInstance().execute(request, new RemoteApiListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only a status of "success" reads data.id. For example,
                            // {"status":"error","message":"X"} skips this block and still shows "X
                            // You can track the review status on your profile". A missing key
                            // throws JSONException, which lands in the catch block.
                            if (response.getString("status").equals("success")) {
                                JSONObject responseData = response.getJSONObject("data");
                                // Stores the id in the base-class field itemId before it is
                                // submitted.
                                itemId = responseData.getString("id");
                                // Runs the base class's submitItem for the new id through the
                                // permission-check dispatcher.
                                BaseCreateActivityPermissionsDispatcher.submitItemWithPermissionCheck(CreateBreweryActivity.this, itemId);
                            }

                            // The server's message is shown for any status, with the same fixed
                            // sentence appended.
                            String message = response.getString("message")+" You can track the review status on your profile";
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
                        // The button is enabled before the error type is checked, so the user can
                        // always leave. Any other VolleyError gets the generic error text.
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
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

        // Asks for confirmation. OK finishes the activity; the negative button has no callback
        // here, so the wizard stays open.
        cfg.setOnCancelAction(new OnCancelAction() {
            @Override
            public void onCancel() {
                MaterialDialog.Builder partialBuilder = new MaterialDialog.Builder(CreateBreweryActivity.this)
                        .title(R.string.cancel)
                        .customView(R.layout.dialog_create_progress, true)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateBreweryActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .negativeColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        });
                MaterialDialog dialog = partialBuilder.build();
                // Rebinding the shared fields means any later showStatus call, including one from
                // a request still in flight, writes into this dialog.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.message);
                // The progress layout is reused: showStatus hides the wheel and shows the question
                // as text.
                showStatus("Do you really want to cancel Brewery creation?");
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.windowAnimations = R.style.DialogAnimation;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        // The fragment manager is set on the config before setupStepper receives it.
        cfg.setFragmentManager(this.getSupportFragmentManager());
        // The order of these calls is the order the steps appear in: search, details, logo, then
        // create.
        addSearchStep();
        addDetailsStep();
        addLogoStep();
        addCreateStep();
        setupStepper(cfg);
    }
    /**
     * Switches the current dialog from its progress wheel to a text message. The shared view
     * fields must already be bound.
     */
    private void showStatus(String statusMessage) {
        progressWheel.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(statusMessage);
    }

    private void addSearchStep() {
        SteppersItem step1 = new SteppersItem();
        step1.setLabel("Search for Brewery");
        step1.setSubLabel("Enter the name of the brewery you want to add and we\u00b4ll check if we have it already.");
        // This is the only step that starts with its positive button disabled.
        step1.setPositiveButtonEnable(false);
        step1.setFragment(new SearchBreweryStepFragment());
        addStep(step1);
    }
    private void addDetailsStep(){
        SteppersItem step2 = new SteppersItem();
        step2.setLabel("Brewery details");
        step2.setSubLabel("Information about the brewery.");
        step2.setPositiveButtonEnable(true);
        step2.setFragment(new AddBreweryDetailsStepFragment());
        addStep(step2);
    }
    private void addLogoStep(){
        SteppersItem step3 = new SteppersItem();
        step3.setLabel("Brewery Logo");
        step3.setSubLabel("Add Brewery logo image.");
        step3.setPositiveButtonEnable(true);
        step3.setFragment(new AddLogoStepFragment());
        addStep(step3);
    }
    private void addCreateStep() {
        SteppersItem step3 = new SteppersItem();
        step3.setLabel("Create Brewery");
        step3.setSubLabel("The data that is submitted is reviewed for accuracy and completeness.\r\n\nOnce you submit the brewery, you will be able to add multiple locations, as well as beers, social media, and more.");
        step3.setPositiveButtonEnable(true);
        // The last step has a blank fragment and carries only the label and the review note.
        step3.setFragment(new BlankStepFragment());
        addStep(step3);
    }

    @Override
    void submitToBeerServer(String id) {
        UserProfile me = AccountUtils.getUserProfile(this);
        // An incomplete profile sends nothing and reports nothing.
        if(me.isComplete()){
            RestModule.getInstance().execute(new AddUserBreweryRequest(me.getEmail(), id),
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
