package com.bratetix.commonapp.widget.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web screen loads the URL it is given, and the page's "intoRoom" command opens another
 * user's activity room as a viewer with the screen's ACTID; the page's share link shows the share icon.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsUrlAndOpensActivityRoomFromPage() {
        UserCache.getInstance().getCache().usernumber = "10086";
        Intent intent = new Intent();
        intent.putExtra("URL", "http://127.0.0.1/act.html?token=t1");
        intent.putExtra("ACTID", "42");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/act.html?token=t1", shadowOf(view).getLastLoadedUrl());

        web.onJsMessage("{\"action\":\"intoRoom\",\"roomnumber\":\"20001\"}");

        Intent room = shadowOf(web).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("20001", room.getStringExtra("ROOMNUMBER"));
        assertEquals(1, room.getIntExtra("ACTMODE", 0));
        assertEquals("42", room.getStringExtra("ACTID"));
    }

    /** Sharing from a web page: the share icon shows once the page has sent its share link, and opens the chooser with it. */
    @Test
    public void shareIconWaitsForThePagesShareLink() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("URL", "http://127.0.0.1/news.html")).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.iv_share).getVisibility());

        web.onShareInfo("http://127.0.0.1/news.html?share=1", "News", "Read this");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_share).getVisibility());
        web.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news.html?share=1", share.getStringExtra("SHAREURL"));
    }

    /** The 1v1 price page (tile price_set) at phone size: its title keeps its room beside Help, and a finger on Help opens the help page. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void priceSetHelpSitsBesideTheTitle() throws Exception {
        RouteRegistry.registerAll();
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        SeedUser.tile(home, "price_set", "Price");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, SeedUser.waitForStart(home)).setup().get();
        SeedUser.layOutAsPhone(web.getWindow().getDecorView());
        assertTrue(web.findViewById(R.id.tv_title).getWidth() > 0);

        SeedUser.tap(web, web.findViewById(R.id.helpLL));
        Intent help = shadowOf(web).getNextStartedActivity();
        assertTrue(help.getStringExtra("URL").endsWith("help/priceset"));
    }
}
