/*
 * Shows a beer style's ABV, IBU, SRM, OG and FG ranges in a material dialog. Callers pass the
 * Style through show(), which stores it and its id before the dialog is built. onCreateDialog
 * binds the views and fills them, either from that Style or, when the fragment is rebuilt and has
 * only the saved id, from a style fetched over the network. The neutral button opens a second
 * dialog with a help page bundled in the app's assets.
 */
package com.lannora.socialbeer.fragment.explorer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.beerify.rest.brewerydb.parser.StyleResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerStyleRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.util.StyleUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleCharacteristicsFragment extends DialogFragment {
    public final static String TAG = StyleCharacteristicsFragment.class.getName();

    @InjectView(R.id.styleCharacteristics_desc)
    TextView styleCharacteristicsDesc;
    @InjectView(R.id.abv_value)
    TextView abvValue;
    @InjectView(R.id.ibu_value)
    TextView ibuValue;
    @InjectView(R.id.srm_value)
    TextView srmValue;
    @InjectView(R.id.og_value)
    TextView ogValue;
    @InjectView(R.id.fg_value)
    TextView fgValue;
    @InjectView(R.id.final_gravity)
    View finalGravity;
    @InjectView(R.id.end_line)
    View endLine;
    @InjectView(R.id.abv_title)
    TextView abvTitle;
    @InjectView(R.id.ibu_title)
    TextView ibuTitle;
    @InjectView(R.id.srm_title)
    TextView srmTitle;
    @InjectView(R.id.og_title)
    TextView ogTitle;
    @InjectView(R.id.fg_title)
    TextView fgTitle;

    /**
     * Held only in memory, so it is null after the fragment is recreated.
     */
    Style style;

    /**
     * The only state kept across recreation; it is enough to fetch the style again.
     */
    private String styleId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onCreateDialog.
        outState.putString("STYLE_ID", styleId);
        super.onSaveInstanceState(outState);

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog dialog;
        // Only the neutral button has an action of its own; the positive and negative callbacks
        // are empty.
        dialog = new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.title_description))
                .customView(R.layout.fragment_style_characteristic, true)
                .positiveText("OK")
                .neutralText(getResources().getString(R.string.learn_more))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        showHelpDialog();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }

                    @Override
                    public void onPositive(MaterialDialog materialDialog) {

                    }

                })
                .positiveColorRes(R.color.afollestad_dark)
                .neutralColorRes(R.color.afollestad_dark)
                .build();

        // Sets the dialog window's animation style on its layout attributes.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.PauseDialogAnimation;

        View v = dialog.getCustomView();
        // Must run before showStyle or loadStyle, which write into the injected views.
        bindViews(v);


        // Fetches by id only when the Style was lost and a saved state exists; in every other case
        // it shows the held Style.
        if (style == null && savedInstanceState != null) {
            styleId = savedInstanceState.getString("STYLE_ID");
            // Asynchronous: the views stay unfilled until the reply is parsed in loadStyle.
            loadStyle(new GetBeerStyleRequest(styleId));
        } else {
            showStyle(style);
        }

        return dialog;
    }

    /**
     * Loads the bundled help page from the app's assets into the WebView of the help layout.
     */
    final void showHelpDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.title_help)
                .customView(R.layout.help_view, false)
                .positiveColorRes(R.color.afollestad_dark)
                .positiveText(android.R.string.ok);
        MaterialDialog dialog = builder.build();
        WebView webView = (WebView) dialog.getCustomView().findViewById(R.id.webview);

        webView.loadUrl("file:///android_asset/help/beer_help.html");
        dialog.show();
    }

    private void bindViews(View v) {
        ButterKnife.inject(StyleCharacteristicsFragment.this, v);
        // Labels and the description get the light font, and the numeric values get the thin font.
        ButterKnife.apply(Arrays.asList(styleCharacteristicsDesc, abvTitle, ibuTitle, srmTitle, ogTitle, fgTitle), StyleUtils.lightFontAction);
        ButterKnife.apply(Arrays.asList(abvValue, ibuValue, srmValue, ogValue, fgValue), StyleUtils.thinFontAction);

    }

    /**
     * A missing bound is shown as "N/A". The OG row shows "Varies" unless both of its bounds are
     * present.
     */
    private void showStyle(Style style) {
        styleCharacteristicsDesc.setText(getResources().getString(R.string.style_characteristics_description));
        // Example: abvMin "4.5" with no abvMax shows "4.5% - N/A%", since the percent sign is
        // added to each side.
        abvValue.setText(valueOrNotAvailable(style.getAbvMin()) + "% - " + valueOrNotAvailable(style.getAbvMax())+ "%");
        ibuValue.setText(valueOrNotAvailable(style.getIbuMin())+ " - "+valueOrNotAvailable(style.getIbuMax()));
        srmValue.setText(valueOrNotAvailable(style.getSrmMin()) + " - " + valueOrNotAvailable(style.getSrmMax()));
        fgValue.setText(valueOrNotAvailable(style.getFgMin()) + " - " + valueOrNotAvailable(style.getFgMax()));
        ogValue.setText(((style.getOgMin() != null && style.getOgMax() != null) ? (style.getOgMin() + " - " + style.getOgMax()) : "Varies"));

    }

    private String valueOrNotAvailable(String value) {
        return value == null ? "N/A" : value;
    }


    /**
     * Callers must use this overload, with a non-null Style, so the style and its id are set
     * before onCreateDialog runs.
     */
    public void show(FragmentManager fm, String tag, Style style) {
        this.style = style;
        this.styleId = style.getId();
        super.show(fm, tag);
    }


    /**
     * On success the parsed "data" object replaces the held Style and fills the views. A JSON or
     * network error is only logged, so the views keep their state.
     */
    private void loadStyle(final RemoteApiRequest request) {
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    StyleResponseParser responseParser = new StyleResponseParser();
                    style = responseParser.parseStyle(response.getJSONObject("data"));
                    showStyle(style);
                } catch (JSONException e) {
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);

                }


            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
            }
        });
    }
}
