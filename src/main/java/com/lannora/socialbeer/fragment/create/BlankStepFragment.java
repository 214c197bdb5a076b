/*
 * Shows a fixed layout for a step with no logic of its own. It is inflated without being attached
 * to the container, and nothing is bound or handled.
 */
package com.lannora.socialbeer.fragment.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.socialbeer.R;

public class BlankStepFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank_step, container, false);
    }
}
