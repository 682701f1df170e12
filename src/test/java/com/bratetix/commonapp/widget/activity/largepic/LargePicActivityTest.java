/*
 * Two checks on LargePicActivity. The first puts a three-byte file on external storage, passes it
 * as a PicItem's large path under PICPATH and taps the download control. It then waits for a toast
 * and expects exactly one file of the same size in the download folder, plus a toast naming that
 * file's path. The second logs in a seed user, lets the Flutter home build an img_preview intent
 * for one avatar URL, and lays the screen out at phone size to check the photo's bounds.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Saving the shown picture copies it into the download folder and says where it went.
 */
@RunWith(RobolectricTestRunner.class)
public class LargePicActivityTest {

    @Test
    public void downloadSavesLocalPicture() throws Exception {
        File pic = new File(Environment.getExternalStorageDirectory(), "pic.jpg");
        pic.getParentFile().mkdirs();
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        PicItem item = new PicItem();
        item.large = pic.getPath();
        Intent intent = new Intent();
        intent.putExtra("PICPATH", item);
        LargePicActivity activity = Robolectric.buildActivity(LargePicActivity.class, intent).setup().get();

        activity.findViewById(R.id.downloadRL).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        // Any toast ends the wait, because the save reports its result with one.
        StandIns.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // listFiles gives null if the folder was never made, and the length check then throws.
        File[] saved = dir.listFiles();
        // Exactly one file expects the download folder to start empty in this test.
        assertEquals(1, saved.length);
        assertTrue(Files.readAllBytes(saved[0].toPath()).length == 3);
        // The message is the largepic_saved string formatted with the saved file's full path.
        assertEquals(activity.getString(R.string.largepic_saved, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** A picture the Flutter home previews (img_preview) fills the phone's width on the large-picture screen. */
    @Test
    public void previewedPictureFillsTheScreen() throws Exception {
        com.bratetix.commonapp.navigation.RouteRegistry.registerAll();
        com.bratetix.commonapp.module.home.HomeFlutterActivity home = com.bratetix.commonapp.SeedUser.logIn("13800000001");
        // currentIndex 0 selects the only URL in imgsUrl.
        Intent preview = com.bratetix.commonapp.SeedUser.call(home, "img_preview", new java.util.HashMap<>(java.util.Map.of("currentIndex", 0, "imgsUrl", new java.util.ArrayList<>(java.util.List.of(StandIns.api().baseUrl() + "avatar/10001")))));
        LargePicActivity activity = Robolectric.buildActivity(LargePicActivity.class, preview).setup().get();
        com.bratetix.commonapp.SeedUser.layOutAsPhone(activity.getWindow().getDecorView());
        android.view.View photo = activity.findViewById(R.id.iv_photo);
        // Both bounds must hold: the photo spans exactly 1080 pixels across and is taller than it
        // is wide.
        assertTrue(photo.getWidth() == 1080 && photo.getHeight() > 1080);
    }
}
