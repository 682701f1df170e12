/*
 * One selectable report reason: its label, selection state, optional text, and whether it is fixed
 * or free text.
 */
package com.bratetix.commonapp.widget.activity.report;

import java.io.Serializable;

public class ReportItem implements Serializable {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OTHER = 1;
    public String name;
    public boolean selected;
    public String content;
    public int type;
}
