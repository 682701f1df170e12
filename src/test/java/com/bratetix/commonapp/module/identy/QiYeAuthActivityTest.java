/*
 * Walks the company application from the terms link to submission. A code that differs from the
 * issued one must be refused; the issued one finishes the form and starts the success page. A new
 * QiYeAuthDataActivity, built with no extras, must then show the submitted company name.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.identy.merge.QiYeAuthActivity;
import com.bratetix.commonapp.module.identy.merge.QiYeAuthDataActivity;
import com.bratetix.commonapp.module.identy.merge.UploadQiYeSuccessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A company application goes to v5/apply/company (refused with a wrong SMS code for the
 * operator's phone), leads to the success page, and the submitted data is shown back by QiYeAuthDataActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class QiYeAuthActivityTest {
    @Rule
    public final TestRule user = SavedUser.each();

    @Test
    public void applicationIsSubmittedAndShownBack() throws Exception {
        stubs.api.ApiServer server = StandIns.api();
        com.bratetix.commonapp.navigation.RouteRegistry.registerAll();
        // Built without an intent, so the form starts empty.
        QiYeAuthActivity apply = Robolectric.buildActivity(QiYeAuthActivity.class).setup().get();
        // the agreement in the hint opens the company terms page the server holds
        TextView hint = apply.findViewById(R.id.tv_read_hint);
        ((android.text.Spanned) hint.getText()).getSpans(0, hint.length(), android.text.style.ClickableSpan.class)[0].onClick(hint);
        // The intent the link starts must open a page that contains the terms text.
        assertTrue(VerificationTest.page(shadowOf(apply).getNextStartedActivity()).contains(apply.getString(R.string.apply_company_txt_19)));
        ((EditText) apply.findViewById(R.id.et_name)).setText("Blue Studio");
        ((EditText) apply.findViewById(R.id.et_company_id)).setText("91330100");
        // Marks the clause as agreed without going through its click handler.
        apply.findViewById(R.id.iv_clause_status).setSelected(true);
        ((EditText) apply.findViewById(R.id.et_owner_phone)).setText("13800000009");
        apply.findViewById(R.id.tv_sendcode).performClick();
        // the code-sent toast is in before a submit, so it can't land over the submit's answer
        assertTrue(StandIns.await(() -> server.lastCode("13800000009") != null && ShadowToast.showedToast(apply.getString(R.string.Regist_tip_codeok))));
        String code = server.lastCode("13800000009");
        ((EditText) apply.findViewById(R.id.et_phone_code)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        apply.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandIns.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) apply.findViewById(R.id.et_phone_code)).setText(code);
        apply.findViewById(R.id.tv_submit).performClick();
        // The form finishes only once the company application is accepted.
        StandIns.await(() -> apply.isFinishing());
        assertTrue(apply.isFinishing());
        Intent next = shadowOf(apply).getNextStartedActivity();
        // The next activity started must be the success page.
        assertEquals(UploadQiYeSuccessActivity.class.getName(), next.getComponent().getClassName());

        // Any data this screen shows must come from the server, since nothing is passed to it.
        QiYeAuthDataActivity data = Robolectric.buildActivity(QiYeAuthDataActivity.class).setup().get();
        TextView name = data.findViewById(R.id.tv_company_name);
        StandIns.await(() -> "Blue Studio".contentEquals(name.getText()));
        assertEquals("Blue Studio", name.getText().toString());
    }
}
