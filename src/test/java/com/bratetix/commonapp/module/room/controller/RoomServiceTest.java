/*
 * Runs two RoomService instances against the room relay in room 100, each attached to its own Room
 * activity that records welcomes, public messages and byes in lists. joinBoth connects user 1 and
 * then user 2 and returns user 1's service once room A has seen both welcomes. Each test then acts
 * through that service and polls room B's lists or finishing state while idling the main looper.
 */
package com.bratetix.commonapp.module.room.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.WelcomInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Two room connections in one room through the relay; a chat line reaches the other
 * member's screen, leaving reaches it as another user's bye, and a kick closes the kicked user's
 * room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomServiceTest {

    /**
     * onWelcome keeps the base handling and records the user id; the other two overrides replace
     * it and only record.
     */
    public static class Room extends RoomActivity {
        final List<PublicMsg> msgs = new ArrayList<>();
        final List<String> byes = new ArrayList<>();
        final List<String> welcomes = new ArrayList<>();

        @Override
        public void onWelcome(WelcomInfo welcomInfo) {
            super.onWelcome(welcomInfo);
            welcomes.add(welcomInfo.getUserinfo().getUserid());
        }

        @Override
        public void onPublicMsg(PublicMsg publicMsg) {
            msgs.add(publicMsg);
        }

        @Override
        protected void onOtherUserBye(String userid) {
            byes.add(userid);
        }
    }

    @Before
    public void setUp() throws Exception {
        StandIns.roomRelay();
        UserCache.getInstance().getCache().userid = "2";
    }

    /**
     * Every service joins room 100 and differs by user id alone, from which number and nickname
     * follow: user 1 becomes u1 and nick1.
     */
    private RoomService join(Room room, String userid) {
        RoomService service = Robolectric.buildService(RoomService.class).create().get();
        service.attachActivity(room);
        service.setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
        service.setRoomNumber("100");
        service.setUserId(userid);
        service.setUserNumber("u" + userid);
        service.setNickname("nick" + userid);
        service.connect();
        return service;
    }

    /** User 1 joins room A, then user 2 room B; answers A's service once A was told that 2 came in. */
    private RoomService joinBoth(Room roomA, Room roomB) throws InterruptedException {
        RoomService a = join(roomA, "1");
        // Waiting for user 1's own welcome before joining user 2 fixes the order, so the later
        // welcome is user 2's.
        assertTrue(StandIns.await(() -> roomA.welcomes.contains("1")));
        join(roomB, "2");
        assertTrue(StandIns.await(() -> roomA.welcomes.contains("2")));
        return a;
    }

    private Room room() {
        return Robolectric.buildActivity(Room.class, new Intent().putExtra("ROOMNUMBER", "100")).create().get();
    }

    /**
     * Polls up to 1000 times at 20 ms, about 20 seconds, and returns quietly on timeout; the
     * caller's get(0) then fails on the empty list.
     */
    private void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 1000 && list.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chatReachesTheOtherMember() throws Exception {
        Room roomA = room();
        Room roomB = room();
        RoomService a = joinBoth(roomA, roomB);

        a.sendChat("9", "anchor", "1", "nick1", "hello", "s1", "100");
        waitFor(roomB.msgs);

        assertEquals("hello", roomB.msgs.get(0).getContent());
        assertEquals("nick1", roomB.msgs.get(0).getFromname());
        // The sender's own room gets no copy of the line.
        assertEquals(0, roomA.msgs.size());
    }

    @Test
    public void leavingReachesTheOtherMemberAsBye() throws Exception {
        Room roomA = room();
        Room roomB = room();
        RoomService a = joinBoth(roomA, roomB);

        a.leaveRoom();
        waitFor(roomB.byes);

        // Room B sees A's leave as a bye carrying user id 1.
        assertEquals("1", roomB.byes.get(0));
    }

    @Test
    public void kickedUserLeavesTheRoom() throws Exception {
        Room roomA = room();
        Room roomB = room();
        RoomService a = joinBoth(roomA, roomB);

        a.kickUser("100", "2");
        // The same 20-second poll as waitFor, on room B's finishing flag.
        for (int i = 0; i < 1000 && !roomB.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(roomB.isFinishing());
        // Only the kicked member's room closes; the kicking member's stays open.
        assertFalse(roomA.isFinishing());
    }
}
