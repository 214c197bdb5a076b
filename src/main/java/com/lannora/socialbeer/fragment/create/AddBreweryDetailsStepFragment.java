/*
 * Wizard step that collects a new brewery's name, description, website, founding year and organic
 * flag. Each field's listener copies its value into the add-brewery request owned by the hosting
 * CreateBreweryActivity, so no state is held in the fragment itself. Only name edits re-run
 * checkStepValid, which enables or disables this step in the activity. A final check at the end of
 * view setup gives the step its starting state.
 */
package com.lannora.socialbeer.fragment.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBreweryActivity;
import com.lannora.socialbeer.model.validator.NotEmptyValidator;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;

public class AddBreweryDetailsStepFragment extends Fragment {

    private static final String logTag = AddBreweryDetailsStepFragment.class.getName();

    @InjectView(R.id.name) MaterialEditText name;
    @InjectView(R.id.description) MaterialEditText description;
    @InjectView(R.id.webSite) MaterialEditText webSite;
    @InjectView(R.id.established) MaterialEditText established;
    @InjectView(R.id.organicSwitch) SwitchCompat organicSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_brewery_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must precede every use of the views below.
        ButterKnife.inject(this, view);
        final int colorSecondary = ColorUtil.getThemeColorSecondary(getActivity());
        // All four text fields get their hint tinted with the theme's secondary colour.
        ButterKnife.apply(Arrays.asList(webSite, established, name, description), StyleUtils.hintColorSetter, colorSecondary);

        // The name is the only field with a validator; the other fields are optional and never
        // affect whether the step is enabled.
        name.addValidator(new NotEmptyValidator());
        name.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input clears the value: "  " stores null, while " Brew" is
                // stored untrimmed.
                if (s!=null && !s.toString().trim().isEmpty()) {
                    getAddRequest().setName(s.toString());
                }
                else {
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
                }
                else {
                    getAddRequest().setDescription(null);
                }
            }
        });

        webSite.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is passed through as entered, and blank input clears it, the same as
                // for the other text fields.
                if (s!=null && !s.toString().trim().isEmpty()) {
                    getAddRequest().setWebsite(s.toString());
                }
                else {
                    getAddRequest().setWebsite(null);
                }
            }
        });

        established.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s!=null && !s.toString().trim().isEmpty()) {
                    // The year is stored as the raw string, for example "1998"; nothing here
                    // parses it.
                    getAddRequest().setEstablished(s.toString());
                }
                else {
                    getAddRequest().setEstablished(null);
                }
            }
        });
        organicSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                        // The flag is written only on toggle, so an untouched switch leaves the
                        // request's existing organic value.
                        getAddRequest().setOrganic(isChecked ? YesNoParameter.YES : YesNoParameter.NO);

                    }
                }
        );

        // Sets the step's initial enabled state from whatever name is present when the view is
        // built.
        checkStepValid();
    }

    /**
     * The request is owned by the activity and shared by all listeners. Hosting this fragment in
     * another activity makes the cast throw ClassCastException.
     */
    final AddBreweryRequest getAddRequest() {
        CreateBreweryActivity activity = (CreateBreweryActivity)getActivity();
        return activity.getRequest();
    }

    // Only the name is required for this step
    final void checkStepValid() {
        CreateBreweryActivity activity = (CreateBreweryActivity)getActivity();
        // validate() runs the validators added in onViewCreated, so it checks the current text
        // each time it is called.
        if (!name.validate())
            activity.disableStep(getClass());
        else
            activity.enableStep(getClass());
    }

}
