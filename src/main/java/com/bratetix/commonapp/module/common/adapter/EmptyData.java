package com.bratetix.commonapp.module.common.adapter;

/**
 * The single row of an empty list: type 0 while the first load runs, 1 once a load gave nothing.
 */
public class EmptyData {
    public int type;

    public EmptyData() {
    }

    public EmptyData(int type) {
        this.type = type;
    }
}
