/*
 * Gives the other two TextWatcher callbacks empty bodies, so subclasses override only
 * onTextChanged.
 */
package com.lannora.socialbeer.fragment.create;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextChangeListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
