/*
 * Sends a verification-code request for a phone number and holds the state of the resend
 * countdown. Every public send method passes the number to the private sendCode with a "from"
 * value of "", "reg" or "findpwd". An empty number posts statusData with status 0 over EventBus
 * and makes no request. The idle flag lets only one request start, and nothing in this class sets
 * it back to true. The countdown tasks run on a single-thread executor that is created when first
 * needed, and stopCountdown shuts it down and drops it.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class VerifyCodeSender {

    public static final int COUNTDOWN_SECONDS = 60;
    Application application;
    CodeStatusData statusData;
    /**
     * Starts at COUNTDOWN_SECONDS (60); only the countdown tasks given this instance use it after
     * construction.
     */
    int countdown = COUNTDOWN_SECONDS;
    private ExecutorService executor;
    /**
     * stopCountdown clears this flag so a running countdown task can see that it should stop.
     */
    boolean running = false;
    boolean idle;

    public VerifyCodeSender(Application application) {
        this.application = application;
        statusData = new CodeStatusData();
        idle = true;
    }

    public void sendLoginCode(String code) {
        sendCode(code, "");
    }

    public void sendRegisterCode(String code) {
        sendCode(code, "reg");
    }

    public void sendDefaultCode(String code) {
        sendCode(code, "");
    }

    /**
     * The executor is created here if absent, so a countdown can start again after stopCountdown
     * has set it to null.
     */
    final void handleCountdownStart() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CountdownStartTask(this));
    }

    public void sendFindPasswordCode(String code) {
        sendCode(code, "findpwd");
    }

    public void sendCode(String phone) {
        sendCode(phone, "");
    }

    /**
     * shutdownNow also interrupts a task that is still running. Setting the field to null makes
     * the next start or restart build a new executor, because a shut-down executor rejects new
     * tasks.
     */
    public void stopCountdown() {
        running = false;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

    private void sendCode(String phone, String from) {
        // ignore while a previous request is still pending
        if (!idle) {
            return;
        }
        if (StringUtil.isEmptyOrNull(phone)) {
            statusData.status = 0;
            EventBus.getDefault().post(statusData);
            return;
        }
        // idle is cleared only after the number passes the empty check, so an empty input does not
        // block later sends.
        idle = false;

        RequestParam params = new HttpUtil.RequestParams();
        params.add("mobile", phone);
        // Login and default sends pass "", so their requests carry only the mobile parameter.
        if (!StringUtil.isEmptyOrNull(from)) {
            params.add("from", from);
        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/users/code?", params, new SendCodeCallback(this));
    }

    public void restartCountdown() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CountdownRestartTask(this));
    }
}
