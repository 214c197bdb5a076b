/*
 * Fills a card with a beer style's ranges for ABV, IBU, SRM, OG and FG, taken from a Style model.
 * The constructor binds the views from the activity, applies fonts and white text, hides the
 * final-gravity row and end line, and tints the card. After that, `setStyle` either hides the card
 * or writes the range text. Missing bounds are shown as N/A, or as "Varies" for OG.
 */
package com.lannora.socialbeer.viewhelper;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.util.StyleUtils;

import java.util.Arrays;

public class StyleCharacteristicsView {

    public static final String tag = StyleCharacteristicsView.class.getName();

    private Activity activity;

    @InjectView(R.id.styleCharacteristicsDesc)
    TextView styleCharacteristicsDesc;

    @InjectView(R.id.abvValue)
    TextView abvValue;

    @InjectView(R.id.ibuValue)
    TextView ibuValue;

    @InjectView(R.id.srmValue)
    TextView srmValue;

    @InjectView(R.id.ogValue)
    TextView ogValue;

    @InjectView(R.id.fgValue)
    TextView fgValue;

    @InjectView(R.id.finalGravity)
    View finalGravity;

    @InjectView(R.id.endLine)
    View endLine;

    @InjectView(R.id.abvTitle)
    TextView abvTitle;

    @InjectView(R.id.ibuTitle)
    TextView ibuTitle;

    @InjectView(R.id.srmTitle)
    TextView srmTitle;

    @InjectView(R.id.ogTitle)
    TextView ogTitle;

    @InjectView(R.id.fgTitle)
    TextView fgTitle;

    @InjectView(R.id.cardView)
    CardView cardView;

    private Style style;

    private int backgroundColor;

    /**
     * ButterKnife.inject must come before the apply calls and the visibility changes, because
     * those calls use the injected fields. On a null field, apply and the later setters would
     * fail.
     */
    public StyleCharacteristicsView(Activity activity, int colorResId) {
        this.activity = activity;
        this.backgroundColor = activity.getResources().getColor(colorResId);
        ButterKnife.inject(this, activity);
        ButterKnife.apply(Arrays.asList(styleCharacteristicsDesc, abvTitle , ibuTitle, srmTitle, ogTitle), StyleUtils.lightFontAction);
        // The white text colour is passed as the apply argument, so one setter serves all nine
        // views.
        ButterKnife.apply(Arrays.asList(styleCharacteristicsDesc, abvTitle , ibuTitle, srmTitle, ogTitle, abvValue, ibuValue, srmValue, ogValue), StyleUtils.textColorSetter, Integer.valueOf(activity.getResources().getColor(android.R.color.white)));
        ButterKnife.apply(Arrays.asList(abvValue, ibuValue, srmValue, ogValue), StyleUtils.thinFontAction);
        // Hiding the final-gravity group and end line leaves the card with no visible FG row, even
        // though bindValues still fills fgValue.
        finalGravity.setVisibility(View.GONE);
        endLine.setVisibility(View.GONE);
        cardView.setCardBackgroundColor(backgroundColor);
    }

    /**
     * A null style only hides the card and keeps the text from the last bind. A non-null style
     * rebinds every value but does not change the card's visibility.
     */
    public void setStyle(Style style) {
        this.style = style;
        if (style == null) {
            this.cardView.setVisibility(View.GONE);
        } else {
            bindValues();
        }
    }

    private void bindValues() {
        this.styleCharacteristicsDesc.setText(activity.getResources().getString(R.string.styleFrag_styleCharDesc));
        // Example: abvMin "4.5" and abvMax null give "4.5% - N/A%". The percent signs are added
        // even to N/A.
        this.abvValue.setText(valueOrNotAvailable(style.getAbvMin()) + "% - " + valueOrNotAvailable(style.getAbvMax()) + "%");
        this.ibuValue.setText(valueOrNotAvailable(style.getIbuMin()) + " - " + valueOrNotAvailable(style.getIbuMax()));
        this.srmValue.setText(valueOrNotAvailable(style.getSrmMin()) + " - " + valueOrNotAvailable(style.getSrmMax()));
        this.fgValue.setText(valueOrNotAvailable(style.getFgMin()) + " - " + valueOrNotAvailable(style.getFgMax()));
        // OG shows a range only when both bounds are present. If either is null the whole value
        // becomes "Varies", unlike the other rows, which mark each side separately.
        this.ogValue.setText(style.getOgMin() != null && style.getOgMax() != null ? style.getOgMin() + " - " + style.getOgMax() : "Varies");

    }

    /**
     * Returns the string unchanged, empty strings included. Only null becomes "N/A".
     */
    private String valueOrNotAvailable(String in) {
        return in == null ? "N/A" : in;
    }

}
