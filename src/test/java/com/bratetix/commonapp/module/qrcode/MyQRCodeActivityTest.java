/*
 * Logs in the seed account, opens its QR code tile from the Flutter home, builds the activity that
 * tile starts and decodes the bitmap it shows with ZXing. The pixels go through ZXing's RGB
 * luminance source, hybrid binarizer and QR reader, and the decoded text is compared with the
 * expected user-page address.
 */
package com.bratetix.commonapp.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seed star's QR code tile opens a code that reads back as its user page, with its role, on the web address.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {

    @Test
    public void codeHoldsMyUserPage() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        SeedUser.tile(home, "qrcode", "My QR code");
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class, SeedUser.waitForStart(home)).setup().get();
        // The condition guards both codeData and its bitmap1 against null before either is read
        // below.
        StandIns.await(() -> activity.codeData != null && activity.codeData.bitmap1 != null);
        Bitmap code = activity.codeData.bitmap1;
        assertNotNull(code);

        // getPixels writes one ARGB int per pixel, row after row with the width as stride, which
        // is the layout RGBLuminanceSource takes; a 300 by 300 code fills 90000 entries.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text must be the web address with userid 10004 and player 2, the user and
        // role of this seed account.
        assertEquals(ApiConfig.webUrl + "?action=userpage&userid=10004&player=2", text);
    }
}
