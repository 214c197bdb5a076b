package com.lannora.socialbeer.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.socialbeer.R;

/**
 * Help shown under the search bar while it is expanded. A framework fragment, as the search bar
 * takes one.
 */
public class SearchHelpFragment extends Fragment {

    public SearchHelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_help, container, false);
    }
}
