/*
 * One step of the beer-creation form. It collects IBU, ABV and original gravity as free text and
 * SRM through a dropdown, copying each into the AddBeerRequest of the hosting CreateBeerActivity
 * as it changes. onViewCreated binds the views, tints their hints, attaches listeners, and then
 * requests the SRM menu, which fills the spinner adapter asynchronously. The three text fields
 * store their raw string and reset the value to null when blank. The SRM spinner only sets an id
 * on non-blank text.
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
import com.lannora.beerify.rest.brewerydb.model.beer.Srm;
import com.lannora.beerify.rest.brewerydb.parser.SrmResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.menu.EMenuType;
import com.lannora.beerify.rest.brewerydb.request.menu.GetMenuRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.adapter.list.SrmSpinnerAdapter;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddBeerCharacteristicsStepFragment extends Fragment {
    /**
     * Log tag passed to VolleyLog for SRM menu parse and request errors.
     */
    static final String TAG = AddBeerCharacteristicsStepFragment.class.getName();

    @InjectView(R.id.ibu)
    MaterialEditText ibu;

    @InjectView(R.id.abv)
    MaterialEditText abv;

    @InjectView(R.id.og)
    MaterialEditText og;

    @InjectView(R.id.srm)
    MaterialBetterSpinner srmSpinner;

    /**
     * Kept as a field so the SRM menu callback and the spinner listener can reach it after
     * onViewCreated.
     */
    SrmSpinnerAdapter srmAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_beer_characteristics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before any use of the four view fields, which stay null until injection.
        ButterKnife.inject(this, view);

        int theme = ColorUtil.getThemeColorPrimary(getActivity());
        // The explicit type argument gives the mixed list of MaterialEditText and
        // MaterialBetterSpinner views the common element type EditText, so one hint colour setter
        // applies to all four.
        ButterKnife.apply(Arrays.<EditText>asList(ibu, abv, og, srmSpinner), StyleUtils.hintColorSetter, theme);

        ibu.addTextChangedListener(new TextChangeListener(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim is used only for the blank check, and the stored value is untrimmed.
                // For example, " 45" is stored as " 45", while "  " clears IBU to null.
                if (s != null && !s.toString().trim().isEmpty()) {
                    getBeerRequest().setIbu(s.toString());
                } else {
                    getBeerRequest().setIbu(null);
                }
            }
        });

        abv.addTextChangedListener(new TextChangeListener(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().trim().isEmpty()) {
                    getBeerRequest().setAbv(s.toString());
                } else {
                    getBeerRequest().setAbv(null);
                }
            }
        });

        og.addTextChangedListener(new TextChangeListener(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().trim().isEmpty()) {
                    getBeerRequest().setOriginalGravity(s.toString());
                } else {
                    getBeerRequest().setOriginalGravity(null);
                }
            }
        });

        srmAdapter = new SrmSpinnerAdapter(getActivity());
        srmSpinner.setAdapter(srmAdapter);
        srmSpinner.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the text fields, clearing the spinner does not reset the SRM id, because
                // blank text is simply ignored. The shown name is matched back to an Srm through
                // the adapter.
                if (s != null && !s.toString().trim().isEmpty()) {
                    Srm srm = srmAdapter.getItemByName(s.toString());
                    getBeerRequest().setSrmId(srm.getId());
                }
            }
        });

        loadSrmMenu();
    }

    /**
     * Reads the shared request from the host on every call. The host must be a CreateBeerActivity,
     * or the cast throws ClassCastException.
     */
    final AddBeerRequest getBeerRequest() {
        CreateBeerActivity activity = (CreateBeerActivity) getActivity();
        return activity.getItemAddRequest();
    }

    /**
     * Loads the SRM menu asynchronously and replaces the adapter's items with the parsed "data"
     * array. A JSONException or a failed request is only logged, leaving the spinner's items as
     * they were.
     */
    public void loadSrmMenu(){
        GetMenuRequest request = new GetMenuRequest(EMenuType.SRM);
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");

                    List<Srm> srms = new SrmResponseParser().parseArray(jsonArray);
                    srmAdapter.setItems(srms);

                } catch (JSONException ex) {
                    VolleyLog.e(TAG, "Error: " + ex.getMessage(), ex);
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
            }
        });
    }
}
