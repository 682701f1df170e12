package com.bratetix.commonapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HttpUtil against a server on loopback: the token and parameters go out, a plain answer reaches
 * the listener (DecryptCallback's fallback), and api_code 505 posts "login_code_505" instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private HttpServer server;
    private volatile String answer;
    private String url;

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v5/users?";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    private void request() {
        HttpUtil httpUtil = HttpUtil.getInstance(RuntimeEnvironment.getApplication());
        httpUtil.setToken("tk");
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("userid", "7");
        httpUtil.request(url, params, new HttpListener() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                results.add(result);
            }
        });
    }

    @Test
    public void plainAnswerReachesTheListener() throws Exception {
        answer = "{\"api_code\":\"200\",\"data\":{\"id\":\"7\"}}";
        request();
        assertEquals("token=tk&from=android&platform=android userid=7", requests.poll(10, TimeUnit.SECONDS));
        assertEquals(answer, results.poll(10, TimeUnit.SECONDS));
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginEndedElsewherePostsLoginCode505() throws Exception {
        answer = "{\"api_code\":\"505\",\"api_msg\":\"login on another device\"}";
        request();
        assertEquals("login_code_505", events.poll(10, TimeUnit.SECONDS));
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }
}
