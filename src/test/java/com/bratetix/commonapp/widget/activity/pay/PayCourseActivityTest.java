package com.bratetix.commonapp.widget.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * R37: paying for a course starts the purchase at once; an unpaid answer is reported and the pay
 * screen stays open for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCourseActivityTest {

    @Test
    public void unpaidPurchaseIsReportedAndScreenStays() {
        ShouHuPayInfo info = new ShouHuPayInfo();
        info.shouhuid = "12";
        info.shouhutype = "9021";
        info.price = "30";
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 1);
        intent.putExtra("SHOUHUPAYINFO", info);
        PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class, intent).setup().get();

        assertEquals(pay.getString(R.string.google_pay_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
