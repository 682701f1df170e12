package com.bratetix.commonapp.router.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private final BlockingQueue<UpLoadFileOssData_lib> results = new LinkedBlockingQueue<>();

    @Subscribe
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        results.add(data);
    }

    @Test
    public void uploadStoresTheFileInTheOssFolderAndAnswersWithItsName() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"url\":\"http://127.0.0.1/files/x\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String baseUrl = ApiConfig.baseUrl;
        ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        EventBus.getDefault().register(this);
        try {
            File picture = File.createTempFile("pic", ".jpg");
            Files.write(picture.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
            OssCache.upload_file_aliyun_filedir = "static_data/uploaddata/play/";

            new FileUploader(RuntimeEnvironment.getApplication()).uploadFile(null, picture.getPath(), null,
                    OssCache.getCache(RuntimeEnvironment.getApplication()), "7_1000.jpg", null);

            UpLoadFileOssData_lib data = results.poll(10, TimeUnit.SECONDS);
            assertEquals("7_1000.jpg", data.tempname);
            assertTrue(received.get().contains("static_data/uploaddata/play/7_1000.jpg"));
            assertTrue(received.get().contains("picture bytes"));
        } finally {
            EventBus.getDefault().unregister(this);
            ApiConfig.baseUrl = baseUrl;
            server.stop(0);
        }
    }
}
