package com.bratetix.commonapp.module.dianping;

import java.io.Serializable;

public class MingShiCateItem implements Serializable {
    public int id;//	int	分类ID
    public String name;//	String	分类名
    /**
     * ischoose is overwritten locally from selectedCateId each time the tags are built, so the
     * server's value is not kept.
     */
    public String ischoose;//	String	选择状态,"1"是选择状态，"0"是没有选择

}
