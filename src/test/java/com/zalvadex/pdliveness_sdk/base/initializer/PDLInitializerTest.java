/*
 * Checks under Robolectric that the launcher singleton and the zone-rules registry are already
 * filled in before any test code runs. The single test reads them straight after application
 * start, with no init call of its own.
 */
package com.zalvadex.pdliveness_sdk.base.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.disposal.SchedulerFacade;
import app.liveness.LivenessLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import threeten.ZoneRulesLoader;
import zone.ZoneRulesRegistry;

@RunWith(RobolectricTestRunner.class)
public class PDLInitializerTest {

    /** L1: at app start androidx.startup (from the manifest) runs both initializers. */
    @Test
    public void initializersRunAtAppStart() {
        // No init is called here, so every assertion depends on state that application start left
        // in these singletons.
        LivenessLauncher launcher = LivenessLauncher.INSTANCE;
        assertSame(RuntimeEnvironment.getApplication(), launcher.getContext());
        assertEquals("", launcher.getPreferenceProvider().getLanguage());
        // Only the type of get()'s result is checked; instanceof is false for null, so a missing
        // dependency also fails.
        assertTrue(launcher.getPdlComponent().getBaseDependencyProvider().get() instanceof SchedulerFacade);
        assertTrue(ZoneRulesRegistry.initializer.get() instanceof ZoneRulesLoader);
    }
}
