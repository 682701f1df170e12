package com.bratetix.commonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.login.login.LoginActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: the App is created and, with no saved user, the launcher screen shows the
 * login form. The screen is saved to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /** The stand-ins are up before the App starts, as a phone's server is: the App asks the API for its configuration. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.api();
        StandIns.roomRelay();
    }

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login UI is set up once the background start has found no valid user.
        for (int i = 0; i < 1000 && !App.getApp().getAppState().loginShown; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getApp().getAppState().loginShown);
        // the configuration the App asked for at start is kept (the job page's email)
        assertTrue(StandIns.await(() -> "verify@demo.example".equals(ConfigCache.getCache(App.getApp()).site_info_email)));

        TextView login = activity.findViewById(R.id.tv_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertTrue(activity.findViewById(R.id.et_mobile).isShown());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x += 16) {
            for (int y = 0; y < bitmap.getHeight(); y += 16) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        assertTrue("the screen is blank", colours.size() > 3);
        try (OutputStream os = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Login screen shows:" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
