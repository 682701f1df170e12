/*
 * Callback with a no-op default; subclasses override onItemSelected to handle taps.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

public class ItemSelectListener {
    public void onItemSelected(int position) {
    }
}
