/*
 * Mirrors a verify-code EditText into its owner's digit boxes and tells the owner's listener
 * whether the code is full.
 */
package com.bratetix.commonapp.widget.view;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {
    private final VerifyCodeView owner;

    VerifyCodeTextWatcher(VerifyCodeView verifyCodeView) {
        owner = verifyCodeView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text from the owner's EditText rather than from s and stores it so
        // getEditContent can return it.
        owner.mEditContent = owner.mEditText.getText().toString();
        if (owner.mListener != null) {
            // A length of 6 or more is complete; deleting one digit from a full code calls
            // onIncomplete again.
            if (owner.mEditContent.length() >= VerifyCodeView.CODE_LENGTH) {
                owner.mListener.onComplete();
            } else {
                owner.mListener.onIncomplete();
            }
        }
        // For "123", boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are cleared; characters past
        // CODE_LENGTH are not shown.
        for (int i = 0; i < VerifyCodeView.CODE_LENGTH; i++) {
            if (i < owner.mEditContent.length()) {
                owner.mDigitViews[i].setText(String.valueOf(owner.mEditContent.charAt(i)));
            } else {
                owner.mDigitViews[i].setText("");
            }
        }
    }
}
