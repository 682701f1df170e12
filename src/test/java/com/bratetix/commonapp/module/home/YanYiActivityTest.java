package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * U10: the native home shows the unread message count on its badge, "99+" above 99, none at 0.
 */
@RunWith(RobolectricTestRunner.class)
public class YanYiActivityTest {

    @Test
    public void unreadBadge() {
        UserCache.getInstance().getCache().token = "tk1";
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.tv_msg_count);

        TotalUnReadData data = new TotalUnReadData();
        data.unread = 150;
        EventBus.getDefault().post(data);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        data.unread = 0;
        EventBus.getDefault().post(data);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
