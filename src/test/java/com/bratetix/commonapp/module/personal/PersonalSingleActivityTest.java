package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.navigation.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * U35: my page loads its function tiles (v5/personal_function_list) and keeps them in
 * PersonalFunCache, from which it shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSingleActivityTest {

    @Test
    public void functionTilesAreLoadedAndCached() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        Robolectric.buildActivity(PersonalSingleActivity.class).setup();

        StandIns.await(() -> PersonalFunCache.getCache(RuntimeEnvironment.getApplication()) != null);
        PersonalFunCache cache = PersonalFunCache.getCache(RuntimeEnvironment.getApplication());
        assertEquals("merge_auth", cache.cacheFunctions.get(0).tag);
        assertEquals("setting", cache.cacheFunctions_top.get(0).tag);
    }
}
