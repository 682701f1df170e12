package com.bratetix.commonapp.module.dynamic;

/**
 * In the grid, the loading footer (a null item) takes the whole row; every dynamic takes one cell.
 */
class DynamicSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    final DynamicListManager manager;

    DynamicSpanSizeLookup(DynamicListManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        if (manager.dynamicItems != null && position < manager.dynamicItems.size() && manager.dynamicItems.get(position) == null) {
            return manager.spanCount;
        }
        return 1;
    }
}
