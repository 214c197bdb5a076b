/*
 * Runs the brewers-guild search step of a create flow. A typed or dictated name is sent as a guild
 * search through RestModule, and the parsed guilds fill a one-column list. The host must be a
 * BaseCreateActivity. Every successful response ends with enableStep keyed by this class, preceded
 * by disableStep when results arrive. Tapping a result only opens that guild's details screen and
 * records nothing on the add request. The adapter holds the last result list, and clicks index
 * into it.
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
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.beerify.rest.brewerydb.parser.GuildResponseParser;
import com.lannora.beerify.rest.brewerydb.request.search.ESearchType;
import com.lannora.beerify.rest.brewerydb.request.search.SearchRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.BaseCreateActivity;
import com.lannora.socialbeer.activity.details.GuildDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.GuildRecycleViewAdapter;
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

public class SearchGuildStepFragment extends Fragment implements RecyclerViewClickListener {

    /**
     * Tag for the VolleyLog errors from the search callbacks.
     */
    static final String logTag = SearchGuildStepFragment.class.getName();
    /**
     * onActivityResult matches this code to recognize the speech recognizer's answer.
     */
    static final int REQ_CODE_SPEECH_INPUT = 200;

    /**
     * Null until ButterKnife.inject runs in onViewCreated.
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
     * Hidden whenever a non-empty result list arrives; nothing in this class sets its text.
     */
    @InjectView(R.id.guild)
    TextView guild;
    @InjectView(R.id.progress)
    ProgressBar progress;
    @InjectView(R.id.error)
    TextView error;

    /**
     * The last guild list shown; onItemClicked maps tapped positions back to Guild objects through
     * it.
     */
    GuildRecycleViewAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_guild_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run first, because every view field used below is null until it is assigned here.
        ButterKnife.inject(this, view);

        int themeColorPrimary = ColorUtil.getThemeColorPrimary(getActivity());
        ButterKnife.apply(Arrays.asList(searchField), StyleUtils.hintColorSetter, themeColorPrimary);
        // The theme's primary color tints the hint, the guild label and both icons.
        ButterKnife.apply(Arrays.asList(guild), StyleUtils.textColorSetter, themeColorPrimary);
        ButterKnife.apply(Arrays.asList(micButton, searchButton), StyleUtils.imageTintSetter, themeColorPrimary);

        // Blank or whitespace-only text shows only the mic; any other text shows only the search
        // button.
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
        // IME_NULL on key down, as an Enter key sends, starts a search. Returning true consumes
        // every action, including those that do not search.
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

        // A span of 1 gives a vertical list, and it must match the 1 passed to
        // GridSpacingItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        resultsView.setLayoutManager(layoutManager);
        resultsView.setHasFixedSize(true);

        // The float pixel size is truncated; e.g. 12.5 becomes 12.
        int spacing = (int) getResources().getDimension(R.dimen.spacing);
        resultsView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, true));
        adapter = new GuildRecycleViewAdapter(getActivity());
        adapter.setClickListener(this);
        resultsView.setAdapter(adapter);
    }

    /**
     * getActivity() is null while the fragment is detached, and a host that is not a
     * BaseCreateActivity throws ClassCastException.
     */
    final BaseCreateActivity getCreateActivity() {
        return (BaseCreateActivity) getActivity();
    }

    final void advanceStep() {
        getCreateActivity().enableStep(getClass());
    }

    /**
     * The field text is sent as the query unchanged, without the encodeQuery step the brewery
     * search applies.
     */
    protected void search() {
        // Blank text is not rejected here, so pressing Enter in an empty field still sends a
        // search.
        SearchRequest request = new SearchRequest().setType(ESearchType.GUILD);
        request.setQuery(searchField.getText().toString());

        progress.setVisibility(View.VISIBLE);

        // Overlapping searches share these views, so the answer that arrives last decides what is
        // shown.
        RestModule.getInstance().execute(request, new RemoteApiListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Once the form was left before the answer came, there is no activity to update.
                if (!isAdded()) {
                    return;
                }
                try {
                    GuildResponseParser parser = new GuildResponseParser();
                    List<Guild> results = null;
                    // Without a data key, results stay null and the not-found message appears, the
                    // same as for an empty array.
                    if (jsonObject.has("data")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        results = parser.parseBriefArray(dataArray);
                    }

                    if (results != null && !results.isEmpty()) {
                        resultsView.setVisibility(View.VISIBLE);
                        guild.setVisibility(View.GONE);
                        // Uses the outer class explicitly because plain getClass() inside this
                        // listener would return the anonymous listener's class.
                        getCreateActivity().disableStep(SearchGuildStepFragment.this.getClass());
                        adapter.clearItems();
                        adapter.addItems(results);
                        adapter.notifyDataSetChanged();
                        error.setVisibility(View.GONE);
                    } else {
                        // With no results, the old list stays on screen and only the message is
                        // added.
                        error.setVisibility(View.VISIBLE);
                        error.setText("No Guild found");
                    }
                    progress.setVisibility(View.GONE);
                    advanceStep();

                } catch (JSONException e) {
                    // A malformed data value or a parser JSONException is reported with the same
                    // text as a lost connection.
                    VolleyLog.e(logTag, "Error: " + e.getMessage());
                    progress.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                    error.setText("No internet connection");
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The parameter error shadows the field, so the message view is reached through
                // SearchGuildStepFragment.this.
                VolleyLog.e(logTag, "Error: " + error.getMessage());
                progress.setVisibility(View.GONE);
                SearchGuildStepFragment.this.error.setVisibility(View.VISIBLE);
                // Other VolleyError types make the message visible but keep its previous text.
                if (error instanceof NoConnectionError) {
                    SearchGuildStepFragment.this.error.setText("No internet connection");
                } else if (error instanceof TimeoutError || error instanceof ServerError) {
                    SearchGuildStepFragment.this.error.setText("Server not responding.");
                }
            }
        });
    }

    @Override
    public void onItemClicked(View view, int position, float x, float y) {
        // Only CardView taps count, and each one opens the guild's details; the add request is
        // never touched.
        if (view instanceof CardView) {
            final Guild guild = adapter.getItem(position);
            GuildDetailsActivity.launch(getActivity(), guild, DrawableFactory.getExplorerTitleRes(EExplorerType.GUILD));
        }
    }

    /**
     * Same free-form, default-locale recognition as the brewery step, with a guild prompt.
     */
    final void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Brewers Guild name");

        try {
            // Without a speech recognizer this throws ActivityNotFoundException, which is shown as
            // a toast instead of crashing.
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
                // The first transcript fills the field only on RESULT_OK with a transcript. The text
                // watcher then swaps in the search button, but nothing is searched automatically.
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
