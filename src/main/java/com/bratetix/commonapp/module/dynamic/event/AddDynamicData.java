package com.bratetix.commonapp.module.dynamic.event;

/**
 * A dynamic was published; hashCode is the publishing screen's tag.
 */
public class AddDynamicData {
    public int hashCode;
}
