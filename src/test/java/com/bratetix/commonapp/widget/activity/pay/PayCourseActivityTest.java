/*
 * Walks the course purchase path as a new user. The Flutter home builds a class_detail intent for
 * course 900002, and the detail screen loads the course name. Its buy button starts
 * PayCourseActivity, and picking Alipay and then pay starts AliPayActivity with the price. Each
 * screen is built by Robolectric from the intent the previous one started; the next helper fetches
 * that intent and also checks its target class. tearDown lets SavedUser settle after the new
 * user's requests.
 */
package com.bratetix.commonapp.widget.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.course.CourseDetailActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.lsp.alipay.AliPayActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying the seed's paid course 900002 opens the pay screen with the channels the course
 * offers; Alipay makes the order on the server and opens the Alipay screen, whose unpaid answer
 * tells the user the payment did not go through.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCourseActivityTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    public void unpaidCourseAlipayTellsTheUser() throws Exception {
        // Routes must be registered so the Flutter call and the screens' starts resolve to
        // activities.
        RouteRegistry.registerAll();
        SavedUser.newUser();
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        // The nested maps give the call the shape {"info": {"anchor": {"haoma": "900002"}}}.
        Map<String, Object> anchor = new HashMap<>();
        anchor.put("haoma", "900002");
        Map<String, Object> info = new HashMap<>();
        info.put("anchor", anchor);
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, SeedUser.call(home, "class_detail", args)).setup().get();
        TextView name = detail.findViewById(R.id.course_name);
        // Waits for the course name from the server, so the buy tap happens on a loaded course.
        assertTrue(StandIns.await(() -> "Stage voice".equals(name.getText().toString())));

        detail.findViewById(R.id.bug_now).performClick();
        PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class, next(detail, PayCourseActivity.class)).setup().get();
        // The course offers Alipay, so that row shows, while the hwRL channel stays hidden.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.aliRL).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.hwRL).getVisibility());
        // The channel is picked before pay is tapped, so the order goes to Alipay.
        pay.findViewById(R.id.aliRL).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Intent alipay = next(pay, AliPayActivity.class);
        // The price travels as the string "99", not a number.
        assertEquals("99", alipay.getStringExtra("price"));

        // Creating the Alipay screen is enough to trigger its unpaid answer; the failure text is
        // read from the pay screen's google_pay_failure resource.
        Robolectric.buildActivity(AliPayActivity.class, alipay).setup();
        assertEquals(pay.getString(R.string.google_pay_failure), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the next activity started from `from` and fails unless it targets `screen`.
     */
    private static Intent next(Activity from, Class<?> screen) throws Exception {
        Intent next = SeedUser.waitForStart(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
