/*
 * Registers a fresh phone and checks that the register screen closes, shows the code toast, and
 * starts the profile form. It then fills that form and submits it. The saved nickname, gender and
 * recommender are read back from the UserCache singleton.
 */
package com.bratetix.commonapp.module.login.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.cache.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A new account registers from the login screen (told its code was sent), the profile form opens
 * once, then its first profile (nickname, gender, recommender) is saved and the user loaded again with
 * those fields, which closes the profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistEditInfoActivityTest {
    @Test
    public void registeredUserSavesNicknameAndGender() throws Exception {
        RegistActivity regist = SeedUser.register(StandIns.api(), "139" + (System.currentTimeMillis() % 100000000));
        assertTrue(regist.isFinishing());
        assertTrue(ShadowToast.showedToast(regist.getString(R.string.Regist_tip_codeok)));
        int profileForms = 0;
        // Drains every intent the register screen started and counts only those naming
        // RegistEditInfoActivity. A count of 2 would mean the form was started twice.
        for (Intent next; (next = shadowOf(regist).getNextStartedActivity()) != null; ) {
            profileForms += RegistEditInfoActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, profileForms);

        // Built without an intent extra.
        RegistEditInfoActivity activity = Robolectric.buildActivity(RegistEditInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nick)).setText("Mei");
        ((EditText) activity.findViewById(R.id.et_recommend)).setText("800001");
        // The tv_girl click is what makes the saved gender "0" below.
        activity.findViewById(R.id.tv_girl).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // The wait's result is ignored, so the next assertion is what fails the test on a timeout.
        StandIns.await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("Mei", UserCache.getInstance().getCache().nickname);
        assertEquals("0", UserCache.getInstance().getCache().gender);
        // tuijianren holds the value typed into et_recommend.
        assertEquals("800001", UserCache.getInstance().getCache().tuijianren);
    }
}
