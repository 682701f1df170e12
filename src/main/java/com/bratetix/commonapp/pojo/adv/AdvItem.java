/*
 * Describes an advert entry and decides how its link opens: a link of the form type&&id with a
 * known type opens a matching in-app detail page and reports false, while anything else reports
 * true so the caller handles it.
 */
package com.bratetix.commonapp.pojo.adv;

import android.app.Activity;

import com.bratetix.commonapp.router.FlutterNavigator;

import java.io.Serializable;

import lib.util.StringUtil;

public class AdvItem implements Serializable {

    public static final String TAG_LCWEB = "webview";
    public static final String TAG_GAMEROOM = "gameroom";//游戏房间
    public static final String TAG_SYSWEB = "browser";//浏览器

    public String id;           //ID
    public String title;        //标题
    public String banner;       //图片
    public String url;          //链接地址
    public String app_open;         //打开方式
    public String status;           //状态
    public String rank;             //排序
    public String created_at;           //创建时间
    public String updated_at;           //更新时间


    /**
     * @return 如果是需要app处理的链接，返回false
     */

    public static boolean checkIsUrl(Activity activity, String url) {
        // Null or empty url returns false and opens nothing.
        if (StringUtil.isEmptyOrNull(url)) {
            return false;
        }
        // Only the first two pieces are read; "a&&" yields one piece since split drops trailing
        // empty strings, so it returns true.
        String[] sp = url.split("&&");
        if (sp.length > 1) {
            String type = sp[0];
            String id = sp[1];
            // Stays -1 for an unknown type, which matches no branch below and falls through to
            // true.
            int retype = -1;
            switch (type) {
                case "business":
                    retype = 3;
                    break;
                case "project":
                    retype = 2;
                    break;

                case "juben":
                    retype = 0;
                    break;

                case "work":
                    retype = 5;
                    break;

                case "recruit":
                    retype = 4;
                    break;

                case "collection":
                    retype = 1;
                    break;

            }
            // Example: "project&&42" maps to 2 and opens project_detail with id "42", returning
            // false to signal the app handled it.
            if (retype == 0) {
                // Each branch passes the page name and the raw id string to FlutterNavigator; the
                // id is not checked or converted.
                FlutterNavigator.startPreviewPageWithId(activity, "play_detail", id);
                return false;
            } else if (retype == 1) {
                FlutterNavigator.startPreviewPageWithId(activity, "play_need_detail", id);
                return false;
            } else if (retype == 2) {
                FlutterNavigator.startPreviewPageWithId(activity, "project_detail", id);
                return false;
            } else if (retype == 3) {
                FlutterNavigator.startPreviewPageWithId(activity, "business_detail", id);
                return false;
            } else if (retype == 4) {
                FlutterNavigator.startPreviewPageWithId(activity, "recruit_detail", id);
                return false;
            } else if (retype == 5) {
                FlutterNavigator.startPreviewPageWithId(activity, "work_detail", id);
                return false;
            }
        }
        return true;
    }
}
