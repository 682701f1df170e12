/*
 * Drives FileUploader.uploadFile and watches how it ends. In the success case a small temp picture
 * is uploaded under a unique name into the folder set in OssCache. The UpLoadFileOssData_lib
 * answer, posted on EventBus, is taken from a blocking queue, and the stored file is read back
 * over HTTP from the files path. In the failure case ApiConfig.baseUrl points at a closed loopback
 * port, and the test waits for the upload-failed toast on a real activity.
 */
package com.bratetix.commonapp.router.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.UpLoadFileOssData_lib;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A file uploaded through FileUploader is stored by the API stand-in in the OSS folder under the
 * name asked for, and the answer names it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    /**
     * A blocking queue lets the test wait, with a timeout, for an answer posted from another
     * thread.
     */
    private final BlockingQueue<UpLoadFileOssData_lib> results = new LinkedBlockingQueue<>();

    @Subscribe
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        results.add(data);
    }

    @Test
    public void uploadStoresTheFileInTheOssFolderAndAnswersWithItsName() throws Exception {
        String baseUrl = StandIns.api().baseUrl();
        // nanoTime makes the name unique, so a file left by an earlier run cannot pass the
        // read-back.
        String name = "7_" + System.nanoTime() + ".jpg";
        EventBus.getDefault().register(this);
        try {
            File picture = File.createTempFile("pic", ".jpg");
            Files.write(picture.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
            // The folder is set before the upload, and the read-back URL below repeats the same
            // folder.
            OssCache.upload_file_aliyun_filedir = "static_data/uploaddata/play/";

            new FileUploader(RuntimeEnvironment.getApplication()).uploadFile(null, picture.getPath(), null,
                    OssCache.getCache(RuntimeEnvironment.getApplication()), name, null);

            // poll returns null after 10 seconds, and reading tempname then throws, which fails
            // the test.
            UpLoadFileOssData_lib data = results.poll(10, TimeUnit.SECONDS);
            assertEquals(name, data.tempname);
            try (InputStream in = new URL(baseUrl + "files/static_data/uploaddata/play/" + name).openStream()) {
                assertEquals("picture bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // Unregisters even when an assertion fails, so the shared default EventBus does not
            // keep this instance.
            EventBus.getDefault().unregister(this);
        }
    }

    /** An upload that doesn't reach the file server is told to the user. */
    @Test
    public void failedUploadIsTold() throws Exception {
        // Port 0 picks a free port; once the socket is closed nothing listens there, so
        // connections to it are refused.
        java.net.ServerSocket gone = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        gone.close();
        com.bratetix.commonapp.avatar.ApiConfig.baseUrl = "http://127.0.0.1:" + gone.getLocalPort() + "/";
        File picture = File.createTempFile("pic", ".jpg");
        // A real activity is passed so the toast text can be compared with that screen's string
        // resource.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new FileUploader(RuntimeEnvironment.getApplication()).uploadFile(screen, picture.getPath(), null,
                OssCache.getCache(RuntimeEnvironment.getApplication()), "7_" + System.nanoTime() + ".jpg", null);
        assertTrue(com.bratetix.commonapp.StandIns.await(() -> screen.getString(com.bratetix.commonapp.R.string.file_upload_failed)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
