package com.lannora.socialbeer.viewhelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannora.socialbeer.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Shows a screen's state (loading, empty, an error) as a progress wheel or a message in the middle
 * of the screen. The view lies over the activity's layout with no background and takes no touches,
 * so the screen stays usable under it. Each show method shows its state for true and hides the
 * view for false.
 */
public class BackgroundViewHelper {

    private final View background;

    private final ProgressWheel progress;

    private final TextView message;

    public BackgroundViewHelper(Activity activity, int color) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        background = activity.getLayoutInflater().inflate(R.layout.view_background_helper, content, false);
        content.addView(background);
        progress = (ProgressWheel) background.findViewById(R.id.background_progress);
        message = (TextView) background.findViewById(R.id.background_message);
        progress.setBarColor(color);
        message.setTextColor(color);
        background.setVisibility(View.GONE);
    }

    private void show(boolean visible, boolean loading, String text) {
        background.setVisibility(visible ? View.VISIBLE : View.GONE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        message.setText(text);
    }

    public void showLoading(boolean visible) {
        show(visible, true, null);
    }

    public void showContent(boolean visible) {
        show(false, false, null);
    }

    public void showError(boolean visible) {
        show(visible, false, "Something went wrong.");
    }

    public void showServerError(boolean visible) {
        show(visible, false, "Server not responding.");
    }

    public void showNoConnection(boolean visible) {
        show(visible, false, "No internet connection");
    }

    public void showSearchHint(boolean visible) {
        show(visible, false, "Search beers, breweries and guilds");
    }

    public void showNoResults(boolean visible) {
        show(visible, false, "No results found.");
    }

    public void showEmpty(boolean visible) {
        show(visible, false, "Nothing to show here yet.");
    }
}
