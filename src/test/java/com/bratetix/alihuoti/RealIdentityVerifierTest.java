/*
 * Robolectric test that RealIdentityVerifier.start, given a certify id, reports STATUS_NOT to its
 * callback, and that the thread calling the callback finishes afterwards. A one-slot blocking
 * queue carries the status from the callback's thread to the test thread.
 */
package com.bratetix.alihuoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealIdentityVerifierTest {

    @Test
    public void unverifiedResultReachesTheCallbackAsStatusNot() throws Exception {
        // Capacity 1: one status is expected, and a second add would throw in the callback's
        // thread.
        final BlockingQueue<Integer> statuses = new ArrayBlockingQueue<>(1);
        // An array, so the anonymous callback can record its thread; the queue hand-off makes the
        // write visible once poll returns.
        final Thread[] verifier = new Thread[1];
        RealIdentityVerifier.start("certify-1", RuntimeEnvironment.getApplication(), new AliRPBCallBack() {
            @Override
            public void onAuthResult(int status) {
                verifier[0] = Thread.currentThread();
                statuses.add(status);
            }
        });
        // poll waits up to 5 s and returns null on timeout, which fails the equality.
        assertEquals(Integer.valueOf(AliRPBCallBack.STATUS_NOT), statuses.poll(5, TimeUnit.SECONDS));
        // the check's thread ends once the result is handed on
        verifier[0].join(5000);
        // join waits up to 5000 ms. If the callback had run on the test thread itself, that thread
        // would still be alive, so this also requires the callback to run on a different thread.
        assertFalse(verifier[0].isAlive());
    }
}
