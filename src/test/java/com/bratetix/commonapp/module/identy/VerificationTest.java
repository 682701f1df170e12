package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.identy.merge.JobAuthActivity;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.module.identy.merge.QiYeAuthDataActivity;
import com.bratetix.commonapp.module.identy.oto.OtoEditActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * The verification tiles from Flutter's to_function; the identity form
 * (its SMS code goes as a field "token" beside the session) with an agent picked, a wrong SMS code
 * refused, in review on the tile's next tap, the hub then submitting it again; the hub's submit of no
 * form is refused; the job page's address, the site's email of the configuration the app loads at start; the second-level
 * real-person check, whose wrong SMS code is refused and whose "not verified" reaches the user; the
 * verified seed company's hub row opens its data; the mentor's job page bears his title alone;
 * company-only publishing asks for the company verification; the hub's 1v1 setting saves the price picked.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private ApiServer server;
    private HomeFlutterActivity home;

    /** The API stand-in is up before the app starts, which asks it for the server's configuration. */
    @BeforeClass
    public static void startApi() throws Exception {
        StandIns.api();
    }

    @Before
    public void setUp() throws Exception {
        RouteRegistry.registerAll();
        server = StandIns.api();
        SavedUser.newUser();
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    @Test
    public void secondLevelTileAsksForBasicVerificationFirst() {
        UserCache.getInstance().getCache().person_verify = null; // the verified seed company's, when its test ran first
        SeedUser.tile(home, "personalcertification", "personalcertification");
        assertEquals(home.getString(R.string.default_iden_no), ShadowToast.getTextOfLatestToast());
    }

    /** On a phone: the form, back from the agent list (stopped and started again), shows its result panel's OK where a finger reaches it, scrolling the form. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void identityFormWithAgentIsInReviewOnTheNextTap() throws Exception {
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class, next(home, () -> SeedUser.tile(home, "authentication", "authentication"))).setup();
        IdentityActivity form = controller.get();
        SeedUser.tap(form, form.findViewById(R.id.agentLL));
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        AgentChooseActivity agents = Robolectric.buildActivity(AgentChooseActivity.class, choose).setup().get();
        StandIns.await(() -> !agents.filteredAgents.isEmpty());
        RecyclerView list = agents.findViewById(R.id.rv_agents);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("10002", shadowOf(agents).getResultIntent().getStringExtra("CODE"));
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(agents).getResultIntent());
        controller.restart().start().resume();

        ((EditText) form.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13800000001");
        form.findViewById(R.id.tv_sendcode).performClick();
        StandIns.await(() -> server.lastCode("13800000001") != null);
        String code = server.lastCode("13800000001");
        ((EditText) form.findViewById(R.id.et_code)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        ((EditText) form.findViewById(R.id.et_identify)).setText("110101199003070011");
        form.findViewById(R.id.tv_submit).performClick();
        StandIns.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_code)).setText(code);
        form.findViewById(R.id.tv_submit).performClick();

        assertEquals(form.getString(R.string.default_iden_ing), statusOf(form));
        SeedUser.scrollTo(form, form.findViewById(R.id.tv_ali_ok));
        SeedUser.tap(form, form.findViewById(R.id.tv_ali_ok));
        assertTrue(form.isFinishing());
        StandIns.await(() -> UserCache.getInstance().getCache().isVerifing());
        SeedUser.tile(home, "authentication", "authentication");
        assertEquals(home.getString(R.string.default_iden_ing), ShadowToast.getTextOfLatestToast());
        MergeAuthActivity hub = Robolectric.buildActivity(MergeAuthActivity.class, next(home, () -> SeedUser.tile(home, "merge_auth", "merge_auth"))).setup().get();
        submit(hub);
        assertTrue(StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof SubmitTipDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void hubSubmitIsRefusedAndSecondLevelCheckIsNotVerified() throws Exception {
        MergeAuthActivity hub = Robolectric.buildActivity(MergeAuthActivity.class, next(home, () -> SeedUser.tile(home, "merge_auth", "merge_auth"))).setup().get();
        submit(hub);
        StandIns.await(() -> "name, ID number and phone needed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("name, ID number and phone needed", ShadowToast.getTextOfLatestToast());
        assertFalse(SavedUser.call("v5/users", "").getAsJsonObject().has("person_verify"));

        IdentityActivity check = Robolectric.buildActivity(IdentityActivity.class, next(hub, () -> hub.findViewById(R.id.pidRL).performClick())).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) check.findViewById(R.id.et_name)).setText("Li Ming");
        ((EditText) check.findViewById(R.id.et_identify)).setText("110101199003070011");
        ((EditText) check.findViewById(R.id.et_mobile)).setText("13900000042");
        check.findViewById(R.id.tv_sendcode).performClick();
        StandIns.await(() -> server.lastCode("13900000042") != null);
        ((EditText) check.findViewById(R.id.et_code)).setText("x" + server.lastCode("13900000042"));
        check.findViewById(R.id.tv_submit).performClick();
        StandIns.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.et_code)).setText(server.lastCode("13900000042"));
        check.findViewById(R.id.tv_submit).performClick();

        assertEquals(check.getString(R.string.Iden_tip_ali_failure), statusOf(check));
    }

    /** The hub's 1v1 setting with no price yet: its price is tapped where it shows, and the price picked there is saved with the switch on. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void oneToOnePriceIsPickedFromTheHub() throws Exception {
        MergeAuthActivity hub = Robolectric.buildActivity(MergeAuthActivity.class, next(home, () -> SeedUser.tile(home, "merge_auth", "merge_auth"))).setup().get();
        OtoEditActivity setting = Robolectric.buildActivity(OtoEditActivity.class, next(hub, () -> SeedUser.tap(hub, hub.findViewById(R.id.otoLL)))).setup().get();
        SeedUser.tap(setting, setting.findViewById(R.id.tv_oto_price));
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Edit1v1priceActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PRICE", "30"));
        assertTrue(StandIns.await(() -> ((android.widget.Switch) setting.findViewById(R.id.sw_oto)).isChecked()));
        assertEquals("30", SavedUser.call("v5/users", "").getAsJsonObject().get("onetoone_money").getAsString());
    }

    @Test
    public void jobPageShowsAndCopiesTheSiteEmail() throws Exception {
        JobAuthActivity job = Robolectric.buildActivity(JobAuthActivity.class, hubRow(home, "Job verification")).setup().get();

        assertEquals("verify@demo.example", ((EditText) job.findViewById(R.id.et_email)).getText().toString());
        job.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = job.getSystemService(ClipboardManager.class);
        assertEquals("verify@demo.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The hub's mentor row opens the job page under the mentor's title alone. */
    @Test
    public void mentorPageShowsItsOwnTitle() throws Exception {
        JobAuthActivity page = Robolectric.buildActivity(JobAuthActivity.class, hubRow(home, "Mentor verification")).setup().get();
        assertTrue(SavedUser.shows(page, "Mentor verification"));
        assertFalse(SavedUser.shows(page, "Job verification"));
    }

    /** A new user (no company verification; the cache drops an earlier test's) who publishes a recruitment is told it needs the company's. */
    @Test
    public void recruitmentAsksForCompanyVerificationFirst() throws Exception {
        UserCache.getInstance().getCache().company_verify = null;
        SeedUser.send(home, "publish_recruit", null);
        assertTrue(StandIns.await(() -> "Please complete company verification first".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void verifiedCompanyOpensItsData() throws Exception {
        HomeFlutterActivity company = SeedUser.logIn("13800000003");
        QiYeAuthDataActivity data = Robolectric.buildActivity(QiYeAuthDataActivity.class, hubRow(company, "Company verification")).setup().get();
        TextView name = data.findViewById(R.id.tv_company_name);
        StandIns.await(() -> name.getText().length() > 0);
        assertEquals("Demo Film Studio", name.getText().toString());
        assertEquals("Zhang Wei", ((TextView) data.findViewById(R.id.tv_owner_name)).getText().toString());
    }

    @Test
    public void hubHelpOpensTheHelpPage() throws Exception {
        MergeAuthActivity hub = Robolectric.buildActivity(MergeAuthActivity.class, next(home, () -> SeedUser.tile(home, "merge_auth", "merge_auth"))).setup().get();
        assertTrue(page(next(hub, () -> hub.findViewById(R.id.helpLL).performClick())).contains("<h3>Verification help</h3>"));
    }

    /** The page the web screen started by this intent loads, as the server answers it. */
    static String page(Intent web) throws Exception {
        try (java.io.InputStream in = new java.net.URL(web.getStringExtra("URL")).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The screen a row of the verification hub (tile merge_auth) opens. */
    private static Intent hubRow(HomeFlutterActivity home, String row) throws Exception {
        MergeAuthActivity hub = Robolectric.buildActivity(MergeAuthActivity.class, next(home, () -> SeedUser.tile(home, "merge_auth", "merge_auth"))).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) hub.findViewById(android.R.id.content)).getChildAt(0);
        return next(hub, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof TextView && row.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                    rows.getChildAt(i).performClick();
                }
            }
        });
    }

    /** The result panel's text once the verification answered. */
    private static String statusOf(IdentityActivity form) throws Exception {
        TextView status = form.findViewById(R.id.tv_ali_status);
        String before = status.getText().toString();
        StandIns.await(() -> !before.equals(status.getText().toString()));
        return status.getText().toString();
    }

    /** Taps the hub's Submit once the hub has its status from the server (before that the tap does nothing). */
    private static void submit(MergeAuthActivity hub) throws Exception {
        java.lang.reflect.Field status = MergeAuthActivity.class.getDeclaredField("authStatus");
        status.setAccessible(true);
        assertTrue(StandIns.await(() -> {
            try {
                return status.get(hub) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }));
        hub.findViewById(R.id.tv_submit).performClick();
    }

    private static Intent next(Activity from, Runnable action) throws Exception {
        action.run();
        Intent[] next = new Intent[1];
        StandIns.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
