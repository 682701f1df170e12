/*
 * Exercises the publish forms reached through the Flutter home's calls or through the publish
 * tile's menu. A SavedUser rule wraps each test, and the cached user is marked person- and
 * company-verified before a home is built. open turns a named call into the activity it starts,
 * start builds whatever an activity started last, and laidOut measures a list so its rows exist;
 * the role tests share addRole and editRole. Most tests fill a form, pass through a picker or
 * dialog whose result is fed back by hand, submit, and then poll the API server's stored records
 * for the fields that were sent.
 */
package com.bratetix.commonapp.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.juben.PublishPlayActivity;
import com.bratetix.commonapp.module.identy.merge.QiYeAuthActivity;
import com.bratetix.commonapp.module.personalfunc.mypublish.MyPublishActivity;
import com.bratetix.commonapp.module.xiangmu.AddProducerWithSearchActivity;
import com.bratetix.commonapp.module.xiangmu.PublishProjectActivity;
import com.bratetix.commonapp.module.xiangmu.adapter.CompanyAdapter;
import com.bratetix.commonapp.module.zhaomu.PublishZhaoMuActivity;
import com.bratetix.commonapp.module.zhenggao.PublishZhengGaoActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.api.ApiServer;

/**
 * The film publish forms, opened by the Flutter home's calls as a verified user: the project
 * form shows its producer "add" row, which opens the producer picker; editing the second role
 * replaces that role and the role editor asks for each field and removes a role; the business form's theme
 * waits for a type; an audition's detail page applies; a script's owner invites a teacher;
 * a form opens again after a submit cleared its draft.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFormsTest {
    /**
     * Built in setUp after the verification flags are set, so calls made through it see a verified
     * user.
     */
    private HomeFlutterActivity home;

    /**
     * SavedUser.each runs around every test as a JUnit rule.
     */
    @Rule
    public final TestRule user = SavedUser.each();

    @Before
    public void setUp() throws Exception {
        // The flags are set on the cached user object before home is built; tests that need an
        // unverified company clear company_verify themselves.
        UserCache.getInstance().getCache().person_verify = "1";
        UserCache.getInstance().getCache().company_verify = "1";
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    /**
     * The started intent's class name is loaded by reflection and built as that activity, so one
     * helper serves every form the home can open.
     */
    private Activity open(String call, Map<String, Object> args) throws Exception {
        Intent intent = SeedUser.call(home, call, args);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The activity must have started something, because the intent is used without a null check.
     */
    private static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * An exact 480 by 800 pixel measure and layout makes the RecyclerView bind its rows, so
     * getChildAt and the holder lookups return them; it is called again after each change to
     * rebind.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The company-verified seed user logs in, opens the recruitment form from the publish tile's menu and submits it with a job and a city picked, Submit tapped at the bottom of the form at phone size. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void companyUserPublishesARecruitmentFromThePublishMenu() throws Exception {
        // The recruitment draft is cleared so that the form opens empty.
        SaveCache.saveZhaoMuCache(RuntimeEnvironment.getApplication(), null);
        // The flag set in setUp is cleared before logging in as the studio seed user.
        UserCache.getInstance().getCache().company_verify = null;
        HomeFlutterActivity studio = SeedUser.logIn("13800000003");
        SeedUser.tile(studio, "publish", "My publications");
        Activity menu = Robolectric.buildActivity(MyPublishActivity.class, SeedUser.waitForStart(studio)).setup().get();
        // Menu entries are reached by their place among the back button's siblings, so the text
        // check confirms the menu is filled before entry 5 is clicked.
        assertTrue(SavedUser.shows(menu, "Publish recruitment"));
        ((ViewGroup) menu.findViewById(R.id.v_back).getParent()).getChildAt(5).performClick();
        PublishZhaoMuActivity form = (PublishZhaoMuActivity) start(menu);
        ((EditText) form.findViewById(R.id.et_name)).setText("Crew wanted");

        // The job picker's answer is fed back through receiveResult with the result intent the
        // picker set on submit, since Robolectric does not pass results between activities by
        // itself.
        form.findViewById(R.id.jobLL).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectMultiLabelActivity.class, pick).setup().get();
        ListView labels = picker.findViewById(R.id.lv_media);
        assertTrue(StandIns.await(() -> labels.getAdapter() != null));
        // Checking row 0 picks the first job label, which the stored record shows as its job.
        labels.setItemChecked(0, true);
        picker.findViewById(R.id.tv_submit).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        TextView address = form.findViewById(R.id.tv_address);
        SavedUser.settle();
        form.findViewById(R.id.addressLL).performClick();
        // The city dialog is confirmed without changing its selection, so the city stored is the
        // one the dialog starts on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        ((android.widget.ScrollView) form.findViewById(R.id.tv_submit).getParent().getParent()).scrollTo(0, Integer.MAX_VALUE);
        // The ScrollView two levels above the submit button was scrolled to its end, so the button
        // lies on screen for a tap at its coordinates.
        SeedUser.tap(form, form.findViewById(R.id.tv_submit));
        ApiServer api = StandIns.api();
        // Records are matched by title because the store may hold other recruitment posts.
        assertTrue(StandIns.await(() -> api.stored("v5/recruit/post").stream().anyMatch(r -> "Crew wanted".equals(r.get("title").getAsString()))));
        JsonObject stored = api.stored("v5/recruit/post").stream().filter(r -> "Crew wanted".equals(r.get("title").getAsString())).findFirst().get();
        // The userid is the studio seed user who logged in above.
        assertEquals("10003", stored.get("userid").getAsString());
        assertEquals("Director", stored.get("job").getAsString());
        assertEquals("北京 北京市", stored.get("city").getAsString());
    }

    /** The seed user without company verification taps Publish project in the menu: the dialog's button opens the company verification. */
    @Test
    public void publishMenuAsksForCompanyVerificationFirst() throws Exception {
        // Clearing the flag makes the project entry ask for company verification.
        UserCache.getInstance().getCache().company_verify = null;
        HomeFlutterActivity user = SeedUser.logIn("13800000001");
        SeedUser.tile(user, "publish", "My publications");
        Activity menu = Robolectric.buildActivity(MyPublishActivity.class, SeedUser.waitForStart(user)).setup().get();
        ((ViewGroup) menu.findViewById(R.id.v_back).getParent()).getChildAt(3).performClick();
        // Instead of the form the menu shows a dialog, and its tv_ok button starts company
        // verification from the menu.
        TextView verify = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        verify.performClick();
        assertEquals(QiYeAuthActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** The company-verified seed user logs in and opens the publish menu's entry at this position. */
    private static Activity fromStudioMenu(int entry) throws Exception {
        // Clears the flag set in setUp and logs in as the studio seed user. In this class entry 3
        // opens the project form and entry 4 the audition form.
        UserCache.getInstance().getCache().company_verify = null;
        HomeFlutterActivity studio = SeedUser.logIn("13800000003");
        SeedUser.tile(studio, "publish", "My publications");
        Activity menu = Robolectric.buildActivity(MyPublishActivity.class, SeedUser.waitForStart(studio)).setup().get();
        ((ViewGroup) menu.findViewById(R.id.v_back).getParent()).getChildAt(entry).performClick();
        return start(menu);
    }

    /** The studio adds the followed star (she has a job) as its project's maker, shown in the form's list at a phone's size, and the project goes out with her. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void studioAddsAMakerToItsProject() throws Exception {
        // Clearing the project draft keeps rows from an earlier run out of the form.
        SaveCache.saveProjectCache(RuntimeEnvironment.getApplication(), null);
        Activity form = fromStudioMenu(3);
        // Child 0 of the team list is its add row, which opens the maker picker.
        laidOut(form, R.id.rv_list_team).getChildAt(0).performClick();
        Activity picker = start(form);
        assertEquals("Confirm", ((TextView) ((ViewGroup) picker.findViewById(R.id.rightRL)).getChildAt(0)).getText().toString());
        assertTrue(StandIns.await(() -> SavedUser.shows(picker, "Demo star")));
        // The search results list stays hidden until a search is made.
        assertFalse(picker.findViewById(R.id.rv_list_search).isShown());
        // Adds the first listed person; rightRL then confirms the pick back to the form.
        laidOut(picker, R.id.rv_list).getChildAt(0).findViewById(R.id.iv_add).performClick();
        picker.findViewById(R.id.rightRL).performClick();
        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        RecyclerView team = form.findViewById(R.id.rv_list_team);
        // The added maker sits after the add row, at child 1.
        TextView maker = team.getChildAt(1).findViewById(R.id.tv_nick);
        assertEquals("Demo star", maker.getText().toString());
        // shownIn checks that the name lies within the list's laid-out bounds, not beyond them.
        assertTrue(maker.getHeight() > 0 && shownIn(team, maker));

        // The photo list's first cell opens the photo picker, and its result is fed back as paths
        // under the PICS key.
        laidOut(form, R.id.rv_photo).getChildAt(0).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        // Four small image files are written to temporary files, so each path handed back points
        // to a readable image.
        for (int i = 0; i < 4; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
            photos.add(photo.getPath());
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", photos));
        ((EditText) form.findViewById(R.id.et_name)).setText("Night shoot");
        form.findViewById(R.id.tv_submit).performClick();
        ApiServer api = StandIns.api();
        assertTrue(StandIns.await(() -> api.stored("v5/movieproject/post").stream().anyMatch(p -> "Night shoot".equals(p.get("name").getAsString()))));
        // maker holds the picked star's user id.
        assertEquals("10004", api.stored("v5/movieproject/post").stream().filter(p -> "Night shoot".equals(p.get("name").getAsString())).findFirst().get().get("maker").getAsString());
    }

    /** The audition form's shoot length offers its rows; the one picked is shown and sent as its position. */
    @Test
    public void auditionSendsThePickedShootLength() throws Exception {
        // Clearing the audition draft makes the form open empty.
        SaveCache.saveXuanJueCache(RuntimeEnvironment.getApplication(), null);
        Activity form = fromStudioMenu(4);
        ((EditText) form.findViewById(R.id.et_name)).setText("Shoot casting");
        form.findViewById(R.id.endtimeLL).performClick();
        // Item 2 is the third option: the form shows "3 months" and the stored record carries
        // shoot_long "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("3 months", ((TextView) form.findViewById(R.id.tv_endtime)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        ApiServer api = StandIns.api();
        assertTrue(StandIns.await(() -> api.stored("v5/activity/create").stream().anyMatch(a -> "Shoot casting".equals(a.get("title").getAsString()) && "3".equals(a.get("shoot_long").getAsString()))));
    }

    /** A script whose ownership is picked as the seed's cooperation label (合作) goes out as belone_type 1; the success page's tip names its buttons and its OK leaves. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void scriptSubmitSendsThePickedOwnership() throws Exception {
        // Clearing the script draft makes the form open empty.
        SaveCache.savePlayCache(RuntimeEnvironment.getApplication(), null);
        Activity form = open("upload_script", null);
        ((EditText) form.findViewById(R.id.et_name)).setText("Harbour lights");
        form.findViewById(R.id.guishuLL).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectMultiLabelActivity.class, pick).setup().get();
        ListView labels = picker.findViewById(R.id.lv_media);
        assertTrue(StandIns.await(() -> labels.getAdapter() != null));
        // Row 1, the second label, is the ownership that must go out as belone_type "1".
        labels.setItemChecked(1, true);
        picker.findViewById(R.id.tv_submit).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        form.findViewById(R.id.tv_submit).performClick();
        ApiServer api = StandIns.api();
        assertTrue(StandIns.await(() -> api.stored("v5/play/upload").stream().anyMatch(p -> "Harbour lights".equals(p.get("name").getAsString()) && "1".equals(p.get("belone_type").getAsString()))));
        // After the upload the form starts a success page, which is built here from that intent.
        Intent done = SeedUser.waitForStart(form);
        Activity success = Robolectric.buildActivity(Class.forName(done.getComponent().getClassName()).asSubclass(Activity.class), done).setup().get();
        // The latest dialog is the tip that the success page showed while it was being set up.
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        TextView ok = tip.findViewById(R.id.tv_yes);
        assertEquals("OK", ok.getText().toString());
        assertEquals("Cancel", ((TextView) tip.findViewById(R.id.tv_no)).getText().toString());
        // The dialog's window is laid out at phone size, and a real down and up touch pair is sent
        // to the centre of the OK button, so the tap goes through the dialog's touch handling
        // rather than through performClick.
        View window = tip.getWindow().getDecorView();
        SeedUser.layOutAsPhone(window);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + ok.getWidth() / 2f, at[1] + ok.getHeight() / 2f, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + ok.getWidth() / 2f, at[1] + ok.getHeight() / 2f, 0));
        // OK finishes the success page; the result is polled because the finish may come after the
        // touch.
        assertTrue(StandIns.await(success::isFinishing));
    }

    /** The works form's review sends the work as a draft (status 0) and opens its preview page, keeping the form. */
    @Test
    public void worksReviewOpensThePreviewOfTheDraft() throws Exception {
        // Clearing the works draft makes the form open empty.
        SaveCache.saveZuoPinCache(RuntimeEnvironment.getApplication(), null);
        Activity form = open("want_to_contribute", null);
        ((EditText) form.findViewById(R.id.et_name)).setText("Rooftop short");
        form.findViewById(R.id.tv_review).performClick();
        // The record is looked up without polling, because the preview is started only after the
        // work has been stored.
        Intent preview = SeedUser.waitForStart(form);
        ApiServer api = StandIns.api();
        JsonObject stored = api.stored("v5/work/post").stream().filter(w -> "Rooftop short".equals(w.get("name").getAsString())).findFirst().get();
        assertEquals("0", stored.get("status").getAsString());
        // The route must carry preview=1 and the draft's own id; anything after the following & is
        // not checked.
        assertTrue(preview.getStringExtra("route").startsWith("work_detail?preview=1&id=" + stored.get("id").getAsString() + "&"));
        // The form stays open, so the work can still be edited after the preview.
        assertTrue(!form.isFinishing());
    }

    /** At a phone's size: the producer "+" row opens the picker, whose keyboard search finds the studio; the one added shows in the form's list. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void projectFormAddRowOpensTheProducerPicker() throws Exception {
        // publish_project must open PublishProjectActivity.
        Activity form = open("publish_project", null);
        assertTrue(form instanceof PublishProjectActivity);
        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        RecyclerView producers = form.findViewById(R.id.rv_list_producer);
        // Child 0 of the producer list is the add row, tapped at its coordinates after the
        // phone-size layout.
        SeedUser.tap(form, producers.getChildAt(0));
        Activity picker = start(form);
        assertTrue(picker instanceof AddProducerWithSearchActivity);
        // the search results take the list's place only once the user searches
        assertFalse(picker.findViewById(R.id.rv_list_search).isShown());
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("studio");
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the field's IME options; masking them
        // with IME_MASK_ACTION gives the action the keyboard would send, and onEditorAction then
        // runs it as a keyboard press would.
        search.onCreateInputConnection(keyboard);
        search.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        RecyclerView found = picker.findViewById(R.id.rv_list_search);
        // The search must return exactly one company row, and CompanyAdapter must show it.
        assertTrue(StandIns.await(() -> found.getAdapter() instanceof CompanyAdapter && found.getAdapter().getItemCount() == 1));
        SeedUser.layOutAsPhone(picker.getWindow().getDecorView());
        // Adding the company and confirming sends it back to the form's producer list.
        SeedUser.tap(picker, found.getChildAt(0).findViewById(R.id.iv_add));
        SeedUser.tap(picker, picker.findViewById(R.id.tv_confirm));

        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        // The new producer is child 1, after the add row.
        TextView chosen = producers.getChildAt(1).findViewById(R.id.tv_nick);
        assertEquals("Demo studio", chosen.getText().toString());
        assertTrue(chosen.getHeight() > 0 && shownIn(producers, chosen));
    }

    /** Whether the view lies within the list as laid out. */
    private static boolean shownIn(View list, View view) {
        // in holds the list's window position and at holds the view's.
        int[] in = new int[2];
        int[] at = new int[2];
        list.getLocationInWindow(in);
        view.getLocationInWindow(at);
        // The view counts as shown when its left edge starts before the list's right edge and its
        // bottom lies within the list's bottom. For example, a list at y 100 that is 500 tall,
        // with a view at y 560 that is 50 tall, gives 610 > 600, so false.
        return at[0] < in[0] + list.getWidth() && at[1] + view.getHeight() <= in[1] + list.getHeight();
    }

    @Test
    public void editingTheSecondRoleReplacesIt() throws Exception {
        // publish_recruit opens the recruitment form, which keeps the added roles in rv_add_role.
        PublishZhaoMuActivity form = (PublishZhaoMuActivity) open("publish_recruit", null);
        addRole(form, "Lead");
        addRole(form, "Extra");
        // Index 1 is the Extra role, and replacing it must keep the count at two rather than add a
        // third role.
        RecyclerView roles = editRole(form, 1, "Second extra");
        assertEquals(2, roles.getAdapter().getItemCount());
        assertEquals("Lead", ((TextView) roles.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Second extra", ((TextView) roles.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The role editor asks for each field in turn; a new role has nothing to remove, a listed one opens to edit and is removed. */
    @Test
    public void roleEditorAsksForEachFieldAndRemovesAListedRole() throws Exception {
        PublishZhaoMuActivity form = (PublishZhaoMuActivity) open("publish_recruit", null);
        // Opened from the add button, the editor titles itself Add role and hides its remove
        // control.
        form.findViewById(R.id.tv_add_role).performClick();
        Activity edit = start(form);
        assertEquals("Add role", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.tv_right).getVisibility());
        // Submit checks name, gender and description in that order and toasts about the first that
        // is missing; each field filled moves the toast on to the next.
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("Enter a role name", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("Lead");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("Choose the role gender", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.genderLL).performClick();
        // tv_girl in the gender dialog fills the gender field.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_girl).performClick();
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("Enter a role description", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_intro)).setText("Twenties");
        edit.findViewById(R.id.tv_submit).performClick();
        SavedUser.settle();

        // Clicking the listed role opens the editor in edit mode, filled with that role's name.
        laidOut(form, R.id.rv_add_role).getChildAt(0).performClick();
        Activity again = start(form);
        assertEquals("Edit role", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Lead", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        // tv_right, visible in edit mode, removes the role, so the list must end up empty.
        again.findViewById(R.id.tv_right).performClick();
        SavedUser.settle();
        assertEquals(0, laidOut(form, R.id.rv_add_role).getAdapter().getItemCount());
    }

    /** The business form's rows start empty; the theme waits for a type, whose pick shows in its row and narrows the themes. */
    @Test
    public void businessFormThemeWaitsForAType() throws Exception {
        Activity form = open("publish_business", null);
        TextView type = form.findViewById(R.id.tv_type);
        TextView theme = form.findViewById(R.id.tv_theme);
        // The type row starts with empty text, as the theme row is later shown to do.
        assertEquals("", type.getText().toString());
        // The photo list's first cell is the add cell, which has no delete icon.
        assertNull(laidOut(form, R.id.rv_photo).getChildAt(0).findViewById(R.id.iv_delete)); // the add cell deletes nothing
        form.findViewById(R.id.themeLL).performClick();
        // With no type picked, the theme row starts nothing.
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.typeLL).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectMultiLabelActivity.class, pick).setup().get();
        ListView labels = picker.findViewById(R.id.lv_media);
        assertTrue(StandIns.await(() -> labels.getAdapter() != null));
        labels.setItemChecked(0, true);
        picker.findViewById(R.id.tv_submit).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked label shows in the type row, while the theme stays empty with its hint.
        assertEquals("Feature film", type.getText().toString());
        assertEquals("", theme.getText().toString());
        assertEquals("Choose a theme", theme.getHint().toString());
        form.findViewById(R.id.themeLL).performClick();
        // The theme picker is started with the chosen type's text as type_txt.
        assertEquals("Feature film", shadowOf(form).getNextStartedActivity().getStringExtra("type_txt"));
    }

    /** The works form's cover picker confirmed with nothing ticked leaves the form as it was. */
    @Test
    public void worksCoverPickerConfirmedEmptyKeepsTheForm() throws Exception {
        Activity form = open("want_to_contribute", null);
        // The cover opens a source dialog, and tv_dcim opens the gallery picker.
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        // Submitting with nothing ticked still returns a result, which the form must take without
        // finishing.
        picker.findViewById(R.id.tv_submit).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertFalse(form.isFinishing());
    }

    /** Editing the audition form's first role keeps it first. */
    @Test
    public void auditionEditingTheFirstRoleKeepsItsPlace() throws Exception {
        // Clearing the audition draft makes the form open empty.
        SaveCache.saveXuanJueCache(RuntimeEnvironment.getApplication(), null);
        Activity form = fromStudioMenu(4);
        addRole(form, "Lead");
        addRole(form, "Extra");
        // Renaming index 0 must leave it at index 0, with Extra still at index 1.
        RecyclerView roles = editRole(form, 0, "First lead");
        assertEquals("First lead", ((TextView) roles.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Extra", ((TextView) roles.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Opens the role at the position, renames it and returns the form's role list after the edit. */
    private static RecyclerView editRole(Activity form, int position, String name) throws Exception {
        // Clicks the row at the given position, which opens the editor already filled with that
        // role, so only the name is changed.
        laidOut(form, R.id.rv_add_role).getChildAt(position).performClick();
        Activity edit = start(form);
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        edit.findViewById(R.id.tv_submit).performClick();
        SavedUser.settle();
        return laidOut(form, R.id.rv_add_role);
    }

    /**
     * Fills the name, the gender through its dialog and the description, the three fields the
     * editor demands, and then submits.
     */
    private static void addRole(Activity form, String name) throws Exception {
        form.findViewById(R.id.tv_add_role).performClick();
        Activity edit = start(form);
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        edit.findViewById(R.id.genderLL).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_girl).performClick();
        ((EditText) edit.findViewById(R.id.et_intro)).setText("Twenties");
        edit.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void auditionDetailApplies() throws Exception {
        // The casting is created with an apply window given in epoch seconds, and its act_id is
        // read from the reply.
        String act = SavedUser.call("v5/activity/create", "title=Spring%20casting&status=1&apply_start_date=1767225600&apply_end_date=4102444800").getAsJsonObject().get("act_id").getAsString();
        // Another user is made after the casting exists; the application below is checked through
        // the detail's counts.
        SavedUser.newUser();
        UserCache.getInstance().getCache().video_intro = "/intro.mp4";
        Map<String, Object> args = new HashMap<>();
        args.put("act_id", act);
        Activity detail = open("activity_detail", args);
        assertTrue(StandIns.await(() -> SavedUser.shows(detail, "Spring casting")));
        // the host, a new user, has no fans yet
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_fan)).getText().toString());
        // Dates are formatted as yyyy-MM-dd in the system zone, so the expected text is built the
        // same way instead of being written out.
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(java.time.ZoneId.systemDefault());
        assertEquals(day.format(java.time.Instant.ofEpochSecond(1767225600)) + " - " + day.format(java.time.Instant.ofEpochSecond(4102444800L)),
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        detail.findViewById(R.id.tv_submit).performClick();
        // applied reads the detail from the server again; after the one application both
        // have_apply and apply_num must be "1".
        assertTrue(StandIns.await(() -> "1".equals(applied(act).get("have_apply").getAsString())));
        assertEquals("1", applied(act).get("apply_num").getAsString());
    }

    /** On a phone the audition detail's Share opens the share chooser for it, its Report sends the reason picked and the host's avatar opens the host. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void auditionDetailSharesReportsAndOpensItsHost() throws Exception {
        // Map.of is wrapped in a HashMap, so the call receives a mutable map.
        Activity detail = open("act_detail", new HashMap<>(Map.of("act_id", "1")));
        assertTrue(StandIns.await(() -> SavedUser.shows(detail, "Studio casting")));
        // The page is the content view's first child, and its last two children are the Share and
        // Report buttons, found by position.
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        TextView share = (TextView) page.getChildAt(page.getChildCount() - 2);
        TextView report = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("Share Report", share.getText() + " " + report.getText());
        SeedUser.tap(detail, share);
        assertEquals("Studio casting", shadowOf(detail).getNextStartedActivity().getStringExtra("SHARETITLE"));
        SeedUser.tap(detail, report);
        // Report must open a ReportReasonDialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.bratetix.commonapp.dialog.ReportReasonDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_1);
        reason.performClick();
        ApiServer api = StandIns.api();
        // The stored report must carry the casting's id as jubao_id and the text of the reason
        // that was tapped.
        assertTrue(StandIns.await(() -> api.stored("v5/jubao/add").stream().anyMatch(r -> "1".equals(r.get("jubao_id").getAsString()) && reason.getText().toString().equals(r.get("reason").getAsString()))));
        SeedUser.tap(detail, detail.findViewById(R.id.iv_avatar));
        // The host's avatar opens that host's page with the studio user's id.
        assertEquals("10003", shadowOf(detail).getNextStartedActivity().getStringExtra("USERID"));
    }

    /**
     * Wraps the call's checked exception in an AssertionError, so the call can run inside await
     * lambdas and still fail the test.
     */
    private static JsonObject applied(String act) {
        try {
            return SavedUser.call("v5/activity/detail", "act_id=" + act).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void scriptOwnerInvitesATeacher() throws Exception {
        // A play is uploaded with status 1, and its play_id is read from the reply and passed to
        // the invite page as playId.
        String play = SavedUser.call("v5/play/upload", "name=Night%20Train&status=1").getAsJsonObject().get("play_id").getAsString();
        Map<String, Object> args = new HashMap<>();
        args.put("playId", play);
        Activity invite = open("invite_comments", args);
        assertTrue(StandIns.await(() -> SavedUser.shows(invite, "Demo teacher")));
        // Looked up through the whole window, which returns the first tv_invite found, on the
        // listed teacher's row.
        View invited = invite.getWindow().getDecorView().findViewById(R.id.tv_invite);
        assertNotNull(invited);
        SeedUser.tap(invite, invited);
        // The invite control turns selected once the invitation has gone through; the await covers
        // the request's delay.
        assertTrue(StandIns.await(() -> invited.isSelected()));
        assertEquals("invitation sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formsOpenAgainAfterASubmitClearedTheirDraft() {
        // All three drafts are cleared first. Each form must still build from that state, and the
        // script form's name must start empty.
        SaveCache.savePlayCache(RuntimeEnvironment.getApplication(), null);
        SaveCache.saveZhengGaoCache(RuntimeEnvironment.getApplication(), null);
        SaveCache.saveZhaoMuCache(RuntimeEnvironment.getApplication(), null);
        assertEquals("", ((EditText) Robolectric.buildActivity(PublishPlayActivity.class).setup().get().findViewById(R.id.et_name)).getText().toString());
        assertNotNull(Robolectric.buildActivity(PublishZhengGaoActivity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(PublishZhaoMuActivity.class).setup().get());
    }
}
