package com.bratetix.commonapp.module.shop.activity.shouhu.pojo;

import java.util.ArrayList;

/**
 * The anchor's guard info: who they are, how many guard them, whether the viewer does (is_guard
 * "1"), the top guards of all time, this month and this week, and the other guards.
 */
public class GetGuardInfoData {
    public String avatar;
    public String nickname;
    public String sumpoint;
    public String guard_num;
    public String is_guard;
    public Top3 top3;
    public ArrayList<GuardItemInfo> list;

    public boolean selfIsGuard() {
        return "1".equals(is_guard);
    }

    public static class Top3 {
        public GuardItemInfo total;
        public GuardItemInfo this_month;
        public GuardItemInfo this_week;
    }
}
