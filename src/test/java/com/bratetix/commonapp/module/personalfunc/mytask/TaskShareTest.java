package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.login.login.LoginActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * R35/U59: the share task of the seed user opens the share chooser through its route key; a share
 * to WeChat is reported to the API stand-in (v5/share/success), which makes the task claimable.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskShareTest {

    @Test
    public void sharingTheShareTaskMakesItClaimable() throws Exception {
        StandIns.api();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> App.getApp().getAppState().loginShown);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.iv_clause_status).performClick();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        waitFor(() -> tasks.tasks.size() == 3);
        RecyclerView list = tasks.findViewById(R.id.rv_tasks);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).performClick();
        Intent share = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());

        installWeChat();
        ShareChooseActivity chooser = Robolectric.buildActivity(ShareChooseActivity.class, share).setup().get();
        chooser.findViewById(R.id.wxLL).performClick();
        assertEquals("com.tencent.mm", shadowOf(chooser).getNextStartedActivity().getComponent().getPackageName());

        MyTaskActivity reloaded = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        waitFor(() -> reloaded.tasks.size() == 3 && "1".equals(reloaded.tasks.get(1).status));
    }

    /** WeChat on the phone: its package, with the signature the WeChat SDK checks, and the screen it opens there. */
    private static void installWeChat() throws Exception {
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        ActivityInfo entry = new ActivityInfo();
        entry.packageName = weChat.packageName;
        entry.name = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
        entry.exported = true;
        weChat.activities = new ActivityInfo[]{entry};
        shadowOf(App.getApp().getPackageManager()).installPackage(weChat);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
