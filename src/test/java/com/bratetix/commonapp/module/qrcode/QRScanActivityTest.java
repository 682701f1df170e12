/*
 * Drives the PC login scan flow against the API test server: encrypted code text is handed to the
 * scan activity's result callback, the server's scan state for the code id is checked, and
 * PCLoginActivity is built from the captured intent and confirmed. Each step waits for its
 * activity to finish before asserting. The server is fetched fresh before each test, while the
 * rule sets up the saved user.
 */
package com.bratetix.commonapp.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * A PC-login code scanned on the phone is reported (type 1) and opens PCLoginActivity,
 * whose confirm sends type 2 and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {
    /**
     * Set again in setUp for every test; scanState reads back the state the app reported for a
     * code id.
     */
    private ApiServer server;

    @Rule
    public final TestRule user = SavedUser.each();

    @Before
    public void setUp() throws Exception {
        server = StandIns.api();
    }

    @Test
    public void scannedPcCodeIsReportedThenConfirmed() throws Exception {
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        String text = pcQrText("{\"action\":\"scan_codeQr\",\"data\":\"pc42\"}");
        // The scan callback is called directly with a hand-built ZXing Result, so no camera frame
        // is involved.
        scan.onScanResult(scan.scanView, new Result(text, null, null, BarcodeFormat.QR_CODE), null, 0f);
        waitFor(scan);
        // State "1" is the scan report for code pc42; the confirm below moves it to "2".
        assertEquals("1", server.scanState("pc42"));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(PCLoginActivity.class.getName(), next.getComponent().getClassName());

        // The confirm screen is built from the intent captured above, so it gets the same extras
        // the scan screen passed.
        PCLoginActivity confirm = Robolectric.buildActivity(PCLoginActivity.class, next).setup().get();
        confirm.findViewById(R.id.tv_login).performClick();
        waitFor(confirm);
        assertEquals("2", server.scanState("pc42"));
    }

    private static void waitFor(android.app.Activity activity) throws InterruptedException {
        // isFinishing marks that the screen has completed its request; the assertion after the
        // wait fails the test if it never did.
        StandIns.await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
    }

    // What the PC page shows: the JSON under DES with the app's key, in Base64.
    private static String pcQrText(String json) throws Exception {
        // ECB with PKCS5 padding encrypts each 8-byte block on its own and pads the plaintext to a
        // multiple of 8: the 38-byte JSON used above becomes 40 bytes, then 56 Base64 characters.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }
}
