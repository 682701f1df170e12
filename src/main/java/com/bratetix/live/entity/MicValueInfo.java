/*
 * Carries a public list of string values, null until assigned.
 */
package com.bratetix.live.entity;

import java.util.ArrayList;
import java.io.Serializable;

public class MicValueInfo implements Serializable {
    public ArrayList<String> values;
}
