/*
 * Runs a two-step stepper that assigns a searched brewery to a guild. The guild id and name come
 * from saved state, or else from the launch extras written by start. breweryId is set only through
 * setBreweryId. On finish, a modal progress dialog posts an AddBreweryGuildRequest for the current
 * brewery and guild, then shows the server's message. On a "success" status it also runs the base
 * class's permission-checked item submission. Cancel opens a confirmation dialog that finishes the
 * activity on OK. Both dialogs write progressWheel and statusText, which showStatus reads, so the
 * status text always goes to the most recently built dialog.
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
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.BaseAddRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryGuildRequest;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.request.AddUserBreweryRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.fragment.create.BlankStepFragment;
import com.lannora.socialbeer.fragment.create.SearchBreweryStepFragment;
import com.lannora.socialbeer.util.AccountUtils;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.ConnectionUtilts;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pnikosis.materialishprogress.ProgressWheel;

import me.drozdzynski.library.steppers.OnCancelAction;
import me.drozdzynski.library.steppers.OnFinishAction;
import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGuildBreweryActivity extends BaseCreateActivity {
    /**
     * Fully qualified class name, used as the tag for every VolleyLog call here.
     */
    static final String logTag = AddGuildBreweryActivity.class.getName();

    /**
     * Rebound from each dialog's custom view just after the dialog is built.
     */
    ProgressWheel progressWheel;
    TextView statusText;

    /**
     * Key used both for the launch extras and for the saved instance state, so start and
     * restoreState must agree on it.
     */
    private static final String GUILD_ID = "GUILD_ID";
    private static final String GUILD_NAME = "GUILD_NAME";

    /**
     * Filled by the generated ViewInjector from R.id.guild.
     */
    @InjectView(R.id.guild)
    MaterialEditText guild;

    String guildId;
    String breweryId;
    private String guildName;

    /**
     * Brewery add request.
     */
    AddBreweryGuildRequest addRequest;

    /**
     * Checks the connection before launching. When offline it only shows the no-connection dialog,
     * and colorRes is used for nothing else.
     */
    public static void start(Activity activity, int colorRes, String guildId, String guildName) {
        if (ConnectionUtilts.isConnected(activity)) {
            Intent starter = new Intent(activity, AddGuildBreweryActivity.class);
            // Writes the same keys that restoreState reads when there is no saved state.
            Bundle args = new Bundle();
            args.putString(GUILD_ID, guildId);
            args.putString(GUILD_NAME, guildName);
            starter.putExtras(args);

            activity.startActivity(starter);
        } else {
            ConnectionUtilts.showNoConnectionDialog(activity, colorRes);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Guild name is saved only together with a non-null guildId; otherwise neither key is
        // written and restoreState later reads null for both.
        if (guildId != null) {
            outState.putString(GUILD_ID, guildId);
            outState.putString(GUILD_NAME, guildName);
        }
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Saved state takes priority over the launch extras; if neither exists, guildId and
        // guildName stay null.
        if (savedInstanceState != null) {
            guildId = savedInstanceState.getString(GUILD_ID);
            guildName = savedInstanceState.getString(GUILD_NAME);
        } else {
            if (getIntent().getExtras() != null) {
                guildId = getIntent().getExtras().getString(GUILD_ID);
                guildName = getIntent().getExtras().getString(GUILD_NAME);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "Assign Guild Brewery";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_brewery_guild;
    }

    @Override
    protected int getThemeId() {
        return R.style.SteppersTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which is where the view injection is expected to happen,
        // and before guild is filled from guildName.
        restoreState(savedInstanceState);

        guild.setVisibility(View.VISIBLE);
        guild.setText(guildName);
        guild.setHint("Guild");
        guild.setTextColor(Color.WHITE);

        // getItemAddRequest returns this instance until the finish action replaces it with one
        // built from the breweryId current at that moment.
        addRequest = new AddBreweryGuildRequest(breweryId);

        SteppersView.Config steppersViewConfig = new SteppersView.Config();

        // handle submit button
        steppersViewConfig.setOnFinishAction(new OnFinishAction() {
            @Override
            public void onFinish() {
                final MaterialDialog dialog = new MaterialDialog.Builder(AddGuildBreweryActivity.this)
                        .title("Assigning Guild Brewery...")
                        .customView(R.layout.modal_progress_dialog, true)
                        .positiveText(R.string.ok)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(AddGuildBreweryActivity.this))
                        .backgroundColor(ColorUtil.getThemeColorSecondary(AddGuildBreweryActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                AddGuildBreweryActivity.this.finish();
                            }
                        })
                        .build();

                // The animation is set on the window attributes before show so it applies when the
                // dialog opens.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // OK stays disabled until the request succeeds or fails, and outside touches are
                // ignored, so the dialog can't be dismissed mid-request; every response branch
                // below re-enables it.
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                // showStatus needs these two views, so they must be looked up before any response
                // arrives.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.status_text);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // Post the assignment request through RestModule
                addRequest = new AddBreweryGuildRequest(breweryId);
                // The request rebuilt just above carries the breweryId set by the time of submit;
                // the guild id is added before it is executed.
                addRequest.setGuildId(guildId);
                RestModule.getInstance().execute(addRequest, new RemoteApiListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only the exact status "success" triggers the follow-up submission.
                            // Any other status still falls through to show the server's message.
                            if (response.getString("status").equals("success")) {
                                BaseCreateActivityPermissionsDispatcher.submitItemWithPermissionCheck(AddGuildBreweryActivity.this, breweryId);
                            }
                            // If "status" is "success" but "message" is missing, the submission
                            // above has already started before the JSONException sends control to
                            // the generic error text.
                            String message = response.getString("message");
                            showStatus(message);
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        } catch (JSONException e) {
                            // A missing or non-string "status" or "message" field lands here.
                            VolleyLog.e(logTag, "Error: " + e.getMessage(), e);
                            showStatus("Error getting response from server");
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        VolleyLog.e(logTag, "Error: " + error.getMessage());
                        // Re-enabled before the message is chosen so the user can always close the
                        // dialog.
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        // NoConnectionError is tested first; timeouts and server errors share one
                        // message, and any other VolleyError gets the generic text.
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

        // handle cancel button
        steppersViewConfig.setOnCancelAction(new OnCancelAction() {
            @Override
            public void onCancel() {
                MaterialDialog dialog = new MaterialDialog.Builder(AddGuildBreweryActivity.this)
                        .title(R.string.cancel)
                        .customView(R.layout.modal_progress_dialog, true)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(android.R.color.white)
                        .contentColorRes(android.R.color.white)
                        .backgroundColor(ColorUtil.getThemeColorSecondary(AddGuildBreweryActivity.this))
                        .positiveColorRes(android.R.color.white)
                        .negativeColorRes(android.R.color.white)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                AddGuildBreweryActivity.this.finish();
                            }
                        })
                        .build();

                // This overwrites the views taken from any earlier dialog, so later status updates
                // go to this confirmation dialog.
                progressWheel = ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
                statusText = ButterKnife.findById(dialog.getCustomView(), R.id.status_text);
                // The confirmation text is placed in the status view, which also hides the
                // progress wheel, before the dialog is shown.
                showStatus("Do you really want to cancel assignment of Brewery to this Guild?");

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        steppersViewConfig.setFragmentManager(getSupportFragmentManager());

        // Steps are added in display order before setupStepper receives the config.
        addSearchStep();
        addAssignStep();

        setupStepper(steppersViewConfig);
    }

    public void setBreweryId(String breweryId) {
        this.breweryId = breweryId;
    }

    /**
     * Requires progressWheel and statusText to have been taken from a dialog first; it swaps the
     * spinner for the given text.
     */
    final void showStatus(String message) {
        progressWheel.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(message);
    }

    @Override
    public BaseAddRequest getItemAddRequest() {
        return getAddRequest();
    }

    public AddBreweryGuildRequest getAddRequest() {
        return addRequest;
    }

    private void addSearchStep() {
        SteppersItem step1 = new SteppersItem();
        step1.setLabel("Search for Brewery");
        step1.setSubLabel("We need to lookup the Brewery we want to assign as member of this Guild.");
        // Next is disabled on the search step; nothing in this class enables it.
        step1.setPositiveButtonEnable(false);
        step1.setFragment(new SearchBreweryStepFragment());
        addStep(step1);
    }

    private void addAssignStep() {
        SteppersItem step2 = new SteppersItem();
        step2.setLabel("Assign Brewery to Guild");
        step2.setSubLabel("The data that is submitted is reviewed for accuracy and completeness.");
        // The final step has an empty fragment, so its positive button only triggers the finish
        // action.
        step2.setPositiveButtonEnable(true);
        step2.setFragment(new BlankStepFragment());
        addStep(step2);
    }

    /**
     * Submits data to the server
     */
    @Override
    void submitToBeerServer(String id) {
        // Assumes a profile is always returned; only a complete one goes on to the user-brewery
        // request.
        final UserProfile profile = AccountUtils.getUserProfile(this);

        if (profile.isComplete()) {
            // Links the given brewery id to the account's email.
            AddUserBreweryRequest addUserBreweryRequest =
                    new AddUserBreweryRequest(profile.getEmail(), id);

            RestModule.getInstance().execute(addUserBreweryRequest, new RemoteApiListener() {
                @Override
                public void onError(VolleyError error) {
                    // Errors are only logged, and a successful response is ignored, so the user
                    // sees nothing from this call.
                    VolleyLog.e(logTag, "Error: " + error.getMessage(), error);
                }

                @Override
                public void onSuccess(JSONObject response) {

                }
            });
        }
    }
}
