/*
 * Registers on EventBus, asks the identity presenter for the auto-reply questions, and then saves
 * an answer. Both answers are queued and polled in order, and each must carry the hash 31 set on
 * the presenter.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.identy.merge.assist.AnswerParams;
import com.bratetix.commonapp.module.identy.merge.assist.QuestionsData;
import com.bratetix.commonapp.module.identy.merge.assist.ReplySetData;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The auto-reply questions (v5/reply/questions) reach the caller named by its hash, and the
 * answer is saved (v5/reply/setting).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyTest {
    /**
     * A single queue holds both event types. The casts below rely on the save being sent only
     * after the questions have arrived.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onQuestions(QuestionsData data) {
        events.add(data);
    }

    @Subscribe
    public void onSaved(ReplySetData data) {
        events.add(data);
    }

    @After
    public void tearDown() {
        // Unregisters so that this instance does not receive events on the process-wide bus after
        // the test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void questionsAreReadAndTheAnswerSaved() throws Exception {
        StandIns.login("13800000001");
        // Registers before any request so that the answer cannot arrive unheard.
        EventBus.getDefault().register(this);
        IdTypeChooseActivity activity = Robolectric.buildActivity(IdTypeChooseActivity.class).setup().get();
        IdentityPresenter presenter = new IdentityPresenter(RuntimeEnvironment.getApplication());
        // Each answer is posted carrying this hash, and the assertions match on it.
        presenter.setDataHash(31);

        presenter.requestQuestions(activity);
        // poll returns null after five seconds with no event, and assertNotNull reports that case.
        QuestionsData questions = (QuestionsData) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(questions);
        assertEquals(31, questions.hashCode);
        assertEquals("What roles do you play? Where are you based?", questions.data);

        AnswerParams answer = new AnswerParams();
        answer.st_answer = "Lead roles, Beijing";
        presenter.saveReplySetting(activity, answer);
        ReplySetData saved = (ReplySetData) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(saved);
        assertEquals(31, saved.hashCode);
    }
}
