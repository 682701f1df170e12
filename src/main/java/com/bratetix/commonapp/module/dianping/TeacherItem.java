package com.bratetix.commonapp.module.dianping;

import java.io.Serializable;

public class TeacherItem implements Serializable {
    public String userid;//	String	用户ID
    public String nickname;//	String	用户诨名
    public String avatar;//	String	用户头像
    public String update_avatar_time;//	String	更新头像时间
    /**
     * Client-side pick state. TeacherAdapter flips it on tap and sets it for preselected items.
     */
    public boolean isSelected;
}
