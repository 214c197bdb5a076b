/*
 * Wizard step that collects a new guild's name, description, website and founding year. Every
 * field listener writes its value into the add-guild request owned by the hosting
 * CreateGuildActivity. Name edits also re-run checkStepValid, which enables or disables this step
 * in the activity. View setup ends with one check so the step starts in the right state.
 */
package com.lannora.socialbeer.fragment.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateGuildActivity;
import com.lannora.socialbeer.model.validator.NotEmptyValidator;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;

public class AddGuildDetailsStepFragment extends Fragment {

    private static final String logTag = AddGuildDetailsStepFragment.class.getName();

    @InjectView(R.id.name) MaterialEditText name;
    @InjectView(R.id.description) MaterialEditText description;
    @InjectView(R.id.webSite) MaterialEditText webSite;
    @InjectView(R.id.established) MaterialEditText established;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_guild_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be injected before any listener or colour setter touches them.
        ButterKnife.inject(this, view);
        final int colorSecondary = ColorUtil.getThemeColorSecondary(getActivity());
        // The hints of all four fields are tinted with the theme's secondary colour.
        ButterKnife.apply(Arrays.asList(webSite, established, name, description), StyleUtils.hintColorSetter, colorSecondary);

        // Only the name is validated; description, website and founding year are optional.
        name.addValidator(new NotEmptyValidator());
        name.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and stores null; any other text is stored
                // untrimmed.
                if (s!=null && !s.toString().trim().isEmpty()) {
                    getAddRequest().setName(s.toString());
                }
                else {
                    getAddRequest().setName(null);
                }
                // Validity is rechecked only after name edits, since no other field changes the
                // outcome.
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
                if (s!=null && !s.toString().trim().isEmpty()) {
                    // The value is stored as typed, with no format check here; blank input clears
                    // it.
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
                    // The year stays a string, for example "1975", and blank input clears it to
                    // null.
                    getAddRequest().setEstablished(s.toString());
                }
                else {
                    getAddRequest().setEstablished(null);
                }
            }
        });

        // Gives the step its starting enabled or disabled state before any edit happens.
        checkStepValid();
    }

    /**
     * The activity owns the request, so edits survive this fragment's view. Any host other than
     * CreateGuildActivity makes the cast throw ClassCastException.
     */
    final AddGuildRequest getAddRequest() {
        CreateGuildActivity activity = (CreateGuildActivity)getActivity();
        return activity.getRequest();
    }

    // Only the name is required for this step
    final void checkStepValid() {
        CreateGuildActivity activity = (CreateGuildActivity)getActivity();
        // A failing name disables the step and a passing one enables it, so the activity always
        // reflects the latest name edit.
        if (!name.validate())
            activity.disableStep(getClass());
        else
            activity.enableStep(getClass());
    }

}
