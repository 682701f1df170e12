package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class Gift implements Serializable {
    public int giftid;
    public String giftname;
    public String giftimage;
    public String giftprice;
    /**
     * Luxury gifts only: the full-screen animation, played by LuxGiftView.
     */
    public String giftvideo;
}
