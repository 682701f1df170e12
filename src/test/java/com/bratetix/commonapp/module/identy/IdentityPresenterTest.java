/*
 * Submits a personal verification through the identity presenter and waits for its
 * IdentityStatusData on the event bus. The data must carry the hash 77. The test then reads the
 * current user back from v5/users with the saved token and checks that the verify object holds the
 * submitted name and id number.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * A personal verification sends the fields of its IdenSaveParam to v5/userVerify and the
 * accepted result reaches the caller named by its hash.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityPresenterTest {
    /**
     * Filled by onStatus and polled by the test, which waits at most five seconds.
     */
    private final BlockingQueue<IdentityStatusData> results = new LinkedBlockingQueue<>();
    private ApiServer server;

    @Subscribe
    public void onStatus(IdentityStatusData data) {
        results.add(data);
    }

    @Rule
    public final TestRule user = SavedUser.each(this);

    @Before
    public void setUp() throws Exception {
        server = StandIns.api();
    }

    @Test
    public void submittedFieldsReachTheServer() throws Exception {
        IdTypeChooseActivity activity = Robolectric.buildActivity(IdTypeChooseActivity.class).setup().get();
        IdentityPresenter presenter = new IdentityPresenter(RuntimeEnvironment.getApplication());
        presenter.setDataHash(77);
        IdenSaveParam param = new IdenSaveParam();
        param.add("name", "Li Ming");
        param.add("id_card_no", "110101199003070011");
        // Asks the server to issue a code for this phone, so that lastCode below has a value.
        SavedUser.call("v5/users/code", "mobile=13900000077");
        param.add("phone", "13900000077");
        // The issued code goes into the param under the token key.
        param.add("token", server.lastCode("13900000077"));
        presenter.submitUserVerify(activity, param);

        IdentityStatusData status = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals(77, status.hashCode);
        JsonObject verify = currentUser().getAsJsonObject("verify");
        assertEquals("Li Ming", verify.get("name").getAsString());
        assertEquals("110101199003070011", verify.get("id_card_no").getAsString());
    }

    private JsonObject currentUser() throws Exception {
        // try-with-resources closes the stream. The method returns the response's data object,
        // which holds the verify fields.
        try (InputStream in = new URL(server.baseUrl() + "v5/users?token=" + SavedUser.token).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }
}
