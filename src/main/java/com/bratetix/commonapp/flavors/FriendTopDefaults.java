/*
 * Builds friend-page tab lists as FriendTopListResponse objects. Tab titles come from string
 * resources and each tab's type string is fixed in code. Each builder makes fresh items and a
 * fresh list per call, sets code "200" and gives defaulton "1" to exactly one tab. The Resources
 * argument must not be null, since every builder calls getString on it.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopListResponse;

import java.util.ArrayList;

public class FriendTopDefaults {
    /**
     * The result is fan then shouhu, with fan at index 0 as the default.
     */
    public static FriendTopListResponse buildFanShouhuList(android.content.res.Resources r) {
        FriendTopListResponse resp = new FriendTopListResponse();
        resp.setCode("200");
        ArrayList<FriendTopItem> lists = new ArrayList<>();

        FriendTopItem fan = new FriendTopItem();
        fan.name = r.getString(R.string.friend_top_fan);
        fan.type = "fan";

        FriendTopItem shouhu = new FriendTopItem();
        shouhu.name = r.getString(R.string.friend_top_shouhu);
        shouhu.type = "shouhu";

        fan.defaulton = "1";

        lists.add(fan);
        lists.add(shouhu);
        resp.data = lists;
        return resp;
    }

    /**
     * The add order differs from the build order. fav is added first and is the default, so the
     * result is fav, then tuijian.
     */
    public static FriendTopListResponse buildTuijianFavList(android.content.res.Resources r) {
        FriendTopListResponse resp = new FriendTopListResponse();
        resp.setCode("200");
        ArrayList<FriendTopItem> lists = new ArrayList<>();

        FriendTopItem jujian = new FriendTopItem();
        jujian.name = r.getString(R.string.friend_top_tuijian);
        jujian.type = "tuijian";

        FriendTopItem fav = new FriendTopItem();
        fav.name = r.getString(R.string.friend_top_fav);
        fav.type = "fav";

        fav.defaulton = "1";

        lists.add(fav);
        lists.add(jujian);
        resp.data = lists;
        return resp;
    }

    /**
     * Here the default sits at index 1, unlike buildFanShouhuList, where fan at index 0 is the
     * default.
     */
    public static FriendTopListResponse buildFanFavCompanyList(android.content.res.Resources r) {
        FriendTopListResponse resp = new FriendTopListResponse();
        resp.setCode("200");
        ArrayList<FriendTopItem> lists = new ArrayList<>();

        FriendTopItem fan = new FriendTopItem();
        fan.name = r.getString(R.string.friend_top_fan);
        fan.type = "fan";

        FriendTopItem fav = new FriendTopItem();
        fav.name = r.getString(R.string.friend_top_fav);
        fav.type = "fav";

        FriendTopItem com = new FriendTopItem();
        com.name = r.getString(R.string.friend_top_company);
        com.type = "company";

        // Only the order of the add calls below decides positions; when defaulton is set has no
        // effect on them.
        fav.defaulton = "1";

        // The order here is fan, fav, company, the tab indexes (FRIENDINDEX 0 fans, 1 follows) the
        // friend list is opened with. fav is the only item with defaulton "1".
        lists.add(fan);
        lists.add(fav);
        lists.add(com);
        resp.data = lists;
        return resp;
    }
}
