package com.bratetix.commonapp.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * U39: my QR code reads back as my user page on the web address.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {

    @Test
    public void codeHoldsMyUserPage() throws Exception {
        UserCache.getInstance().getCache().userid = "10001";
        UserCache.getInstance().getCache().user_role = "1";
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        StandIns.await(() -> activity.codeData != null && activity.codeData.bitmap1 != null);
        Bitmap code = activity.codeData.bitmap1;
        assertNotNull(code);

        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(ApiConfig.webUrl + "?action=userpage&userid=10001&player=1", text);
    }
}
