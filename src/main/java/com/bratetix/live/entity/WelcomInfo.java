/*
 * Models a room-entry welcome payload: the entering user's profile, top info, an image with its
 * height, bot words, an entry car and a car-hiding flag, plus chat bubble colours. The nested
 * UserInfo holds profile, level, font and guard strings. When no sort key was supplied, its
 * getSortvalue builds one from vip level, rich level, total cost and user number. The top-level
 * isGuard reads through userinfo, so userinfo must be set before it is called.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class WelcomInfo implements Serializable {
    public String source;
    private UserInfo userinfo;
    private TopInfo topinfo;
    private String img;
    private BotWords botwords;
    private String imgh;
    private Car car;
    private String closecar;//是否关闭进场座驾显示 1 屏蔽


    public String chat_bg_color;//气泡背景颜色
    public String chat_bg_color1;//气泡背景颜色 渐变色
    public String chat_border_color;//气泡边框颜色


    /**
     * Delegates to UserInfo.isGuard, which reads guard rather than isguard. Throws
     * NullPointerException if userinfo was never set.
     */
    public boolean isGuard() {
        return getUserinfo().isGuard();
    }


    /**
     * Shows the car unless closecar is exactly "1"; null or any other value allows it.
     */
    public boolean canShowCar() {
        return !"1".equals(closecar);
    }

    /**
     * Has no fields, so only whether it is present in the payload is carried.
     */
    public static class BotWords implements Serializable {

    }

    /**
     * Holds gift-style fields for the entry car; its state uses the same "hide" convention as
     * PublicMsg.
     */
    public static class Car implements Serializable {

        private String giftid;
        private String giftimage;
        private String giftname;
        private String state;
        private String xinren;

        public String getGiftid() {
            return giftid;
        }

        public String getGiftimage() {
            return giftimage;
        }

        public String getGiftname() {
            return giftname;
        }

        public String getState() {
            return state;
        }

        public String getXinren() {
            return xinren;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public void setGiftimage(String giftimage) {
            this.giftimage = giftimage;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setXinren(String xinren) {
            this.xinren = xinren;
        }

        /**
         * True only for the exact state "hide"; null or any other value gives false.
         */
        public boolean isHideUser() {
            if ("hide".equals(state)) {
                return true;
            }
            return false;
        }

    }

    /**
     * Profile of the entering user, with every field kept as the raw string received. Only
     * getSortvalue, getTotalcost and getViplevel change state when read.
     */
    public static class UserInfo implements Serializable {

        private String accountfrom;
        private String anum;
        private String balance;
        private String balance2;
        private String blocklevel;
        private String clanid;
        private String clantype;
        /**
         * Font fields are stored as raw strings, with no parsing or defaults.
         */
        private String fontcolor;
        private String fontfamily;
        private String fontsize;
        private String fontstyle;
        private String fontweight;
        /**
         * isguard and guard are separate fields: isGuard checks only guard, while getIsguard
         * returns isguard.
         */
        private String isguard;
        private String guard;
        private String islianghao;
        private String medalname;
        private String medalvalid;
        private String nickname;
        private String orderbyjs;
        /**
         * Unlike viplevel, richlevel has no default in its getter, so getSortvalue can embed
         * "null" here.
         */
        private String richlevel;
        private String sortvalue;
        private String starlevel;
        private String tietiao;
        private String totalcost;
        private String totalpoint;
        private String type;
        private String update_avatar_time;
        private String usercate;
        private String userid;
        private String usernumber;
        private String usertype;
        private String viplevel;
        private String xinren;
        /**
         * This field is public, unlike the others, and has no accessor.
         */
        public String guizhu;

        public boolean isGuard() {
            return "1".equals(guard);
        }

        public String getAccountfrom() {
            return accountfrom;
        }

        public String getAnum() {
            return anum;
        }

        public String getBalance() {
            return balance;
        }

        public String getBalance2() {
            return balance2;
        }

        public String getBlocklevel() {
            return blocklevel;
        }

        public String getClanid() {
            return clanid;
        }

        public String getClantype() {
            return clantype;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getFontfamily() {
            return fontfamily;
        }

        public String getFontsize() {
            return fontsize;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public String getFontweight() {
            return fontweight;
        }

        public String getIsguard() {
            return isguard;
        }

        public String getIslianghao() {
            return islianghao;
        }

        public String getMedalname() {
            return medalname;
        }

        public String getMedalvalid() {
            return medalvalid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrderbyjs() {
            return orderbyjs;
        }

        public String getRichlevel() {
            return richlevel;
        }

        /**
         * Builds and caches a key only when sortvalue is empty. The key joins viplevel, richlevel,
         * totalcost and Integer.MAX_VALUE minus usernumber with ",|". It reads the raw fields, so
         * a missing level shows as "null" unless getViplevel or getTotalcost ran first. For
         * example, "3", "10", "500" and usernumber "1000" give "3,|10,|500,|2147482647". A null or
         * non-numeric usernumber throws NumberFormatException.
         */
        public String getSortvalue() {
            if (TextUtils.isEmpty(sortvalue)) {
                // The subtraction is done in long arithmetic, so a smaller user number gives a
                // larger last segment and cannot overflow.
                sortvalue = new StringBuilder().append(viplevel).append(",|")
                        .append(richlevel).append(",|")
                        .append(totalcost).append(",|")
                        .append(Integer.MAX_VALUE - Long.valueOf(usernumber)).toString();
            }
            return sortvalue;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public String getTietiao() {
            return tietiao;
        }

        public String getTotalcost() {
            // Writes "0" into the field when it is empty or null, so a later getSortvalue call
            // sees "0".
            if (TextUtils.isEmpty(totalcost)) {
                totalcost = "0";
            }
            return totalcost;
        }

        public String getTotalpoint() {
            return totalpoint;
        }

        public String getType() {
            return type;
        }

        public String getUpdate_avatar_time() {
            return update_avatar_time;
        }

        public String getUsercate() {
            return usercate;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getViplevel() {
            // Stores "0" the same way, which also affects a later getSortvalue.
            if (TextUtils.isEmpty(viplevel)) {
                viplevel = "0";
            }
            return viplevel;
        }

        public String getXinren() {
            return xinren;
        }

        public void setAccountfrom(String accountfrom) {
            this.accountfrom = accountfrom;
        }

        public void setAnum(String anum) {
            this.anum = anum;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBalance2(String balance2) {
            this.balance2 = balance2;
        }

        public void setBlocklevel(String blocklevel) {
            this.blocklevel = blocklevel;
        }

        public void setClanid(String clanid) {
            this.clanid = clanid;
        }

        public void setClantype(String clantype) {
            this.clantype = clantype;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public void setFontfamily(String fontfamily) {
            this.fontfamily = fontfamily;
        }

        public void setFontsize(String fontsize) {
            this.fontsize = fontsize;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }

        public void setFontweight(String fontweight) {
            this.fontweight = fontweight;
        }

        public void setIsguard(String isguard) {
            this.isguard = isguard;
        }

        public void setIslianghao(String islianghao) {
            this.islianghao = islianghao;
        }

        public void setMedalname(String medalname) {
            this.medalname = medalname;
        }

        public void setMedalvalid(String medalvalid) {
            this.medalvalid = medalvalid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrderbyjs(String orderbyjs) {
            this.orderbyjs = orderbyjs;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }

        public void setTietiao(String tietiao) {
            this.tietiao = tietiao;
        }

        /**
         * Setting totalcost or viplevel does not clear a cached sortvalue that was built from the
         * earlier values.
         */
        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }

        public void setTotalpoint(String totalpoint) {
            this.totalpoint = totalpoint;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdate_avatar_time(String update_avatar_time) {
            this.update_avatar_time = update_avatar_time;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Must be a decimal integer string if getSortvalue will need to build a key.
         */
        public void setUsernumber(String usernumber) {
            this.usernumber = usernumber;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public void setViplevel(String viplevel) {
            this.viplevel = viplevel;
        }

        public void setXinren(String xinren) {
            this.xinren = xinren;
        }
    }

    public BotWords getBotwords() {
        return botwords;
    }

    public Car getCar() {
        return car;
    }

    public String getImg() {
        return img;
    }

    public String getImgh() {
        return imgh;
    }

    public TopInfo getTopinfo() {
        return topinfo;
    }

    /**
     * The top-level isGuard requires this to be non-null.
     */
    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setBotwords(BotWords botwords) {
        this.botwords = botwords;
    }

    /**
     * canShowCar does not check car, so a null car with closecar unset still returns true.
     */
    public void setCar(Car car) {
        this.car = car;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public void setTopinfo(TopInfo topinfo) {
        this.topinfo = topinfo;
    }

    /**
     * Replacing userinfo changes what the top-level isGuard reports.
     */
    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
