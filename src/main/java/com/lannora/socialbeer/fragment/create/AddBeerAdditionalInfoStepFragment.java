/*
 * One step of the beer-creation form. Three dropdowns (availability, glassware and serving
 * temperature) write their choices straight into the AddBeerRequest held by the hosting
 * CreateBeerActivity. onViewCreated binds the views, tints their hints, attaches adapters and text
 * listeners, and then starts two menu requests. Those responses fill the availability and glass
 * adapters asynchronously; no request here fills the temperature adapter. Each listener maps the
 * shown text back to an item and stores its id, and blank text leaves the request unchanged.
 */
package com.lannora.socialbeer.fragment.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.brewerydb.model.beer.Availability;
import com.lannora.beerify.rest.brewerydb.model.beer.EBeerTemperature;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.beerify.rest.brewerydb.parser.AvailabilityResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.GlassResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.menu.EMenuType;
import com.lannora.beerify.rest.brewerydb.request.menu.GetMenuRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.adapter.list.AvailabilitySpinnerAdapter;
import com.lannora.socialbeer.adapter.list.GlassesSpinnerAdapter;
import com.lannora.socialbeer.adapter.list.ServingTemperatureSpinnerAdapter;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddBeerAdditionalInfoStepFragment extends Fragment {
    /**
     * Log tag passed to VolleyLog when a menu response fails to parse or a request errors.
     */
    static final String TAG = AddBeerAdditionalInfoStepFragment.class.getName();

    @InjectView(R.id.availability)
    MaterialBetterSpinner availability;

    @InjectView(R.id.glass)
    MaterialBetterSpinner glass;

    @InjectView(R.id.temperature)
    MaterialBetterSpinner temperature;

    /**
     * The adapters are kept as fields so the menu callbacks and text listeners can reach them
     * after onViewCreated returns.
     */
    AvailabilitySpinnerAdapter availabilityAdapter;
    GlassesSpinnerAdapter glassAdapter;
    private ServingTemperatureSpinnerAdapter temperatureAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_beer_additional_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before any use of the three spinner fields, which stay null until injection.
        ButterKnife.inject(this, view);

        int theme = ColorUtil.getThemeColorPrimary(getActivity());
        // Sets the hint colour of all three spinners to the theme's primary colour.
        ButterKnife.apply(Arrays.asList(availability, glass, temperature), StyleUtils.hintColorSetter, theme);

        availabilityAdapter = new AvailabilitySpinnerAdapter(getActivity());
        availability.setAdapter(availabilityAdapter);
        availability.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text is ignored, so clearing the field keeps the
                // previously stored availability id in the request.
                if (s != null && !s.toString().trim().isEmpty()) {
                    // The text shown in the spinner is matched back to an Availability by its name
                    // through the adapter's items.
                    Availability availability = availabilityAdapter.getItemByName(s.toString());
                    getBeerRequest().setAvailableId(availability.getId());
                }
            }
        });

        glassAdapter = new GlassesSpinnerAdapter(getActivity());
        glass.setAdapter(glassAdapter);
        glass.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().trim().isEmpty()) {
                    Glass glass = glassAdapter.getItemByName(s.toString());
                    getBeerRequest().setGlasswareId(glass.getId());
                }
            }
        });

        temperatureAdapter = new ServingTemperatureSpinnerAdapter(getActivity());
        temperature.setAdapter(temperatureAdapter);
        temperature.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().trim().isEmpty()) {
                    // The label is mapped to an enum constant, and the request receives the
                    // lowercase form of the constant's name rather than the label text.
                    EBeerTemperature temperature = EBeerTemperature.fromLabel(s.toString());
                    getBeerRequest().setServingTemperature(temperature.name().toLowerCase());
                }
            }
        });

        // Menus are requested only after the adapters exist, because the success callbacks call
        // setItems on them.
        loadAvailabilityMenu();
        loadGlassMenu();
    }

    /**
     * Fetches the request from the host activity on every call, so each step writes into whatever
     * the activity returns at that moment. The host must be a CreateBeerActivity, or the cast
     * throws ClassCastException.
     */
    final AddBeerRequest getBeerRequest() {
        CreateBeerActivity activity = (CreateBeerActivity) getActivity();
        return activity.getItemAddRequest();
    }

    /**
     * Runs asynchronously through RestModule. On success, it parses the "data" array and replaces
     * the adapter's items. A missing or malformed "data" entry throws JSONException, which is only
     * logged and leaves the list unchanged. A failed request is also only logged, and there is no
     * retry.
     */
    public void loadAvailabilityMenu(){
        GetMenuRequest request = new GetMenuRequest(EMenuType.BEER_AVAILABILITY);
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");

                    List<Availability> availabilities = new AvailabilityResponseParser().parseArray(jsonArray);
                    availabilityAdapter.setItems(availabilities);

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

    /**
     * Same flow as loadAvailabilityMenu for the glassware menu. It fills glassAdapter, and a parse
     * or network error is only logged.
     */
    public void loadGlassMenu(){
        GetMenuRequest request = new GetMenuRequest(EMenuType.GLASSWARE);
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");

                    List<Glass> glasses = new GlassResponseParser().parseArray(jsonArray);
                    glassAdapter.setItems(glasses);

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
