/*
 * Wizard step that collects a new beer's name, style, description and organic flag. Each field's
 * listener writes straight into the add-beer request owned by the hosting CreateBeerActivity, so
 * the activity always holds the latest values. After every name or style change, checkStepValid
 * tells the activity whether to enable or disable this step. The style choices arrive
 * asynchronously: loadStyles fetches the styles menu and fills the shared adapter that the spinner
 * displays.
 */
package com.lannora.socialbeer.fragment.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.beerify.rest.brewerydb.parser.StyleResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.menu.EMenuType;
import com.lannora.beerify.rest.brewerydb.request.menu.GetMenuRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.adapter.list.StylesSpinnerAdapter;
import com.lannora.socialbeer.model.validator.NotEmptyValidator;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeerDetailsStepFragment extends Fragment {

    /**
     * Used as the tag when loadStyles logs parse and network errors through VolleyLog.
     */
    static final String logTag = AddBeerDetailsStepFragment.class.getName();

    @InjectView(R.id.name) MaterialEditText name;
    @InjectView(R.id.styleSpinner) MaterialBetterSpinner styleSpinner;
    @InjectView(R.id.description) MaterialEditText description;
    @InjectView(R.id.organicSwitch) SwitchCompat organicSwitch;

    /**
     * Shared by three parts: the spinner displays it, the style text listener looks styles up in
     * it, and the loadStyles callback fills it.
     */
    StylesSpinnerAdapter stylesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_beer_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first; every statement below reads the injected views.
        ButterKnife.inject(this, view);
        final int colorPrimary = ColorUtil.getThemeColorPrimary(getActivity());
        // The cast gives Arrays.asList one common element type for the spinner and the two text
        // fields, so a single setter tints all three hints with the theme's primary colour.
        ButterKnife.apply(Arrays.asList((EditText)styleSpinner, name, description), StyleUtils.hintColorSetter, colorPrimary);

        // The adapter starts empty and gets its styles only when the loadStyles request succeeds.
        stylesAdapter = new StylesSpinnerAdapter(getActivity());
        styleSpinner.setAdapter(stylesAdapter);
        styleSpinner.addValidator(new NotEmptyValidator());
        styleSpinner.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text is looked up. Blank text skips the lookup but still falls
                // through to the validity check.
                if (s!=null && !s.toString().trim().isEmpty()) {
                    // The spinner's text is the selected style's display text, so the adapter maps
                    // it back to a Style and only that style's id is copied into the request.
                    Style style = stylesAdapter.findStyle(s.toString());
                    getAddRequest().setStyleId(style.getId());
                }
                checkStepValid();
            }

        });

        name.addValidator(new NotEmptyValidator());
        name.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty: "  " stores null, while " Ale" is stored
                // untrimmed as " Ale".
                if (s!=null && !s.toString().trim().isEmpty()) {
                    getAddRequest().setName(s.toString());
                } else {
                    getAddRequest().setName(null);
                }
                checkStepValid();
            }
        });

        description.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s!=null && !s.toString().trim().isEmpty()) {
                    getAddRequest().setDescription(s.toString());
                } else {
                    getAddRequest().setDescription(null);
                }
            }
        });

        organicSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                        // The flag is written only when the switch is toggled. If the user never
                        // touches it, the request keeps whatever organic value it already had.
                        getAddRequest().setOrganic(isChecked ? YesNoParameter.YES : YesNoParameter.NO);

                    }
                }
        );

        // The fetch runs every time the view is created. The following check sets the step's
        // starting state before the user types anything.
        loadStyles();
        checkStepValid();
    }

    /**
     * The request belongs to the activity, so all listeners share one object that outlives this
     * fragment's view. Hosting this fragment in any other activity makes the cast throw
     * ClassCastException.
     */
    final AddBeerRequest getAddRequest() {
        CreateBeerActivity activity = (CreateBeerActivity)getActivity();
        return activity.getItemAddRequest();
    }

    // The step is valid once both a name and a style are entered
    final void checkStepValid() {
        CreateBeerActivity activity = (CreateBeerActivity)getActivity();
        // Because && short-circuits, the spinner is not validated when the name already fails.
        if (name.validate() && styleSpinner.validate())
            activity.enableStep(getClass());
        else
            activity.disableStep(getClass());
    }

    public void loadStyles() {
        // The request is asynchronous; the styles arrive later through the listener below.
        final GetMenuRequest request = new GetMenuRequest(EMenuType.STYLES);
        RestModule.getInstance().execute(request, new RemoteApiListener() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    StyleResponseParser parser = new StyleResponseParser();
                    // The styles are parsed from the response's "data" array. If that key is
                    // missing, a JSONException is thrown and logged, and the adapter keeps its
                    // previous styles.
                    List<Style> resultsArray = parser.parseArray(response.getJSONArray("data"));
                    stylesAdapter.setStyles(resultsArray);
                }

                catch (JSONException e) {
                    VolleyLog.e(logTag, "Error: " + e.getMessage(), e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures are only logged; the adapter is left unchanged.
                VolleyLog.e(logTag, "Error: " + error.getMessage(), error);
            }

        });
    }
}
