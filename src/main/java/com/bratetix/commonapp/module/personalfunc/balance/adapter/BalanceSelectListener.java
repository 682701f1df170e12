package com.bratetix.commonapp.module.personalfunc.balance.adapter;

/**
 * Told which recharge item was tapped.
 */
public interface BalanceSelectListener {
    void onItemSelected(int position);
}
