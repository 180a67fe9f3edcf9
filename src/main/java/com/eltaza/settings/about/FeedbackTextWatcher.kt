/*
 * Implements TextWatcher with all three callbacks empty, so attaching it to a field changes
 * neither the text nor the screen.
 */
package com.eltaza.settings.about

import android.text.Editable
import android.text.TextWatcher

class FeedbackTextWatcher : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

}
