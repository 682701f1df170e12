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
 * R39: saving the shown picture copies it into the download folder and says where it went.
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
        StandIns.await(() -> ShadowToast.getTextOfLatestToast() != null);

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(Files.readAllBytes(saved[0].toPath()).length == 3);
        assertEquals(activity.getString(R.string.largepic_saved, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
    }
}
