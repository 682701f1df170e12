package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

import java.util.HashMap;
import java.util.Map;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * U36, U49–U51, U55, R34: the verification tiles from Flutter's to_function; the identity form
 * (its SMS code goes as a field "token" beside the session) with an agent picked; the hub's
 * submit; the second-level real-person check, whose "not verified" reaches the user.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private ApiServer server;
    private HomeFlutterActivity home;

    @Before
    public void setUp() throws Exception {
        RouteRegistry.registerAll();
        server = StandIns.login("13800000001");
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    @Test
    public void secondLevelTileAsksForBasicVerificationFirst() {
        tile("personalcertification");
        assertEquals(home.getString(R.string.default_iden_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityFormWithAgentIsAccepted() throws Exception {
        IdentityActivity form = Robolectric.buildActivity(IdentityActivity.class, next(home, () -> tile("authentication"))).setup().get();
        form.findViewById(R.id.agentLL).performClick();
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        AgentChooseActivity agents = Robolectric.buildActivity(AgentChooseActivity.class, choose).setup().get();
        StandIns.await(() -> !agents.filteredAgents.isEmpty());
        RecyclerView list = agents.findViewById(R.id.rv_agents);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("10002", shadowOf(agents).getResultIntent().getStringExtra("CODE"));
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(agents).getResultIntent());

        ((EditText) form.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13800000001");
        form.findViewById(R.id.tv_sendcode).performClick();
        StandIns.await(() -> server.lastCode("13800000001") != null);
        ((EditText) form.findViewById(R.id.et_code)).setText(server.lastCode("13800000001"));
        ((EditText) form.findViewById(R.id.et_identify)).setText("110101199003070011");
        form.findViewById(R.id.tv_submit).performClick();

        assertEquals(form.getString(R.string.Iden_tip_ali_success), statusOf(form));
    }

    @Test
    public void hubSubmitsAndSecondLevelCheckIsNotVerified() throws Exception {
        MergeAuthActivity hub = Robolectric.buildActivity(MergeAuthActivity.class, next(home, () -> tile("merge_auth"))).setup().get();
        hub.findViewById(R.id.tv_submit).performClick();
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof SubmitTipDialog);

        IdentityActivity check = Robolectric.buildActivity(IdentityActivity.class, next(hub, () -> hub.findViewById(R.id.pidRL).performClick())).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) check.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) check.findViewById(R.id.et_identify)).setText("110101199003070011");
        check.findViewById(R.id.tv_submit).performClick();

        assertEquals(check.getString(R.string.Iden_tip_ali_failure), statusOf(check));
    }

    /** The result panel's text once the verification answered. */
    private static String statusOf(IdentityActivity form) throws Exception {
        TextView status = form.findViewById(R.id.tv_ali_status);
        String before = status.getText().toString();
        StandIns.await(() -> !before.equals(status.getText().toString()));
        return status.getText().toString();
    }

    private void tile(String tag) {
        Map<String, Object> info = new HashMap<>();
        info.put("tag", tag);
        info.put("name", tag);
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        SeedUser.send(home, "to_function", args);
    }

    private static Intent next(Activity from, Runnable action) throws Exception {
        action.run();
        Intent[] next = new Intent[1];
        StandIns.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
