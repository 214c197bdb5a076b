/*
 * Rejects null, empty or whitespace-only text, so "  " fails and " a " passes; the isEmpty flag is
 * ignored.
 */
package com.lannora.socialbeer.model.validator;

import com.rengwuxian.materialedittext.validation.METValidator;

public class NotEmptyValidator extends METValidator {

    public NotEmptyValidator() {
        super("This field is required");
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        return text != null && text.toString() != null && !text.toString().trim().isEmpty();
    }
}
