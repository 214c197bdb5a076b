// Stand-in for Steppers 0.3.x (me.drozdzynski.library.steppers), which no registry serves:
// one step, shown by SteppersView with its label, sub label and fragment.
package me.drozdzynski.library.steppers;

import android.support.v4.app.Fragment;

public class SteppersItem {

    String label;
    String subLabel;
    boolean positiveButtonEnable = true;
    Fragment fragment;
    SteppersView view;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    /**
     * Whether the step can be left forward; a view showing the step updates its button at once.
     */
    public void setPositiveButtonEnable(boolean positiveButtonEnable) {
        this.positiveButtonEnable = positiveButtonEnable;
        if (view != null) {
            view.updateButtons();
        }
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
