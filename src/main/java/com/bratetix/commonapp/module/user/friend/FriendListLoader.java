/*
 * Builds paged list requests for fans, follows, friends and selectable friends, and sends each one
 * through HttpUtil. Each load method creates its holder on first use, stamps it with the requested
 * user id and passes it to requestList as the target. FriendTopCallback carries this loader and
 * that target. parseResponse turns the JSON into a list, and dispatchResults stores it in the
 * matching holder and posts that holder on the default EventBus. Follow lists may also be saved to
 * FollowCache, while friend and select-user lists are sorted by first pinyin letter.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.message.FollowCache;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FanFavListResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.pinyin4j.PinYinUtil;

/**
 * Fetches fan, follow and friend lists. Each load method lazily creates its own data holder, and
 * every holder stays alive afterwards. dispatchResults posts each response to the holder that
 * asked for it.
 */
public class FriendListLoader {
    public Application app;
    /**
     * Each holder is created once and never replaced, so the reference passed as target stays
     * comparable by identity in dispatchResults.
     */
    private FriendListData friendListData;
    private FavListData favListData;
    private FanListData fanListData;
    private SelectUserListData selectUserListData;
    private FollowCache followCache;

    public FriendListLoader(Application app) {
        this.app = app;
    }

    /**
     * Sorts the given list in place and returns that same list; dispatchResults ignores the return
     * value.
     */
    private ArrayList<FanFavItem> sortByPinyin(ArrayList<FanFavItem> allList) {
        PinYinComparator comparator = new PinYinComparator();
        Collections.sort(allList, comparator);
        return allList;
    }

    public void loadFanListAll(int page, int pageSize, String key) {
        loadFanListFiltered(page, pageSize, key, null);
    }

    /**
     * Sends page and pageSize as the page and num parameters. The holder is shared across calls,
     * so its userid names the user of the latest request, not necessarily the one a pending
     * response belongs to.
     */
    public void loadFriends(int page, int pageSize, String key) {
        if (friendListData == null) {
            friendListData = new FriendListData();
        }
        friendListData.userid = key;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", key);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        requestList(ApiConfig.baseUrl + "v5/friends?", params, friendListData);
    }

    /**
     * Sends the same v5/friends request as loadFriends but to a separate holder, so
     * dispatchResults turns the answer into SelectUser rows instead.
     */
    public void loadSelectUsers(int page, int pageSize, String key) {
        if (selectUserListData == null) {
            selectUserListData = new SelectUserListData();
        }
        selectUserListData.userid = key;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", key);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        requestList(ApiConfig.baseUrl + "v5/friends?", params, selectUserListData);
    }

    /**
     * condition is sent only when it is neither null nor empty, so both of those mean no filter.
     */
    public void loadFollows(int page, int pageSize, String key, String condition) {
        if (favListData == null) {
            favListData = new FavListData();
        }
        favListData.userid = key;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(condition)) {
            params.add("condition", condition);
        }
        params.add("user_id", key);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        requestList(ApiConfig.baseUrl + "v5/follows?", params, favListData);
    }

    public void loadFanList(int page, int pageSize, String key) {
        loadFanListFiltered(page, pageSize, key, null);
    }

    /**
     * Unlike follows and friends, the user goes out as target_id. Example: (2, 20, "u1", null)
     * sends target_id=u1, page=2, num=20 and no condition.
     */
    public void loadFanListFiltered(int page, int pageSize, String key, String condition) {
        if (fanListData == null) {
            fanListData = new FanListData();
        }
        fanListData.userid = key;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(condition)) {
            params.add("condition", condition);
        }
        params.add("target_id", key);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        requestList(ApiConfig.baseUrl + "v5/fans?", params, fanListData);
    }

    /**
     * Only the holder that asked (target) receives the list. The friend and select-user branches
     * sort it in place.
     */
    final void dispatchResults(ArrayList<FanFavItem> data, Object target) {
        // Branches compare by identity; a holder that was never created is null and cannot match
        // the non-null target.
        if (target == fanListData) {
            fanListData.list = data;
            EventBus.getDefault().post(fanListData);
        }
        if (target == favListData) {
            cacheList(data);
            favListData.list = data;
            EventBus.getDefault().post(favListData);
        }
        if (target == friendListData) {
            // A null or empty list skips sorting but is still stored and posted, so subscribers
            // see the empty result.
            if (!ListUtil.isEmptyOrNull(data)) {
                sortByPinyin(data);
            }
            ignoreList(data);
            friendListData.list = data;
            EventBus.getDefault().post(friendListData);
        }
        if (target == selectUserListData) {
            // Stays null when the response had no items, so the posted holder carries a null list
            // rather than an empty one.
            ArrayList<SelectUser> selectUsers = null;
            if (!ListUtil.isEmptyOrNull(data)) {
                selectUsers = toSelectUsers(data);
            }
            selectUserListData.list = selectUsers;
            EventBus.getDefault().post(selectUserListData);
        }
    }

    /**
     * Sorts data in place, then maps each item that has a user into an unselected, changeable,
     * non-group SelectUser whose avatar URL comes from the user id and avatar update time. Items
     * with a null user are dropped, so the result can be shorter than data.
     */
    private ArrayList<SelectUser> toSelectUsers(ArrayList<FanFavItem> data) {
        PinYinComparator comparator = new PinYinComparator();
        Collections.sort(data, comparator);
        ArrayList<SelectUser> dest = new ArrayList<>();
        for (FanFavItem fanFavItem : data) {
            User user = fanFavItem.getUser();
            if (user == null) {
                continue;
            }
            SelectUser selectUser = new SelectUser();
            selectUser.selected = false;
            selectUser.canchange = true;
            selectUser.isgroup = false;
            selectUser.avatar = ApiConfig.getAvatarUrl(user.id, user.update_avatar_time);
            selectUser.userid = user.id;
            selectUser.usernumber = user.haoma;
            selectUser.nickname = user.nickname;
            dest.add(selectUser);
        }
        return dest;
    }

    private void ignoreList(ArrayList<FanFavItem> data) {
    }

    /**
     * Counts whole pages only, by integer division: 45 items at pageSize 20 give 2, and a null or
     * empty list gives 0.
     */
    public static int countPages(ArrayList<FanFavItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / pageSize;
    }

    /**
     * True when the list ends exactly on a page boundary; onPageLoaded uses this to decide whether
     * another page may follow. For example, 40 items at pageSize 20 give true, 45 give false, and
     * a null or empty list gives false.
     */
    public static boolean isPageFull(ArrayList<FanFavItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return items.size() % pageSize == 0;
    }

    private void requestList(String url, HttpUtil.RequestParams requestParams, Object target) {
        // The callback holds this loader and the asking holder so the response goes back to it.
        HttpUtil.getInstance(app).request(url, requestParams, new FriendTopCallback(this, target));
    }

    /**
     * Returns the data only when api_code is the string "200"; any other code yields null. A parse
     * failure, or an exception from a missing body or api_code, goes to handleParseError and also
     * yields null.
     */
    ArrayList<FanFavItem> parseResponse(CallMessage callMessage, String result) {
        ArrayList<FanFavItem> list = null;
        try {
            Gson gson = new Gson();
            FanFavListResponse response = gson.fromJson(result, FanFavListResponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(app).handleParseError(callMessage, result);
        }
        return list;
    }

    private void cacheList(ArrayList<FanFavItem> data) {
        // The flav_cache_followlist boolean resource decides whether anything is saved; when it is
        // false, no FollowCache is ever created.
        if (App.getApp().getResources().getBoolean(R.bool.flav_cache_followlist)) {
            if (followCache == null) {
                followCache = new FollowCache(app);
            }
            followCache.save(data);
        }
    }

    /**
     * Compares only the first pinyin letter, ignoring case. Any failure, such as a null user, null
     * nickname or empty pinyin, counts as an empty letter, so those items sort first and keep
     * their relative order among themselves.
     */
    private class PinYinComparator implements Comparator<FanFavItem> {

        @Override
        public int compare(FanFavItem o1, FanFavItem o2) {
            return firstLetter(o1).compareTo(firstLetter(o2));
        }

        private String firstLetter(FanFavItem item) {
            try {
                return PinYinUtil.toPinYin(item.getUser().nickname).substring(0, 1).toLowerCase();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Routes to USERINFOACTIVITY with the user id as the USERID extra; fav must have a non-null
     * user.
     */
    public static void openUserInfo(Activity fa, FanFavItem fav) {
        Intent intent = new Intent();
        intent.putExtra("USERID", fav.getUser().id);
        ActivityRouter.of("USERINFOACTIVITY").start(fa, intent);
    }

    /**
     * Shares favListData and v5/follows with loadFollows, so its result is cached and posted the
     * same way. show_yinxiang and only_rest are sent as "1" only when their flag is true; a false
     * flag omits the parameter.
     */
    public void loadFollowsFiltered(int pageIndex, int pageSize, String userId, boolean filterYinxiang, boolean onlyFollowing) {
        if (favListData == null) {
            favListData = new FavListData();
        }
        favListData.userid = userId;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.add("user_id", userId);
        if (filterYinxiang) {
            requestParams.add("show_yinxiang", "1");
        }
        if (onlyFollowing) {
            requestParams.add("only_rest", "1");
        }
        requestParams.add("page", String.valueOf(pageIndex));
        requestParams.add("num", String.valueOf(pageSize));
        requestList(ApiConfig.baseUrl + "v5/follows?", requestParams, favListData);
    }
}
