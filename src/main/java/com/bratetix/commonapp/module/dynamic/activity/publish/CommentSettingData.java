package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

/**
 * Who may comment on a new dynamic: type 0 everyone, 1 friends only; typename is its label.
 */
public class CommentSettingData implements Serializable {
    public int type;
    public String typename;
}
