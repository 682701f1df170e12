/*
 * Carries one public chat message: the sender's id, name and levels, the content, an image with
 * its height, the target name, a state and the sender category, plus public bubble colour and
 * animation fields. Some getters normalise missing values by writing the default back into the
 * field. Predicates classify the message by content prefix and by state.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

import lib.util.StringUtil;

public class PublicMsg implements Serializable {
    private String content;
    private String fromid;
    private String fromlevel;
    private String fromlevelanchor;
    private String fromname;
    private String img;
    private String imgh;
    private String state;
    private String toname;
    private String guizhu;
    private String usercate;//发表用户类型

    public String chat_bg_color;//气泡背景颜色
    public String chat_bg_color1;//气泡背景颜色 渐变色
    public String chat_border_color;//气泡边框颜色
    public boolean isadmin;
    public String svga_assets_path;//动画地址
    public String svga_assets_png;//动画图片

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public String getFromlevelanchor() {
        return fromlevelanchor;
    }

    public String getFromname() {
        return fromname;
    }

    public String getGuizhu() {
        // Writes "0" back into the field when it is empty or null, so later reads and
        // serialisation also see "0".
        if (StringUtil.isEmptyOrNull(guizhu)) {
            guizhu = "0";
        }
        return guizhu;
    }

    public String getImg() {
        // Only the literal text "null" is replaced by an empty string; a real null is returned
        // unchanged.
        if ("null".equals(img)) {
            img = "";
        }
        return img;
    }

    public String getImgh() {
        // Unlike getImg, an empty or null height is also replaced, by "0.001", and the replacement
        // is stored in the field.
        if ("null".equals(imgh)||TextUtils.isEmpty(imgh)) {
            imgh = "0.001";
        }
        return imgh;
    }

    public String getState() {
        return state;
    }

    public String getToname() {
        return toname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public void setFromlevelanchor(String fromlevelanchor) {
        this.fromlevelanchor = fromlevelanchor;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setGuizhu(String guizhu) {
        this.guizhu = guizhu;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getUsercate() {
        return usercate;
    }

    public void setUsercate(String usercate) {
        this.usercate = usercate;
    }

    /**
     * True when content starts with "sz_svga_" or "zd_lot_". For example, "zd_lot_5" gives true,
     * and empty or null content gives false.
     */
    public boolean isShaiziSvga() {
        if (StringUtil.isEmptyOrNull(content)) {
            return false;
        }
        if (content.startsWith("sz_svga_")) {
            return true;
        }

        if (content.startsWith("zd_lot_")) {
            return true;
        }

        return false;
    }

    /**
     * 是不是表情动画
     */
    public boolean isEmojiSvga() {
        // Uses the same prefix test as isShaiziSvga, with the prefixes "em_svga_" and "em_lot_".
        if (StringUtil.isEmptyOrNull(content)) {
            return false;
        }
        if (content.startsWith("em_svga_")) {
            return true;
        }

        if (content.startsWith("em_lot_")) {
            return true;
        }


        return false;
    }

    public boolean isHideUser() {
        // Only the exact state "hide" marks the sender as hidden; null gives false.
        if ("hide".equals(state)) {
            return true;
        }
        return false;
    }
}
