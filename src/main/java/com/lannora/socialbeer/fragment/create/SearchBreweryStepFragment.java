/*
 * Runs the brewery step of a create flow. A typed or dictated name is sent as a brewery search
 * through RestModule, and the parsed results fill a one-column list whose adapter maps a tapped
 * position back to a Brewery. The host must be a BaseCreateActivity. Its current add request
 * decides what a pick does, and its enableStep and disableStep calls, keyed by this class, gate
 * moving on. In beer and guild-link flows a pick records the brewery and swaps the list for its
 * name; otherwise the pick opens the brewery's details.
 */
package com.lannora.socialbeer.fragment.create;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.BaseAddRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryRequest;
import com.lannora.beerify.rest.brewerydb.request.search.ESearchType;
import com.lannora.beerify.rest.brewerydb.request.search.SearchRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.AddGuildBreweryActivity;
import com.lannora.socialbeer.activity.create.BaseCreateActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.BreweryRecycleViewAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SearchBreweryStepFragment extends Fragment implements RecyclerViewClickListener {

    static final String logTag = SearchBreweryStepFragment.class.getName();
    /**
     * onActivityResult matches this request code to pick out the speech recognizer's answer.
     */
    static final int REQ_CODE_SPEECH_INPUT = 200;

    /**
     * Null until ButterKnife.inject runs in onViewCreated, and the id must exist in the inflated
     * layout.
     */
    @InjectView(R.id.field)
    MaterialEditText searchField;
    @InjectView(R.id.mic_button)
    ImageView micButton;
    @InjectView(R.id.search_button)
    ImageView searchButton;
    @InjectView(R.id.results)
    RecyclerView resultsView;
    /**
     * Shows the picked brewery's name in place of the list; a later non-empty search hides it
     * again.
     */
    @InjectView(R.id.brewery)
    TextView brewery;
    @InjectView(R.id.progress)
    ProgressBar progress;
    /**
     * Message line for an empty search or a failure; it keeps its last text until new text is set.
     */
    @InjectView(R.id.error)
    TextView error;

    /**
     * Holds the last result list, and onItemClicked reads it by position, so a position refers to
     * whatever list was added last.
     */
    BreweryRecycleViewAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_brewery_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of the view fields below, which are null until this call
        // assigns them.
        ButterKnife.inject(this, view);

        // One theme color tints the hint, the picked-name text and both icons, so they follow the
        // host activity's theme.
        int themeColorPrimary = ColorUtil.getThemeColorPrimary(getActivity());
        ButterKnife.apply(Arrays.asList(searchField), StyleUtils.hintColorSetter, themeColorPrimary);
        ButterKnife.apply(Arrays.asList(brewery), StyleUtils.textColorSetter, themeColorPrimary);
        ButterKnife.apply(Arrays.asList(micButton, searchButton), StyleUtils.imageTintSetter, themeColorPrimary);

        // Keeps exactly one icon visible. Blank or whitespace-only text, e.g. "  ", shows the mic;
        // any other text shows the search button.
        searchField.addTextChangedListener(new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().trim().isEmpty()) {
                    searchButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                    micButton.setVisibility(View.GONE);
                }
            }
        });
        // Only IME_NULL on key down, as sent for an Enter key, starts a search. Returning true
        // marks every editor action as handled, so the keyboard's own action never runs.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });
        micButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startVoiceSearch();
            }
        });

        // A grid with a span of 1 lays the items out as a vertical list, and the 1 passed to
        // GridSpacingItemDecoration below must match this span.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        resultsView.setLayoutManager(layoutManager);
        resultsView.setHasFixedSize(true);

        // getDimension returns pixels as a float, which the cast truncates; e.g. 8.75 becomes 8.
        int spacing = (int) getResources().getDimension(R.dimen.spacing);
        resultsView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, true));
        // The adapter starts empty and only search fills it; this fragment receives its clicks.
        adapter = new BreweryRecycleViewAdapter(getActivity());
        adapter.setClickListener(this);
        resultsView.setAdapter(adapter);
    }

    /**
     * getActivity() is null while the fragment is detached. A host that is not a
     * BaseCreateActivity throws ClassCastException here.
     */
    final BaseCreateActivity getCreateActivity() {
        return (BaseCreateActivity) getActivity();
    }

    /**
     * The step is keyed by the runtime class, so a subclass reports itself rather than
     * SearchBreweryStepFragment.
     */
    final void advanceStep() {
        getCreateActivity().enableStep(getClass());
    }


    final void revertStep() {
        getCreateActivity().disableStep(getClass());
    }


    /**
     * The raw field text goes through encodeQuery before it becomes the query. The progress bar
     * stays visible until one of the callbacks hides it.
     */
    protected void search() {
        // Nothing here rejects blank text, so pressing Enter in an empty field still sends a
        // request.
        RestModule restModule = RestModule.getInstance();
        String query = restModule.encodeQuery(searchField.getText().toString());

        SearchRequest request = new SearchRequest().setType(ESearchType.BREWERY);
        request.setQuery(query);

        progress.setVisibility(View.VISIBLE);

        // A second search that starts before the first answers shares these views and this
        // adapter, so whichever answer arrives last decides what is shown.
        RestModule.getInstance().execute(request, new RemoteApiListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Once the form was left before the answer came, there is no activity to update.
                if (!isAdded()) {
                    return;
                }
                try {
                    BreweryResponseParser parser = new BreweryResponseParser();
                    List<Brewery> results = null;
                    // A response without a data key leaves results null and takes the not-found
                    // branch, just like an empty array.
                    if (jsonObject.has("data")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        results = parser.parseBriefArray(dataArray);
                    }

                    // Non-empty results bring the list back, hide any previously picked name and
                    // disable this step before the list contents are swapped.
                    if (results != null && !results.isEmpty()) {
                        resultsView.setVisibility(View.VISIBLE);
                        brewery.setVisibility(View.GONE);
                        revertStep();
                        // Clearing before adding replaces the list instead of appending to it, and
                        // notifyDataSetChanged then redraws every row.
                        adapter.clearItems();
                        adapter.addItems(results);
                        adapter.notifyDataSetChanged();
                        error.setVisibility(View.GONE);
                    } else {
                        // With no results, the old list and any picked name stay on screen; only
                        // the message is added.
                        error.setVisibility(View.VISIBLE);
                        error.setText("No brewery found");
                    }
                    progress.setVisibility(View.GONE);

                    // In an add-brewery flow the step is enabled after every successful response,
                    // whatever it held. For example, three results run revertStep and then
                    // advanceStep, which leaves the step enabled.
                    BaseAddRequest addRequest = getCreateActivity().getItemAddRequest();
                    if (addRequest instanceof AddBreweryRequest) {
                        advanceStep();
                    }

                } catch (JSONException e) {
                    // A data value that is not a JSON array, or a JSONException from the parser,
                    // ends up here and is shown with the same text as a lost connection.
                    VolleyLog.e(logTag, "Error: " + e.getMessage());
                    progress.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                    error.setText("No internet connection");
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(logTag, "Error: " + error.getMessage());
                progress.setVisibility(View.GONE);
                SearchBreweryStepFragment.this.error.setVisibility(View.VISIBLE);
                // Any other VolleyError subclass makes the message visible without new text, so it
                // shows whatever it last said.
                if (error instanceof NoConnectionError) {
                    SearchBreweryStepFragment.this.error.setText("No internet connection");
                } else if (error instanceof TimeoutError || error instanceof ServerError) {
                    SearchBreweryStepFragment.this.error.setText("Server not responding.");
                }
            }
        });

    }


    @Override
    public void onItemClicked(View view, int position, float x, float y) {
        // Only taps reported on a CardView count; any other view the adapter passes is ignored.
        if (view instanceof CardView) {
            final Brewery brewery = adapter.getItem(position);

            // The kind of add request the activity holds decides the action. A beer takes this
            // brewery's id as a one-element list, a guild link stores the id on the activity, and
            // any other request opens the details screen.
            BaseAddRequest addRequest = getCreateActivity().getItemAddRequest();
            if (addRequest instanceof AddBeerRequest) {
                ((AddBeerRequest) addRequest).setBreweries(Arrays.asList(brewery.getId()));
                // Swapping the list for the picked name marks the choice; a later non-empty search
                // brings the list back.
                resultsView.setVisibility(View.GONE);
                this.brewery.setText(brewery.getName());
                this.brewery.setVisibility(View.VISIBLE);
                advanceStep();
            } else if (addRequest instanceof AddBreweryGuildRequest) {
                ((AddGuildBreweryActivity) getCreateActivity()).setBreweryId(brewery.getId());
                // The branch above casts the host to AddGuildBreweryActivity, so an
                // AddBreweryGuildRequest must come from that activity.
                resultsView.setVisibility(View.GONE);
                this.brewery.setText(brewery.getName());
                this.brewery.setVisibility(View.VISIBLE);
                advanceStep();
            } else {
                // The title resource is whatever DrawableFactory maps to the brewery explorer
                // type.
                BreweryDetailsActivity.launch(getActivity(), brewery, DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY));
            }
        }
    }

    /**
     * Asks for free-form recognition in the default locale, e.g. "en_US" from Locale.toString. The
     * transcript comes back through onActivityResult.
     */
    final void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Brewery name");

        try {
            // If no app handles speech recognition, this throws ActivityNotFoundException, which
            // becomes a short toast instead of a crash.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Speech not supported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled or empty recognition leaves the field unchanged. Setting the top
                // transcript fires the text watcher, which reveals the search button, but the
                // search still waits for the user.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && !result.isEmpty()) {
                        searchField.setText(result.get(0));
                    }
                }
                break;
            }

        }
    }
}
