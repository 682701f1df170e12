package com.bratetix.smack;

import com.bratetix.commonbase.application.base.BaseApp;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Smack (smack-java8) initialises under Robolectric: with no chat server listening, joining
 * circles returns without throwing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SmackManagerTest {

    @Test
    public void joiningCirclesWithNoServerReturnsQuietly() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("xmpp.port", String.valueOf(free.getLocalPort()));
        }
        SmackManager.getInstance(RuntimeEnvironment.getApplication()).addQuanZi(new String[]{"1"});
    }
}
