package com.bratetix.commonapp.module.xuanjue;

/**
 * Empty marker interface with no methods, implemented by XuanJueListFragment.
 */
public interface XuanJueMarker {
}
