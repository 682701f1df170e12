package com.bratetix.commonapp.module.dynamic.event;

/**
 * The dynamic with this id was deleted.
 */
public class DeleteDynamicData {
    public String id;
}
