package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * The promotion page sent by the web page's "extension_code" command: background, QR picture and
 * where the QR sits on the background.
 */
public class TuiGuangInfo implements Serializable {
    public String share_page_bg;
    public String share_url;
    public String share_url_str;
    public String page_bg_w;
    public String page_bg_h;
    public String page_qr_w;
    public String page_qr_h;
    public String top;
    public String left;
}
