// Stand-in for Steppers 0.3.x (me.drozdzynski.library.steppers), which no registry serves.
// Shows one step at a time: its label and sub label, its fragment (all steps' fragments are added
// through the given FragmentManager, the others hidden, so each keeps its state), and Cancel, Back
// and Continue buttons. Continue follows the step's positive-button flag; on the last step it
// finishes.
package me.drozdzynski.library.steppers;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SteppersView extends LinearLayout {

    public static class Config {
        private OnFinishAction onFinishAction;
        private OnCancelAction onCancelAction;
        private FragmentManager fragmentManager;

        public Config setOnFinishAction(OnFinishAction onFinishAction) {
            this.onFinishAction = onFinishAction;
            return this;
        }

        public Config setOnCancelAction(OnCancelAction onCancelAction) {
            this.onCancelAction = onCancelAction;
            return this;
        }

        public void setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }
    }

    // A fixed id, so that a restored activity puts the steps' fragments back into this view
    private static final int CONTAINER_ID = 0x00fffff1;

    private Config config;
    private List<SteppersItem> items;
    private int current;
    private TextView label;
    private TextView subLabel;
    private Button backButton;
    private Button nextButton;

    public SteppersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SteppersView setConfig(Config config) {
        this.config = config;
        return this;
    }

    public SteppersView setItems(List<SteppersItem> items) {
        this.items = items;
        return this;
    }

    public void build() {
        label = new TextView(getContext());
        addView(label);
        subLabel = new TextView(getContext());
        addView(subLabel);
        FrameLayout container = new FrameLayout(getContext());
        container.setId(CONTAINER_ID);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(getContext());
        addView(buttons);
        Button cancelButton = addButton(buttons, "Cancel");
        backButton = addButton(buttons, "Back");
        nextButton = addButton(buttons, "Continue");

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onCancelAction.onCancel();
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStep(current - 1);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current < items.size() - 1) {
                    showStep(current + 1);
                } else {
                    config.onFinishAction.onFinish();
                }
            }
        });

        FragmentTransaction transaction = config.fragmentManager.beginTransaction();
        for (SteppersItem item : items) {
            item.view = this;
            transaction.add(CONTAINER_ID, item.fragment);
        }
        transaction.commit();
        showStep(0);
    }

    private Button addButton(LinearLayout buttons, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        buttons.addView(button);
        return button;
    }

    /**
     * Only the current step's label, sub label and fragment are on screen here, whereas the
     * library draws every step in a vertical list with numbered circles and expands the current
     * one.
     */
    private void showStep(int step) {
        current = step;
        FragmentTransaction transaction = config.fragmentManager.beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            if (i == step) {
                transaction.show(items.get(i).fragment);
            } else {
                transaction.hide(items.get(i).fragment);
            }
        }
        transaction.commit();
        label.setText(items.get(step).label);
        subLabel.setText(items.get(step).subLabel);
        backButton.setVisibility(step > 0 ? VISIBLE : GONE);
        nextButton.setText(step < items.size() - 1 ? "Continue" : "Finish");
        updateButtons();
    }

    void updateButtons() {
        nextButton.setEnabled(items.get(current).positiveButtonEnable);
    }
}
