/*
 * Checks under Robolectric that the application created from the manifest is exactly
 * BaseApplication, and that BaseApplication.getAppContext returns that very instance, compared by
 * identity rather than equality.
 */
package com.coloros.phonemanager;

import static org.junit.Assert.assertSame;

import com.coloros.phonemanager.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void bootsTheApplicationFromTheManifest() {
        assertSame(BaseApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
    }
}
