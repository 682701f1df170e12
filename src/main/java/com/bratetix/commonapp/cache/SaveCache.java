/*
 * Persists small pieces of app state in private SharedPreferences files, one file per item, each
 * holding a single key with the same name as the file. Objects are stored as Gson JSON strings and
 * the display flags as booleans. Every getter reads the file afresh and rebuilds the value,
 * falling back to a new default object when nothing is stored or the JSON does not parse. Saves go
 * through commit() inside a try whose catch is empty, so a failed write gives the caller no
 * signal. The read-time map alone is also kept in a static field, so its getter and saver share
 * one in-memory copy.
 */
package com.bratetix.commonapp.cache;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.show.LastLiveTagData;
import com.bratetix.commonapp.module.juben.pojo.PlaySaveParams;
import com.bratetix.commonapp.module.xiangmu.pojo.ProjectSaveParams;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueSaveParams;
import com.bratetix.commonapp.module.zhaomu.pojo.ZhaoMuSaveParams;
import com.bratetix.commonapp.module.zhenggao.pojo.ZhengGaoSaveParams;
import com.bratetix.commonapp.module.zuopin.pojo.ZuoPinSaveParams;
import com.bratetix.commonapp.pojo.flutter.SelfHistoryData;

import java.io.Serializable;
import java.util.HashMap;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

public class SaveCache implements Serializable {
    /**
     * Key strings exposed to callers; nothing in this class reads them.
     */
    public static final String LAST_TIME_SYS = "sys_last_time";
    public static final String LAST_TIME_STAR = "star_last_time";
    public static final String LAST_TIME_FOLLOW = "follow_last_time";

    /**
     * 获取最近一次开播的信息
     *
     * @param application
     * @return
     */
    public static LastLiveTagData getLastLiveTag(Application application) {
        // Within one process, asking for the same file name returns the same SharedPreferences
        // instance, so opening it on every call is cheap.
        SharedPreferences pref = application.getSharedPreferences("last_live_tag", MODE_PRIVATE);
        String j = pref.getString("last_live_tag", "");
        // A missing key comes back as the empty default, so a first run returns a new
        // LastLiveTagData without parsing anything.
        if (StringUtil.isEmptyOrNull(j)) {
            return new LastLiveTagData();
        }
        try {
            return new Gson().fromJson(j, LastLiveTagData.class);
        } catch (Exception e) {
            return new LastLiveTagData();
        }
    }

    /**
     * Unlike the draft savers below, null is not turned into an empty string: Gson writes null as
     * the text null, and reading that back makes getLastLiveTag return null rather than a default
     * object.
     */
    public static void saveLastLiveTag(Application application, LastLiveTagData data) {
        SharedPreferences pref = application.getSharedPreferences("last_live_tag", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("last_live_tag", new Gson().toJson(data));
            // commit() writes synchronously on the calling thread; its boolean result is not
            // checked.
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * In-memory copy of the read-time map. Null means it has not been loaded yet; the first
     * getMsgLastTimeCache call fills it, and saveMsgLastTimeCache replaces it.
     */
    private static HashMap<String, String> mLastTimeCache;


    /**
     * Returns the shared map object itself, so a caller's edits are seen by later callers in the
     * same process but reach disk only through saveMsgLastTimeCache.
     */
    public static HashMap<String, String> getMsgLastTimeCache(Application application) {
        // The file is read only while the static copy is null; once it is loaded, the stored JSON
        // is not consulted again in this process.
        if (mLastTimeCache == null) {
            SharedPreferences pref = application.getSharedPreferences("last_read_time", MODE_PRIVATE);
            String j = pref.getString("last_read_time", "");
            if (StringUtil.isEmptyOrNull(j)) {
                mLastTimeCache = new HashMap<>();
            } else {
                try {
                    // MsgLastTimeMapType supplies the generic map type, so Gson builds a map of
                    // String to String rather than guessing the value types.
                    mLastTimeCache = new Gson().fromJson(j, new MsgLastTimeMapType().getType());
                } catch (Exception e) {
                    mLastTimeCache = new HashMap<>();
                }
            }
        }
        return mLastTimeCache;
    }

    public static void saveMsgLastTimeCache(Application application, HashMap<String, String> data) {
        // The static copy is replaced before the write, so it changes even if the write fails.
        // Passing null stores an empty string and clears the copy, so the next get starts a new
        // empty map.
        mLastTimeCache = data;
        SharedPreferences pref = application.getSharedPreferences("last_read_time", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            Gson gson = new Gson();
            edit.putString("last_read_time", data == null ? "" : gson.toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void savePlayCache(Application application, PlaySaveParams playSaveParams) {
        SharedPreferences pref = application.getSharedPreferences("cache_play", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            // Null clears the draft: the empty string makes getPlayCache return a fresh
            // PlaySaveParams.
            edit.putString("cache_play", playSaveParams == null ? "" : new Gson().toJson(playSaveParams));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Both empty data and a parse failure produce a new PlaySaveParams, so this path does not
     * return null; stored text that is literally null is never written here, because savePlayCache
     * maps null to an empty string.
     */
    public static PlaySaveParams getPlayCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_play", MODE_PRIVATE);
        String data = pref.getString("cache_play", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new PlaySaveParams();
        }
        try {
            return new Gson().fromJson(data, PlaySaveParams.class);
        } catch (Exception e) {
            return new PlaySaveParams();
        }
    }

    /**
     * The flag is only ever written by this method; the getter supplies the default.
     */
    public static void saveShowYanYiGuide(Application application, boolean show) {
        SharedPreferences pref = application.getSharedPreferences("show_yan_yi_guide", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putBoolean("show_yan_yi_guide", show);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static boolean getShowYanYiGuide(Application application) {
        SharedPreferences pref = application.getSharedPreferences("show_yan_yi_guide", MODE_PRIVATE);
        // Defaults to true, so the guide shows until false has been saved.
        return pref.getBoolean("show_yan_yi_guide", true);
    }

    //=========================朋友圈视频引导=====================================

    public static void saveShowFgVideo(Application application, boolean show) {
        // Same boolean pattern as the guide flag above, in its own file.
        SharedPreferences pref = application.getSharedPreferences("show_fg_video", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putBoolean("show_fg_video", show);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static boolean getShowFgVideo(Application application) {
        SharedPreferences pref = application.getSharedPreferences("show_fg_video", MODE_PRIVATE);
        // True when never saved.
        return pref.getBoolean("show_fg_video", true);
    }

    //=========================发布播放提示=====================================

    public static void saveShowPlayTip(Application application, boolean show) {
        // Stored in its own file, separate from the other flags.
        SharedPreferences pref = application.getSharedPreferences("show_publish_play_tip", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putBoolean("show_publish_play_tip", show);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static boolean getShowPlayTip(Application application) {
        SharedPreferences pref = application.getSharedPreferences("show_publish_play_tip", MODE_PRIVATE);
        // True when never saved, so the tip shows on first use.
        return pref.getBoolean("show_publish_play_tip", true);
    }

    /**
     * =============================征稿参数
     *
     * @param application
     * @param data
     */

    public static void saveZhengGaoCache(Application application, ZhengGaoSaveParams data) {
        // The five draft caches from here down differ only in file name and type; each maps null
        // to an empty string, as savePlayCache does.
        SharedPreferences pref = application.getSharedPreferences("cache_zheng_gao", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("cache_zheng_gao", data == null ? "" : new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Empty or unparseable data yields a new ZhengGaoSaveParams.
     */
    public static ZhengGaoSaveParams getZhengGaoCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_zheng_gao", MODE_PRIVATE);
        String data = pref.getString("cache_zheng_gao", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new ZhengGaoSaveParams();
        }
        try {
            return new Gson().fromJson(data, ZhengGaoSaveParams.class);
        } catch (Exception e) {
            return new ZhengGaoSaveParams();
        }
    }

    /**
     * A null argument clears this draft.
     */
    public static void saveZhaoMuCache(Application application, ZhaoMuSaveParams data) {
        SharedPreferences pref = application.getSharedPreferences("cache_zhao_mu", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("cache_zhao_mu", data == null ? "" : new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to a new ZhaoMuSaveParams on empty or bad data.
     */
    public static ZhaoMuSaveParams getZhaoMuCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_zhao_mu", MODE_PRIVATE);
        String data = pref.getString("cache_zhao_mu", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new ZhaoMuSaveParams();
        }
        try {
            return new Gson().fromJson(data, ZhaoMuSaveParams.class);
        } catch (Exception e) {
            return new ZhaoMuSaveParams();
        }
    }

    /**
     * A null argument clears this draft.
     */
    public static void saveXuanJueCache(Application application, XuanJueSaveParams data) {
        SharedPreferences pref = application.getSharedPreferences("cache_xuan_jue", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("cache_xuan_jue", data == null ? "" : new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to a new XuanJueSaveParams on empty or bad data.
     */
    public static XuanJueSaveParams getXuanJueCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_xuan_jue", MODE_PRIVATE);
        String data = pref.getString("cache_xuan_jue", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new XuanJueSaveParams();
        }
        try {
            return new Gson().fromJson(data, XuanJueSaveParams.class);
        } catch (Exception e) {
            return new XuanJueSaveParams();
        }
    }

    /**
     * =======================项目参数
     *
     * @param application
     * @param data
     */

    public static void saveProjectCache(Application application, ProjectSaveParams data) {
        // A null argument clears this draft.
        SharedPreferences pref = application.getSharedPreferences("cache_project", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("cache_project", data == null ? "" : new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to a new ProjectSaveParams on empty or bad data.
     */
    public static ProjectSaveParams getProjectCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_project", MODE_PRIVATE);
        String data = pref.getString("cache_project", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new ProjectSaveParams();
        }
        try {
            return new Gson().fromJson(data, ProjectSaveParams.class);
        } catch (Exception e) {
            return new ProjectSaveParams();
        }
    }

    /**
     * =======================作品参数
     *
     * @param application
     * @param data
     */

    public static void saveZuoPinCache(Application application, ZuoPinSaveParams data) {
        // A null argument clears this draft.
        SharedPreferences pref = application.getSharedPreferences("cache_zuo_pin", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("cache_zuo_pin", data == null ? "" : new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to a new ZuoPinSaveParams on empty or bad data.
     */
    public static ZuoPinSaveParams getZuoPinCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_zuo_pin", MODE_PRIVATE);
        String data = pref.getString("cache_zuo_pin", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new ZuoPinSaveParams();
        }
        try {
            return new Gson().fromJson(data, ZuoPinSaveParams.class);
        } catch (Exception e) {
            return new ZuoPinSaveParams();
        }
    }

    public static void saveShowChanYeTabAni(Application application, boolean show) {
        SharedPreferences pref = application.getSharedPreferences("show_chan_ye_tab", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putBoolean("show_chan_ye_tab", show);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static boolean getShowChanYeTabAni(Application application) {
        SharedPreferences pref = application.getSharedPreferences("show_chan_ye_tab", MODE_PRIVATE);
        // Defaults to true until false has been saved.
        return pref.getBoolean("show_chan_ye_tab", true);
    }

    /**
     * =============flutter需要的信息==============
     *
     * @param application
     * @param data
     */


    public static void saveSelfHistoryData(Application application, SelfHistoryData data) {
        SharedPreferences pref = application.getSharedPreferences("cache_self_history", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            // No null check here, so a null argument is stored as the JSON text null, as in
            // saveLastLiveTag.
            edit.putString("cache_self_history", new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static SelfHistoryData getSelfHistoryData(Application application) {
        SharedPreferences pref = application.getSharedPreferences("cache_self_history", MODE_PRIVATE);
        String data = pref.getString("cache_self_history", "");
        if (StringUtil.isEmptyOrNull(data)) {
            // Only an empty or missing value reaches this default; stored text of null passes the
            // check and is parsed instead.
            return new SelfHistoryData();
        }
        try {
            return new Gson().fromJson(data, SelfHistoryData.class);
        } catch (Exception e) {
            return new SelfHistoryData();
        }
    }

}
