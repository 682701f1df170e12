package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

/**
 * A click on a list's extra row (the empty-state row, a header or a footer).
 */
public abstract class CommonClickListener implements View.OnClickListener {
}
