package com.bratetix.commonapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.avatar.ApiConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HttpUtil against the API stand-in, as a new saved user: the token and parameters go out (a free
 * course of the shipped seed is opened), a plain answer reaches the listener (DecryptCallback's
 * fallback), and api_code 505 for a token the server no longer knows posts "login_code_505" instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Rule
    public final TestRule user = SavedUser.each(this);

    private void request() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("roomnumber", "900001");
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).request(ApiConfig.baseUrl + "v5/class/buyfree?", params, new HttpListener() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                results.add(result);
            }
        });
    }

    @Test
    public void plainAnswerReachesTheListener() throws Exception {
        request();
        String result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(result, result.contains("\"api_code\":\"200\"") && result.contains("\"needpay\":false"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginEndedElsewherePostsLoginCode505() throws Exception {
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("ended");
        request();
        assertEquals("login_code_505", events.poll(10, TimeUnit.SECONDS));
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }
}
