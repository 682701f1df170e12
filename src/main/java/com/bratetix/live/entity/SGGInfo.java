/*
 * Private string fields read through getters, plus two checks that turn giftid and islux into
 * booleans.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * 房间里的一次送礼：送礼人、收礼人及双方送后的余额/点数，content 为消息列表里显示的文字
 */
public class SGGInfo implements Serializable {
    private String content;
    private String fromid;
    private String fromname;
    private String fromyue;
    private String frombalance2;
    private String toid;
    private String toname;
    private String toyue;
    private String topoint;
    private String giftid;
    private String giftname;
    private String giftcount;
    private String islux;

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getFromyue() {
        return fromyue;
    }

    public String getFrombalance2() {
        return frombalance2;
    }

    public String getToid() {
        return toid;
    }

    public String getToyue() {
        return toyue;
    }

    public String getTopoint() {
        return topoint;
    }

    /**
     * True only for a non-null, non-empty giftid: null and "" give false, while "12" and even " "
     * give true, since isEmpty checks length alone.
     */
    public boolean isValiedGift() {
        return giftid != null && !giftid.isEmpty();
    }

    /**
     * True only when islux is exactly "1"; "0", "true", " 1" and null all give false, and null
     * cannot throw because the literal is the receiver.
     */
    public boolean isLuxGift() {
        return "1".equals(islux);
    }
}
