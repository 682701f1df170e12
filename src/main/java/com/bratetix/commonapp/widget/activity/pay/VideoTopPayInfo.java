package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

/**
 * A video top-placing purchase handed to PayCourseActivity (PAYTYPE 5);
 * how each channel pays ("h5" or "sdk"; empty when the channel is off) and the price.
 */
public class VideoTopPayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String payid;
    public String videoid;
    public String price;
}
