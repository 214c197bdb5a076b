/*
 * Base class for dialogs that list actions. A subclass supplies the root view and fills it in
 * populateItems, which runs from onActivityCreated. Each item is a view already present in the
 * layout, which is made visible and given a circle icon, a title and an optional description.
 */
package com.lannora.socialbeer.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.lannora.socialbeer.R;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.widget.button.CircleButton;

public abstract class ActionListDialogFragment extends DialogFragment {
    private View rootView;

    /**
     * Must be called before onActivityCreated, for example from onCreateDialog, because
     * bindActionItem looks up every item inside this view.
     */
    protected void setRootView(View view) {
        this.rootView = view;
    }

    protected View getRootView() {
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateItems();
    }

    protected abstract void populateItems();

    protected View bindActionItem(int actionId, int icon, String title, String description, int color) {
        View actionView = this.rootView.findViewById(actionId);
        actionView.setVisibility(View.VISIBLE);
        CircleButton circleButton = (CircleButton) actionView.findViewById(R.id.action_icon);
        // -1 means: derive the color from the title
        if(color == -1)
            color = ColorUtil.getGenerator(ColorUtil.EGeneratorType.MATERIAL).getColor(title);
        circleButton.setColor(color);
        circleButton.setImageResource(icon);
        ((TextView) actionView.findViewById(R.id.action_title)).setText(title);
        TextView tvDescription = (TextView) actionView.findViewById(R.id.action_description);
        if(description != null) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        // Returned so the caller can attach a click listener to the whole item.
        return actionView;
    }

    protected View bindActionItem(int actionId, int icon, String title, String description) {
        return bindActionItem(actionId, icon, title, description, -1);
    }
}
