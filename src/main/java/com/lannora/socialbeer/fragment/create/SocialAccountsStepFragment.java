/*
 * Collects the social site and handle for a new social account, and keeps the host activity's step
 * enabled only while both are set. onViewCreated binds the views, tints their hints, attaches a
 * site adapter and two text watchers, and then starts loading the site list into that adapter.
 * Each watcher writes into the request held by the activity and then calls checkStepValid.
 * checkStepValid reads that same request back to enable or disable this step, keyed by the
 * fragment's class. Network and parse failures are only logged.
 */
package com.lannora.socialbeer.fragment.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.BaseAddSocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.parser.SocialSiteResponseParser;
import com.lannora.beerify.rest.brewerydb.request.GetSocialSitesRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.AddSocialAccountActivity;
import com.lannora.socialbeer.adapter.list.SocialAccountsAdapter;
import com.lannora.socialbeer.model.validator.NotEmptyValidator;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step of the add-social-account flow. It picks a social site and a handle, writes both into the
 * host activity's shared request, and reports whether the step is complete. The host must be an
 * AddSocialAccountActivity, because getAccountRequest and checkStepValid cast getActivity() to
 * it.
 */
public class SocialAccountsStepFragment extends Fragment {
    /**
     * Log tag for the errors that loadSocialSites reports through VolleyLog.
     */
    static final String TAG = SocialAccountsStepFragment.class.getName();

    @InjectView(R.id.autoCompleteTextView) MaterialBetterSpinner socialSiteSpinner;
    @InjectView(R.id.handleEditText) MaterialEditText handle;
    /**
     * Created in onViewCreated. It supplies the spinner's choices and maps the chosen text back to
     * a SocialAccount.
     */
    SocialAccountsAdapter socialAccountsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_accounts_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection fills socialSiteSpinner and handle, so it must run before any line below
        // touches them.
        ButterKnife.inject(this, view);

        int primaryColor = ColorUtil.getThemeColorPrimary(getActivity());
        ButterKnife.apply(
                Arrays.<EditText>asList(socialSiteSpinner, handle),
                StyleUtils.hintColorSetter,
                primaryColor);

        socialAccountsAdapter = new SocialAccountsAdapter(getActivity());
        socialSiteSpinner.setAdapter(socialAccountsAdapter);
        socialSiteSpinner.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text that names a known site stores an id. Blank or unmatched
                // text leaves the stored id as it was and skips the validity check.
                if (s != null && !s.toString().trim().isEmpty()) {
                    //find the social site for value given
                    SocialAccount socialAccount = socialAccountsAdapter.findSocialAccount(s.toString());
                    if (socialAccount != null) {
                        getAccountRequest().setSocialMediaId(socialAccount.getId());
                        checkStepValid();
                    }
                }
            }
        });

        handle.addValidator(new NotEmptyValidator());
        handle.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text such as "  " stores null, so checkStepValid treats the
                // handle as missing. Other text is stored untrimmed, so " bob " stays " bob ".
                if (s != null && !s.toString().trim().isEmpty()) {
                    getAccountRequest().setHandle(s.toString());
                }
                else {
                    getAccountRequest().setHandle(null);
                }
                // Runs on every edit, so emptying the field disables the step again.
                checkStepValid();
            }
        });
        // Called last, because its success callback fills socialAccountsAdapter, which must
        // already exist.
        loadSocialSites();
    }

    /**
     * Enables the step only while both the site id and the handle are non-null in the shared
     * request. The activity identifies the step by this fragment's class.
     */
    final void checkStepValid() {
        AddSocialAccountActivity activity = (AddSocialAccountActivity) getActivity();
        if (getAccountRequest().getSocialMediaId() != null &&
            getAccountRequest().getHandle() != null) {
            activity.enableStep(getClass());
        }
        else {
            activity.disableStep(getClass());
        }
    }

    /**
     * Looks the request up on each call instead of holding it, so every write lands in the object
     * the activity owns.
     */
    final BaseAddSocialAccountRequest getAccountRequest() {
        return ((AddSocialAccountActivity)getActivity()).getRequest();
    }

    /**
     * Requests the site list and, on success, parses the response's "data" array into the adapter.
     * A JSON error or a request error is only logged, and the adapter keeps whatever it held
     * before.
     */
    public void loadSocialSites() {
        GetSocialSitesRequest request = new GetSocialSitesRequest();
        final RemoteApiListener listener = new RemoteApiListener() {
            @Override
            public void onSuccess(final JSONObject response) {
                try {
                    List<SocialAccount> sites =
                            new SocialSiteResponseParser().parseArray(response.getJSONArray("data"));
                    socialAccountsAdapter.setSocialAccounts(sites);
                }
                catch (JSONException e) {
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
            }
        };

        RestModule.getInstance().execute(request, listener);
    }

}
