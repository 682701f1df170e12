package com.bratetix.commonapp.widget.view.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hooks of an EditParentView: its edit box's text and the soft keyboard shown over it. The
 * hooks do nothing here; subclasses override the ones they need.
 */
public class EditTextWatcher implements TextWatcher {

    public void onKeyboardShow(int keyboardHeight) {
    }

    public void onKeyboardHide() {
    }

    public void onTextEmpty() {
    }

    public void onTextLengthChanged(int length) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            onTextEmpty();
        } else {
            onTextLengthChanged(s.length());
        }
    }
}
