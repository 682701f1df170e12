/*
 * Feeds WebActivity.onJsMessage an extension_code command carrying background and QR URLs, sizes
 * and offsets, then builds the started TuiGuangShareActivity from its intent. After the main
 * looper runs, the background view must be 80% of parentLL's width. The button whose text is Save
 * QR code is then clicked, and the toast and a single non-empty file in the download folder are
 * checked.
 */
package com.bratetix.commonapp.widget.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.web.WebActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page's "extension_code" command opens the promotion QR screen, sized to its width once
 * laid out, and Save writes the QR picture to the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiGuangShareActivityTest {

    @Test
    public void pageCommandOpensTheQrWhoseSaveWritesAPicture() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("URL", "http://127.0.0.1/promote.html")).setup().get();
        // Every size and offset in the command is sent as a JSON string, not a number.
        web.onJsMessage("{\"action\":\"extension_code\",\"data\":{\"share_page_bg\":\"http://127.0.0.1:1/bg.png\","
                + "\"share_url\":\"http://127.0.0.1:1/qr.png\",\"share_url_str\":\"http://127.0.0.1/join?code=7\",\"page_bg_w\":\"750\","
                + "\"page_bg_h\":\"1334\",\"page_qr_w\":\"200\",\"page_qr_h\":\"200\",\"top\":\"900\",\"left\":\"275\"}}");
        Intent next = shadowOf(web).getNextStartedActivity();
        TuiGuangShareActivity share = Robolectric.buildActivity(TuiGuangShareActivity.class, next).setup().get();
        // Running the main looper lets posted layout work finish, so the widths below are set.
        shadowOf(Looper.getMainLooper()).idle();
        View background = share.findViewById(R.id.iv_qr_code_bg);
        // The expected width is truncated: a 1001-pixel parent gives 800.8, cast to 800.
        assertEquals((int) (share.findViewById(R.id.parentLL).getWidth() * 0.8f), background.getWidth());

        ViewGroup buttons = share.findViewById(R.id.rl_btn);
        // The Save button is found by its text, so the order of children in rl_btn does not
        // matter, but every child must be a TextView for the cast.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("Save QR code".contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
            }
        }
        // The toast text is compared exactly as written.
        assertEquals("二维码已保存", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "download").listFiles();
        // Exactly one file expects the download folder to start empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
