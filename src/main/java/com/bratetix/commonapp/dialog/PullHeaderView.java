package com.bratetix.commonapp.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh header: a spinner shown above the list while it is pulled down.
 */
public class PullHeaderView implements PullLayout.Header {
    @Override
    public View createView(ViewGroup parent) {
        return new ProgressBar(parent.getContext());
    }
}
