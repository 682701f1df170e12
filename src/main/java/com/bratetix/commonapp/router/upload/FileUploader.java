package com.bratetix.commonapp.router.upload;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stores files with the app's file server. Each upload is a multipart POST of "key" (the object
 * name: OSS folder + name), "token", an optional "type" and "file" to ApiConfig.baseUrl + "upload"
 * (or the API address given), answered with {"url": ...}; the file is then served at
 * ApiConfig.ossFileUrl + key. Results come back as EventBus events.
 */
public class FileUploader {
    private static final String TAG = "FileUploader";
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient client = new OkHttpClient();

    public FileUploader(Application application) {
    }

    public void uploadFile(Activity activity, String path, String coverPath, OssCache ossCache, String tempname, String tip) {
        uploadFile(activity, path, coverPath, ossCache, tempname, tip, false);
    }

    /**
     * Stores the file as OssCache.upload_file_aliyun_filedir + tempname.
     */
    public void uploadFile(Activity activity, String path, String coverPath, OssCache ossCache, String tempname, String tip, boolean isTxtFile) {
        String key = OssCache.upload_file_aliyun_filedir + tempname;
        run(activity, tip, () -> {
            post(uploadUrl(), key, null, path);
            UpLoadFileOssData_lib data = new UpLoadFileOssData_lib();
            data.tempname = tempname;
            data.isTxtFile = isTxtFile;
            EventBus.getDefault().post(data);
        });
    }

    /**
     * objectName is the stored name, folder included.
     */
    public void removeFile(Activity activity, OssCache ossCache, String objectName, String tip) {
        run(activity, tip, () -> {
            Request request = new Request.Builder().url(uploadUrl() + "/delete")
                    .post(new FormBody.Builder().add("key", objectName).add("token", token()).build()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
            }
            RemoveFileOssData_lib data = new RemoveFileOssData_lib();
            data.tempname = objectName;
            EventBus.getDefault().post(data);
        });
    }

    /**
     * Stores the video as <userid>_<ms>.mp4 in the OSS folder, and its cover beside it as .jpg.
     */
    public void uploadVideo(Activity activity, String videoPath, String coverPath, OssCache ossCache) {
        String name = newName();
        String dir = OssCache.upload_file_aliyun_filedir;
        run(activity, null, () -> {
            post(uploadUrl(), dir + name + ".mp4", null, videoPath);
            if (!StringUtil.isEmptyOrNull(coverPath)) {
                post(uploadUrl(), dir + name + ".jpg", null, coverPath);
            }
            UpLoadVideoOssData data = new UpLoadVideoOssData();
            data.tempname = name + ".mp4";
            EventBus.getDefault().post(data);
        });
    }

    /**
     * Uploads to the server's own upload address; tempname is the URL the video got.
     */
    public void uploadVideoByApi(Activity activity, String videoPath, String picPath, String address) {
        String name = newName();
        String dir = OssCache.upload_file_aliyun_play;
        run(activity, null, () -> {
            UpLoadVideoApiData data = new UpLoadVideoApiData();
            data.tempname = post(address, dir + name + ".mp4", null, videoPath);
            if (!StringUtil.isEmptyOrNull(picPath)) {
                post(address, dir + name + ".jpg", null, picPath);
            }
            EventBus.getDefault().post(data);
        });
    }

    /**
     * tempnames holds the URLs in the order of paths.
     */
    public void uploadFilesByApi(Activity activity, ArrayList<String> paths, String address) {
        String name = newName();
        String dir = OssCache.upload_file_aliyun_play;
        run(activity, null, () -> {
            UpLoadVideoApiData data = new UpLoadVideoApiData();
            data.tempnames = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                data.tempnames.add(post(address, dir + name + "_" + i + suffix(paths.get(i)), null, paths.get(i)));
            }
            EventBus.getDefault().post(data);
        });
    }

    /**
     * The server makes the stored picture the user's avatar.
     */
    public void uploadAvatar(Activity activity, String path, boolean showProgress) {
        String key = OssCache.upload_file_aliyun_photo + newName() + ".jpg";
        run(activity, showProgress ? "" : null, () -> post(uploadUrl(), key, "avatar", path));
    }

    /**
     * The server makes the stored picture the user's live room cover (live_banner).
     */
    public void upload(Activity activity, String path) {
        String key = OssCache.upload_file_aliyun_photo + newName() + ".jpg";
        run(activity, null, () -> post(uploadUrl(), key, "live_banner", path));
    }

    private interface Job {
        void run() throws Exception;
    }

    /**
     * Runs the job on its own thread, with a progress dialog when tip is not null. A failure is
     * logged and told to the user on the activity, when there is one; it posts no event.
     */
    private void run(Activity activity, String tip, Job job) {
        ProgressDialog dialog = null;
        if (tip != null && activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, tip, true, false);
        }
        ProgressDialog shown = dialog;
        new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                Log.w(TAG, "upload failed", e);
                if (activity != null) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, R.string.file_upload_failed, Toast.LENGTH_SHORT).show());
                }
            } finally {
                if (shown != null) {
                    activity.runOnUiThread(() -> {
                        if (shown.isShowing()) {
                            shown.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    private String post(String url, String key, String type, String path) throws Exception {
        File file = new File(path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", token());
        if (type != null) {
            body.addFormDataPart("type", type);
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string()).optString("url");
        }
    }

    private String uploadUrl() {
        return ApiConfig.baseUrl + "upload";
    }

    private String token() {
        String token = UserCache.getInstance().getCache().token;
        return token == null ? "" : token;
    }

    private String newName() {
        return UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS();
    }

    private String suffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot);
    }
}
