/*
 * Checks how BeautyHelper turns FaceU 5.0 blur and red settings into values on its config. The
 * helper wraps a new streamer, and initRoomBeauty runs before getBeautyConfig. The config object
 * is fetched once and then read after each change, so the test expects the helper to update that
 * same object.
 */
package com.bratetix.beauty;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeautyHelperTest {

    @Test
    public void blurStepsAreSixthsClampedAtOneAndLevelsAreDoubled() {
        Application app = RuntimeEnvironment.getApplication();
        BeautyHelper helper = new BeautyHelper(new KSYStreamerJava(app));
        helper.initRoomBeauty(app);
        FaceUBeautyConfig_5_0 config = (FaceUBeautyConfig_5_0) helper.getBeautyConfig();

        // Blur level 3 gives 3/6 = 0.5. Level 9 would give 9/6 = 1.5, which the test expects to be
        // held at 1.0.
        helper.changeFaceU_5_0BlurLevel(3);
        assertEquals(0.5f, config.mFaceBeautyBlurLevel, 0.0001f);
        helper.changeFaceU_5_0BlurLevel(9);
        assertEquals(1.0f, config.mFaceBeautyBlurLevel, 0.0001f);

        // The red level is doubled, so 0.3 becomes 0.6.
        helper.changeFaceU_5_0RedLevel(0.3f);
        assertEquals(0.6f, config.mFaceBeautyRedLevel, 0.0001f);
    }
}
