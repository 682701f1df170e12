/*
 * Builds the fixed list of ten privilege entries for the noble page. Each entry has a level
 * string, a title, a two-line description and a pair of drawables stored in imgResIdOn and
 * imgResIdNo. Entries are added in non-decreasing level order, 1 through 5, so a caller walking
 * the list meets lower levels first. No entry carries a default flag and no response wrapper is
 * built.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;

import java.util.ArrayList;

public class NobleprivilegeDefaults {
    /**
     * Level counts: three entries at "1", two at "2", two at "3", one at "4" and two at "5", ten
     * in all.
     */
    public static ArrayList<TeQuanItem> buildPrivilegeList(){
        ArrayList<TeQuanItem> lists = new ArrayList<>();

        TeQuanItem tongzhi = new TeQuanItem();
        // level is a string, so comparing levels as numbers needs parsing first; compared as text,
        // "10" would sort before "2".
        tongzhi.level = "1";
        tongzhi.name = "开通通知";
        // The embedded \n puts a line break inside the description text.
        tongzhi.txt = "开通时\n全站广播";
        tongzhi.imgResIdOn = R.drawable.tongzhi_on;
        tongzhi.imgResIdNo = R.drawable.tongzhi_no;

        TeQuanItem xunzhang = new TeQuanItem();
        xunzhang.level = "1";
        xunzhang.name = "贵族勋章";
        xunzhang.txt = "贵族勋章\n专属身份勋章";
        xunzhang.imgResIdOn = R.drawable.xunzhang_on;
        xunzhang.imgResIdNo = R.drawable.xunzhang_no;

        TeQuanItem jinchang = new TeQuanItem();
        jinchang.level = "1";
        jinchang.name = "欢迎进场";
        jinchang.txt = "进场显示\n贵族炫酷特效";
        jinchang.imgResIdOn = R.drawable.jinchang_on;
        jinchang.imgResIdNo = R.drawable.jinchang_no;


        TeQuanItem zuojia = new TeQuanItem();
        zuojia.level = "2";
        zuojia.name = "专属座驾";
        zuojia.txt = "专属座驾\n专属身份座驾";
        zuojia.imgResIdOn = R.drawable.zuojia_on;
        zuojia.imgResIdNo = R.drawable.zuojia_no;

        TeQuanItem jiasu = new TeQuanItem();
        jiasu.level = "2";
        jiasu.name = "加速升级";
        jiasu.txt = "消费额外增加\n20%的经验值";
        jiasu.imgResIdOn = R.drawable.jiasu_on;
        jiasu.imgResIdNo = R.drawable.jiasu_no;


        TeQuanItem danmu = new TeQuanItem();
        danmu.level = "3";
        danmu.name = "贵族弹幕";
        danmu.txt = "与众不同的贵族\n头像弹幕";
        danmu.imgResIdOn = R.drawable.danmu_on;
        danmu.imgResIdNo = R.drawable.danmu_no;


        TeQuanItem zslw = new TeQuanItem();
        zslw.level = "3";
        zslw.name = "专属礼物";
        zslw.txt = "贵族专属\n豪华特效礼物";
        zslw.imgResIdOn = R.drawable.zslw_on;
        zslw.imgResIdNo = R.drawable.zslw_no;

        TeQuanItem yinshen = new TeQuanItem();
        yinshen.level = "4";
        yinshen.name = "隐身进场";
        yinshen.txt = "隐身进房\n低调看直播";
        yinshen.imgResIdOn = R.drawable.yinsheg_on;
        yinshen.imgResIdNo = R.drawable.yinsheg_no;

        TeQuanItem jinyan = new TeQuanItem();
        jinyan.level = "5";
        jinyan.name = "防禁言";
        jinyan.txt = "贵族用户将无法\n被房管禁言";
        jinyan.imgResIdOn = R.drawable.jinyan_on;
        jinyan.imgResIdNo = R.drawable.jinyan_no;


        TeQuanItem csm = new TeQuanItem();
        csm.level = "5";
        csm.name = "传送门";
        csm.txt = "明星每月2次\n至尊每月4次";
        csm.imgResIdOn = R.drawable.csm_on;
        csm.imgResIdNo = R.drawable.csm_no;

        // The add order sets the list order. It follows the declaration order and keeps the levels
        // non-decreasing.
        lists.add(tongzhi);
        lists.add(xunzhang);
        lists.add(jinchang);
        lists.add(zuojia);
        lists.add(jiasu);
        lists.add(danmu);
        lists.add(zslw);
        lists.add(yinshen);
        lists.add(jinyan);
        lists.add(csm);
        return lists;
    }

}
