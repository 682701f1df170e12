/*
 * Plain row data. type is the kind each task sets, such as 0 for public text, 1 for welcome or 10
 * for SVGA, and content holds the parsed HTML.
 */
package com.bratetix.commonapp.widget.view.roommsg;

/**
 * 房间消息列表的一行
 */
public class RoomMsgItem {
    public int type;
    public CharSequence content;
    public String userid;
    public String level;
    public String levelanchor;
    public boolean isadmin;
    public boolean ishide;
    public boolean canclick;
    public String costumImg;
    public float costumImgh;
    public int bg_color;
    public int bg_color1;
    public String svga_assets_path;
    public String svga_assets_png;
    public boolean svga_loop;
    public boolean svga_parsed;
}
