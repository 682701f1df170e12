package com.bratetix.commonapp.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonbase.config.UrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client. Every request URL gets the session token (and from/platform) through
 * UrlBuilder.appendToken; the parameters go in the POST body, as a form or as multipart with files.
 * Answers come back through DecryptCallback.
 */
public class HttpUtil {
    public static final String signKey = "YOUR_SIGN_KEY";
    private static final String TAG = "tag_http_res";
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static HttpUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private String token;

    public static synchronized HttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtil();
            instance.token = UserCache.getInstance().getCache().token;
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * POSTs the parameters as a form.
     */
    public void request(String url, RequestParam params, HttpListener listener) {
        client.newCall(formRequest(url, params)).enqueue(new DecryptCallback(this, listener));
    }

    /**
     * POSTs the parameters and files as multipart/form-data.
     */
    public void requestMultipart(String url, RequestParam params, HttpListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                if (e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                    parts++;
                }
            }
            for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(STREAM, e.getValue()));
                parts++;
            }
        }
        // OkHttp refuses a multipart body without parts, so an empty request goes as an empty form.
        RequestBody requestBody = parts == 0 ? new FormBody.Builder().build() : body.build();
        Request request = new Request.Builder().url(UrlBuilder.appendToken(url, token)).post(requestBody).build();
        client.newCall(request).enqueue(new DecryptCallback(this, listener));
    }

    /**
     * POSTs the form on the calling thread and hands back the raw answer; null when it failed, after
     * telling the listener.
     */
    public ExecuteResponse execute(String url, RequestParam params, HttpListener listener) {
        Call call = client.newCall(formRequest(url, params));
        try {
            return new ExecuteResponse(call.execute(), new CallMessage(call));
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            if (listener != null) {
                listener.onFailure(new CallMessage(call), e);
            }
            return null;
        }
    }

    /**
     * Saves the file at url to path. Without a listener it runs on the calling thread and returns
     * whether it succeeded; with one it runs on its own thread, tells the listener and returns true.
     */
    public boolean download(final String url, final String path, final HttpListener listener) {
        if (listener == null) {
            return save(url, path, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                save(url, path, listener);
            }
        }).start();
        return true;
    }

    private boolean save(String url, String path, HttpListener listener) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long total = response.body().contentLength();
            long current = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (listener != null) {
                        listener.onProgress(current, total, false);
                    }
                }
            }
            if (listener != null) {
                listener.onDownloadSuccess(path);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            if (listener != null) {
                listener.onFailure(new CallMessage(call), e);
            }
            return false;
        }
    }

    private Request formRequest(String url, RequestParam params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        return new Request.Builder().url(UrlBuilder.appendToken(url, token)).post(body.build()).build();
    }

    /**
     * False when the server answers api_code "505": the session was ended, e.g. by a login on
     * another device. Anything else, including a body that is not JSON, counts as valid.
     */
    boolean isLoginValid(String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            return response == null || !"505".equals(response.getApi_code());
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Logs an answer that could not be read.
     */
    public void handleParseError(CallMessage callMessage, String result) {
        String url = callMessage == null || callMessage.call == null ? "" : callMessage.call.request().url().toString();
        Log.e(TAG, "parse error " + url + " " + result);
    }

    public static String getUserAgent(String timestamp, String versionName) {
        return "android;" + versionName + ";" + timestamp + ";" + sign(timestamp, signKey);
    }

    /**
     * MD5 (hex) of data followed by the key.
     */
    public static String sign(String data, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static class RequestParams extends RequestParam {
        public void setAction(String action) {
            add("action", action);
        }
    }
}
