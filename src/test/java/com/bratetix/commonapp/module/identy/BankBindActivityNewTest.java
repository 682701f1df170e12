/*
 * Opens the bank-bind form through Flutter's add_bank call, picks the bank in the chooser and
 * hands the chooser's result back to the form. A code with an extra leading character must be
 * refused with the form left open; the exact code the server issued must close the form.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * Flutter's add_bank opens the bind form; the bank is picked from v5/config/bank; a wrong
 * SMS code is refused and the form stays, the right one binds the card and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BankBindActivityNewTest {

    @Test
    public void cardIsBoundOnlyWithTheRightCode() throws Exception {
        // Logging in returns the server handle, which is later used to read the SMS code it
        // issued.
        ApiServer server = StandIns.login("13800000001");
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        SeedUser.send(home, "add_bank", null);
        BankBindActivityNew form = Robolectric.buildActivity(BankBindActivityNew.class, shadowOf(home).getNextStartedActivity()).setup().get();

        form.findViewById(R.id.tv_bank_name).performClick();
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        BankChooseActivity banks = Robolectric.buildActivity(BankChooseActivity.class, choose).setup().get();
        ListView list = banks.findViewById(R.id.lv_list);
        StandIns.await(() -> list.getAdapter().getCount() > 0);
        // Clicks position 1 of the loaded bank list.
        list.performItemClick(null, 1, 1);
        // Delivers the chooser's result to the form as its activity result; the form fills in the
        // bank name from it.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("China Merchants Bank", ((TextView) form.findViewById(R.id.tv_bank_name)).getText().toString());

        ((EditText) form.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) form.findViewById(R.id.et_bank_no)).setText("6225880000000001");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        form.findViewById(R.id.tv_sendcode).performClick();
        // Waits until the server has recorded a code for this phone.
        StandIns.await(() -> server.lastCode("13800000001") != null);
        ((EditText) form.findViewById(R.id.et_phone_code)).setText("x" + server.lastCode("13800000001"));
        form.findViewById(R.id.tv_submit).performClick();
        // await's result is not checked here, so the next line asserts the toast text itself.
        StandIns.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        // A refused code must leave the form open.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_phone_code)).setText(server.lastCode("13800000001"));
        form.findViewById(R.id.tv_submit).performClick();
        // Finishing the form is the only visible sign that the card was bound.
        StandIns.await(form::isFinishing);
        assertTrue(form.isFinishing());
    }
}
