/*
 * Watches the "other" reason input. It caps the text at the activity's maxContentLength, updates
 * the character counter, and copies the text into the activity's reportContent. The adapter is
 * used only to reach the enclosing ReportReasonActivity.
 */
package com.bratetix.commonapp.widget.activity.report;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class ReportTextWatcher implements TextWatcher {
    final ReportReasonActivity.ReportItemAdapter adapter;
    final ReportReasonActivity.ReportItemHolder holder;

    ReportTextWatcher(ReportReasonActivity.ReportItemAdapter adapter, ReportReasonActivity.ReportItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is checked on the field's full text, not just the changed part.
        String c = holder.contentEdit.getText().toString();
        // cut the text back to the limit, otherwise show the current count
        if (c.length() > adapter.getReportActivity().maxContentLength) {
            adapter.getReportActivity().showToast(String.format(adapter.getReportActivity().getString(R.string.et_txt_num_hint), adapter.getReportActivity().maxContentLength));
            // For example, pasting 105 characters with a limit of 100 keeps the first 100. setText
            // fires this watcher again with 100 characters, which then takes the counter branch.
            holder.contentEdit.setText(c.substring(0, adapter.getReportActivity().maxContentLength));
            // Moves the cursor to the end; otherwise the truncating setText would leave it at the
            // start.
            holder.contentEdit.setSelection(holder.contentEdit.getText().length());
            holder.contentEdit.requestFocus();
        } else {
            // The counter is filled with the current length and the limit, for example 40 and 100.
            holder.numView.setText(String.format(adapter.getReportActivity().getString(R.string.et_txt_num), c.length(), adapter.getReportActivity().maxContentLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is what isContentValid and submitReport read, so the typed text replaces the empty
        // content set when "other" was tapped.
        adapter.getReportActivity().reportContent = s.toString();
    }
}
