/*
 * Lets the user pick a reason for reporting an item and sends the report. The list shows five
 * fixed reasons plus one "other" entry with a free-text field. Tapping an entry makes it the only
 * selected one and sets reportContent: the label for a fixed reason, or empty text for "other".
 * The text watcher then fills reportContent as the user types. On submit the content must be
 * non-empty. The report goes to DynamicActionManager when report_type is "0", and to
 * PublishManager otherwise; the screen then closes. The keyboard listener and text watcher read
 * this activity's package-visible fields.
 */
package com.bratetix.commonapp.widget.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.util.KeyboardUtil;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import lib.util.StringUtil;

public class ReportReasonActivity extends BaseTitleActivity {

    private ImageView backView;

    /**
     * Package-visible so ReportKeyboardListener can refresh it.
     */
    MyRecyclerView recyclerView;
    private TextView submitView;
    private String[] reasons;
    private ReportItemAdapter adapter;
    /**
     * Mirrors the tapped item's type; it stays 0 until something is tapped, which selects the
     * fixed-reason message in isContentValid.
     */
    private int selectedType;

    private String reportType;
    private String reportId;

    /**
     * Text that will be sent; written by the click listener and by ReportTextWatcher.
     */
    String reportContent;
    /**
     * Character limit enforced by ReportTextWatcher, which also formats it into the counter and
     * the warning toast.
     */
    int maxContentLength = 100;

    private ArrayList<ReportItem> items;

    private DynamicActionManager dynamicReportSender;
    /**
     * Spacer below the list, sized by ReportKeyboardListener to keep the input above the keyboard.
     */
    View placeHolderView;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backView = (ImageView) findViewById(R.id.iv_back);
        this.recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        this.submitView = (TextView) findViewById(R.id.tv_submit);
        this.placeHolderView = findViewById(R.id.v_place_holder);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_reason);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.backView.setOnClickListener(this);
        this.submitView.setOnClickListener(this);
        // The keyboard listener needs recyclerView and placeHolderView, so findViews must have run
        // before this.
        KeyboardUtil.setOnKeyboardChangeListener(this, new ReportKeyboardListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (isContentValid()) {
                    submitReport();
                }

                break;
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Both extras may be missing; submitReport defaults a missing type to "1".
        this.reportType = intent.getStringExtra("report_type");
        this.reportId = intent.getStringExtra("report_id");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupReasonList();
    }

    /**
     * Null or empty content blocks submission. If "other" is selected, the message asks for typed
     * text (string 13); otherwise, including when nothing is selected, the message asks for a
     * choice (string 12).
     */
    private boolean isContentValid() {
        if (StringUtil.isEmptyOrNull(this.reportContent)) {
            // 1 is ReportItem.TYPE_OTHER.
            if (this.selectedType == 1) {
                showToast(R.string.activity_report_reason_13);
            } else {
                showToast(R.string.activity_report_reason_12);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds six items: the five reasons keep the default type 0 (TYPE_NORMAL) and the default
     * unselected state, and one TYPE_OTHER item is appended last.
     */
    private ArrayList<ReportItem> buildReasonItems() {
        this.reasons = new String[]{
                getString(R.string.activity_report_reason_3),
                getString(R.string.activity_report_reason_4),
                getString(R.string.activity_report_reason_5),
                getString(R.string.activity_report_reason_6),
                getString(R.string.activity_report_reason_7)};

        ArrayList<ReportItem> item_list = new ArrayList<>();
        for (String s : this.reasons) {
            ReportItem item = new ReportItem();
            item.name = s;
            item_list.add(item);
        }
        // last entry lets the user type a custom reason
        ReportItem item = new ReportItem();
        item.name = getString(R.string.activity_report_reason_8);
        item.type = ReportItem.TYPE_OTHER;
        item_list.add(item);
        return item_list;
    }

    private void setupReasonList() {
        this.items = buildReasonItems();
        // The adapter is created only once and keeps the list it was first given.
        if (this.adapter == null) {
            this.adapter = new ReportItemAdapter(this, this.items);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void submitReport() {
        // A missing or empty type is treated as "1", so it takes the PublishManager branch.
        if (StringUtil.isEmptyOrNull(this.reportType)) {
            this.reportType = "1";
        }
        // "0" is sent with only the id and content; every other value is passed on to
        // PublishManager together with the id and content.
        if ("0".equals(this.reportType)) {
            // Each sender is created lazily and kept for later submissions from this screen.
            if (dynamicReportSender == null) {
                dynamicReportSender = new DynamicActionManager(getApplication());
            }
            dynamicReportSender.report(this, this.reportId, this.reportContent);
        } else {
            if (publishReportSender == null) {
                publishReportSender = new PublishManager(getApplication());
                // The event hash code ties PublishManager's events to this activity instance.
                publishReportSender.setEventHashCode(hashCode());
            }
            publishReportSender.reportWithReason(this, this.reportType, this.reportId, this.reportContent);
        }
        // The screen closes right after the report is handed to the sender and does not wait for
        // the sender to finish.
        finish();
    }

    private PublishManager publishReportSender;

    /**
     * The input field and counter are found only in the "other" layout, so on fixed-reason rows
     * contentEdit and numView are null.
     */
    class ReportItemHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView statusView;
        public EditText contentEdit;
        public TextView numView;
        /**
         * Created at most once per holder so that rebinding does not stack duplicate watchers.
         */
        public ReportTextWatcher textWatcher;

        public ReportItemHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.statusView = itemView.findViewById(R.id.iv_status);
            this.contentEdit = (EditText) itemView.findViewById(R.id.et_content);
            this.numView = itemView.findViewById(R.id.tv_num);
        }
    }

    class ReportItemAdapter extends BaseRecyclerAdapter<ReportItemHolder, ReportItem> {


        public ReportItemAdapter(Context mContext, ArrayList<ReportItem> mDataList) {
            super(mContext, mDataList);
        }

        ReportReasonActivity getReportActivity() {
            return ReportReasonActivity.this;
        }

        /**
         * View type 1 is used for TYPE_OTHER items and 0 for all others; createItemView picks the
         * layout from this value.
         */
        @Override
        public int getItemViewType(int position) {
            ReportItem item = getItem(position);
            if (item.type == ReportItem.TYPE_OTHER) {
                return 1;
            }
            return 0;
        }

        @Override
        protected ReportItemHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new ReportItemHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_report_other_reason_list, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_report_reason_list, parent, false);
        }

        @Override
        protected void afterBindViewHolder(ReportItemHolder holder, final int position) {
            ReportItem item = getItem(position);
            // A fresh listener is bound on every bind, so a recycled row always acts on its
            // current item.
            ReportItemClickListener click = new ReportItemClickListener(item);
            holder.nameView.setText(item.name);
            holder.statusView.setSelected(item.selected);
            // only the "other" layout has an input field
            if (holder.contentEdit != null) {
                // The input and counter are shown only while "other" is selected, which happens
                // after a tap and notifyDataSetChanged.
                if (item.selected) {
                    holder.contentEdit.setVisibility(View.VISIBLE);
                    holder.numView.setVisibility(View.VISIBLE);
                    if (holder.textWatcher == null) {
                        holder.textWatcher = new ReportTextWatcher(this, holder);
                        holder.contentEdit.addTextChangedListener(holder.textWatcher);
                    }

                } else {
                    holder.contentEdit.setVisibility(View.GONE);
                    holder.numView.setVisibility(View.GONE);
                }
            }
            holder.itemView.setOnClickListener(click);
        }

    }

    private class ReportItemClickListener implements View.OnClickListener {
        private ReportItem item;

        public ReportItemClickListener(ReportItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Single selection: every item is cleared and then only the tapped one is marked.
            selectedType = this.item.type;
            v.getId();
            Iterator it = adapter.getDatas().iterator();
            while (it.hasNext()) {
                ((ReportItem) it.next()).selected = false;
            }
            this.item.selected = true;

            // A fixed reason sends its label as the content. "Other" resets the content to empty,
            // so submission is blocked until text is typed.
            if (this.item.type == ReportItem.TYPE_NORMAL) {
                reportContent = this.item.name;
            } else {
                reportContent = "";
            }

            // A full rebind refreshes every status icon and shows or hides the "other" input.
            adapter.notifyDataSetChanged();
        }

    }
}
