/*
 * Shows a bottom dialog with a wheel of TagItem entries and reports the chosen tag. The list must
 * be set with setTagList before the dialog is created, since afterOnCreate hands it to the wheel.
 * Scrolling the wheel stores the current item in selectedTag through TagWheelListener. Confirm
 * passes that tag to the listener and dismisses; cancel only dismisses. Every dismissal, whichever
 * way it happens, ends in TagSelectListener.onDismissed through TagDialogDismissListener.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.BaseWheelAdapter;
import lib.wheelview.one.widget.WheelItem;
import lib.wheelview.one.widget.WheelView;

public class TagSelectDialog extends BaseDialog {

    private WheelView tagWheel;
    private TextView cancelView;
    private TextView confirmView;
    private ArrayList<TagItem> tagList;
    /**
     * Stays null until the wheel reports a selection; package access lets TagWheelListener write
     * it.
     */
    TagItem selectedTag;
    /**
     * Package access lets TagDialogDismissListener reach it; it may be null, and both users check
     * for that.
     */
    TagSelectListener listener;

    public TagSelectDialog(@NonNull Context context) {
        super(context);
    }

    public TagSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_publish_tag);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagWheel = findViewById(R.id.wv_tag);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1F, 0F, Gravity.BOTTOM);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tagWheel.setWheelSize(5);
        tagWheel.setWheelAdapter(new TagWheelAdapter(getActivity()));
        // tagList is read only here, so a later setTagList call does not reach the wheel.
        tagWheel.setWheelData(tagList);
        tagWheel.setSelection(0);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.common_dialog_selector_txt);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        tagWheel.setStyle(style);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tagWheel.setOnWheelItemSelectedListener(new TagWheelListener(this));
        // Setting the dismiss listener here means confirm, cancel and any other dismissal all
        // report onDismissed.
        setOnDismissListener(new TagDialogDismissListener(this));
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_confirm) {
            // Confirming before any wheel selection skips onTagSelected but still dismisses.
            if (listener != null && selectedTag != null) {
                listener.onTagSelected(selectedTag);
            }
            dismiss();
        }
    }

    public void setTagList(ArrayList<TagItem> tagList) {
        this.tagList = tagList;
    }

    public void setTagSelectListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Base class with empty methods, so a subclass overrides only the events it needs.
     */
    public static class TagSelectListener {
        public void onTagSelected(TagItem tagItem) {
        }

        public void onDismissed() {
        }
    }

    /**
     * Reuses the given row when there is one, which must be a WheelItem for the cast, and
     * otherwise creates one; each row shows its item's name.
     */
    private class TagWheelAdapter extends BaseWheelAdapter<TagItem> {

        private Context context;

        public TagWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new WheelItem(context);
            }

            ((WheelItem) convertView).setText(getItem(position).name);

            return convertView;
        }
    }
}
