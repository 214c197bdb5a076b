/*
 * Runs a four-step wizard that submits a new brewers guild, following the same flow as the brewery
 * wizard: one AddGuildRequest is created in onCreate, the finish and cancel handlers are set on a
 * SteppersView config, and the search, details, logo and create steps are added before
 * setupStepper. On finish, the request is sent behind a modal progress dialog whose OK button
 * finishes the activity. Unlike the brewery flow, a successful response reads the returned id but
 * does not store or submit it, and submitToBeerServer does nothing. The dialogs share the
 * progressWheel and statusText fields that showStatus writes to.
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
import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.fragment.create.AddGuildDetailsStepFragment;
import com.lannora.socialbeer.fragment.create.AddLogoStepFragment;
import com.lannora.socialbeer.fragment.create.BlankStepFragment;
import com.lannora.socialbeer.fragment.create.SearchGuildStepFragment;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.ConnectionUtilts;
import com.pnikosis.materialishprogress.ProgressWheel;

import me.drozdzynski.library.steppers.OnCancelAction;
import me.drozdzynski.library.steppers.OnFinishAction;
import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGuildActivity extends BaseCreateActivity {
    /**
     * Tag passed to every VolleyLog.e call in this class.
     */
    final static String TAG = CreateGuildActivity.class.getName();
    /**
     * Created in onCreate and sent unchanged when the wizard finishes; it is null before onCreate.
     */
    AddGuildRequest request;
    /**
     * Bound from the custom view of the most recently built dialog. showStatus throws a
     * NullPointerException if it runs before any binding.
     */
    ProgressWheel progressWheel;
    TextView statusText;

    @Override
    public BaseAddRequest getItemAddRequest() {
        return getRequest();
    }

    /**
     * The activity starts only while connected. Otherwise colorRes is passed to the no-connection
     * dialog.
     */
    public static void start(Activity activity, int colorRes) {
        if (ConnectionUtilts.isConnected(activity)) {
            activity.startActivity(new Intent(activity, CreateGuildActivity.class));
        } else {
            ConnectionUtilts.showNoConnectionDialog(activity, colorRes);
        }
    }

    @Override
    protected String getTitleText() {
        return "Add Brewers Guild";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_item;
    }

    @Override
    protected int getThemeId() {
        return R.style.AppBaseTheme_Yellow;
    }

    /**
     * Typed accessor for the guild request.
     */
    public AddGuildRequest getRequest() {
        return request;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request exists before the steps and the stepper are set up, so onFinish sends this
        // single instance.
        request = new AddGuildRequest();
        SteppersView.Config cfg = new SteppersView.Config();

        // Shows a modal progress dialog, then sends the request. OK finishes the activity once a
        // response or error has arrived.
        cfg.setOnFinishAction(new OnFinishAction() {
            @Override
            public void onFinish() {
                MaterialDialog dialog = new MaterialDialog.Builder(CreateGuildActivity.this)
                        .title("Adding Brewers Guild...")
                        .customView(R.layout.dialog_create_progress, true)
                        .positiveText(R.string.ok)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateGuildActivity.this))
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateGuildActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        })
                        .build();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.windowAnimations = R.style.DialogAnimation;
                // OK is disabled until one of the callbacks enables it again, so the activity
                // cannot be finished while the request is pending.
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                // Points the shared view fields at this dialog so that status text from the
                // callbacks appears in it.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.message);
                // Outside taps do not dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                RestModule.getInstance().execute(request, new RemoteApiListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // For a "success" status, data.id is read and its value discarded. It
                            // is not stored in itemId and nothing is submitted. A missing "data"
                            // or "id" still throws and falls into the catch block.
                            if (response.getString("status").equals("success")) {
                                JSONObject responseData = response.getJSONObject("data");
                                responseData.getString("id");
                            }

                            // The server's message is shown for every status, followed by the
                            // fixed tracking sentence. For example, "Added." becomes "Added. You
                            // can track the review status on your profile".
                            String message = response.getString("message") + " You can track the review status on your profile";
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
                        // Enabled first so the user can always leave. Error types other than these
                        // three get the generic error text.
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

        // Asks for confirmation. OK finishes the activity; the negative button has no callback, so
        // the wizard stays open.
        cfg.setOnCancelAction(new OnCancelAction() {
            @Override
            public void onCancel() {
                MaterialDialog.Builder partialBuilder = new MaterialDialog.Builder(CreateGuildActivity.this)
                        .title(R.string.cancel)
                        .customView(R.layout.dialog_create_progress, true)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(CreateGuildActivity.this))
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
                // Rebinds the shared fields to this dialog, so a later showStatus writes here,
                // even one from a request that is still running.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.message);
                // Reuses the progress layout: the wheel is hidden and the question is shown as
                // text.
                showStatus("Do you really want to cancel Brewers Guild creation?");
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.windowAnimations = R.style.DialogAnimation;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        // The fragment manager must be on the config before setupStepper receives it.
        cfg.setFragmentManager(this.getSupportFragmentManager());
        // The call order fixes the step order: search, details, logo, create.
        addSearchStep();
        addDetailsStep();
        addLogoStep();
        addCreateStep();
        setupStepper(cfg);
    }

    /**
     * Replaces the current dialog's progress wheel with the given message. It needs the shared
     * view fields to be bound first.
     */
    private void showStatus(String statusMessage) {
        progressWheel.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(statusMessage);
    }

    private void addSearchStep() {
        SteppersItem step1 = new SteppersItem();
        step1.setLabel("Search for Brewers Guild");
        step1.setSubLabel("Enter the name of the Brewers Guild you want to add and we\u00b4ll check if we have it already.");
        // Only the search step starts with its positive button disabled.
        step1.setPositiveButtonEnable(false);
        step1.setFragment(new SearchGuildStepFragment());
        addStep(step1);
    }

    private void addDetailsStep() {
        SteppersItem step2 = new SteppersItem();
        step2.setLabel("Brewers Guild details");
        step2.setSubLabel("Information about the Brewers Guild.");
        step2.setPositiveButtonEnable(true);
        step2.setFragment(new AddGuildDetailsStepFragment());
        addStep(step2);
    }

    private void addLogoStep() {
        SteppersItem step3 = new SteppersItem();
        step3.setLabel("Brewers Guild Logo");
        step3.setSubLabel("Add Brewers Guild logo image.");
        step3.setPositiveButtonEnable(true);
        step3.setFragment(new AddLogoStepFragment());
        addStep(step3);
    }

    private void addCreateStep() {
        SteppersItem step3 = new SteppersItem();
        step3.setLabel("Create Brewers Guild");
        step3.setSubLabel("The data that is submitted is reviewed for accuracy and completeness.\r\n\nOnce you submit the brewers guild, you will be able to add brewery members.");
        step3.setPositiveButtonEnable(true);
        // The final step's fragment is blank; the step only shows the review note.
        step3.setFragment(new BlankStepFragment());
        addStep(step3);
    }

    @Override
    void submitToBeerServer(String id) {
    }
}
