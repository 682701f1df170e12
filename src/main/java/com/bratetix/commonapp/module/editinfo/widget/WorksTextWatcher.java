/*
 * Caps EditWorksActivity's text at 50 characters and refreshes its counter on each change. It
 * works on the activity's package-private inputEdit and introNumView rather than the callback's
 * arguments.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class WorksTextWatcher implements TextWatcher {
    final EditWorksActivity worksActivity;

    WorksTextWatcher(EditWorksActivity aty) {
        this.worksActivity = aty;
    }

    /**
     * Typing a 51st character triggers the toast and truncation back to 50 with the cursor at the
     * end. The setText call re-enters this method with 50 characters, and the else branch then
     * shows 50 of 50. Lengths are UTF-16 char counts.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String content = worksActivity.inputEdit.getText().toString();
        // Only feeds the formatted messages. The check and substring use a literal 50.
        Integer maxLength = 50;
        // Truncate to the limit and warn once it is exceeded
        if (content.length() > 50) {
            worksActivity.showToast(String.format(worksActivity.getString(R.string.et_txt_num_hint), maxLength));

            worksActivity.inputEdit.setText(content.substring(0, 50));
            worksActivity.inputEdit.requestFocus();
            worksActivity.inputEdit.setSelection(50);
        } else {
            worksActivity.introNumView
                    .setText(String.format(worksActivity.getString(R.string.et_txt_num),
                            content.length(), maxLength));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
