/*
 * Drives a first launch of the app from the manifest's launcher activity to home under
 * Robolectric. Each screen is launched from the intent the one before it started, read back
 * through StandIn.nextStarted, so every step depends on the step before it. Between screens the
 * test clicks the agree button on the privacy page and the skip button on the guide. It ends by
 * waiting for home's start-up request to reach the StubServer before it checks the recommend
 * fragment.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solsato.educationplatform.models.navigation.ui.activity.GuideAty;
import com.solsato.educationplatform.models.navigation.ui.activity.PrivacyAty;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The start job: the manifest's launcher, the privacy notice, the guide, then home with its start-up requests. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    @Test
    public void launcherLeadsThroughPrivacyAndGuideToHome() {
        StubServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartPageAty.class.getName(), launcher.getComponent().getClassName());

        StandIn.launch(StartPageAty.class, launcher);
        // Advances the main looper's clock by two seconds, so tasks the start page posts with a
        // delay of up to that long run before the next started intent is read.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = StandIn.nextStarted();
        assertEquals(PrivacyAty.class.getName(), next.getComponent().getClassName());

        PrivacyAty privacy = StandIn.launch(PrivacyAty.class, next);
        privacy.findViewById(R.id.agree_tv).performClick();
        next = StandIn.nextStarted();
        assertEquals(GuideAty.class.getName(), next.getComponent().getClassName());

        GuideAty guide = StandIn.launch(GuideAty.class, next);
        guide.findViewById(R.id.btn_skip).performClick();
        next = StandIn.nextStarted();
        assertEquals(newHomePageAty.class.getName(), next.getComponent().getClassName());

        newHomePageAty home = StandIn.launch(newHomePageAty.class, next);
        // The check_urlconf call reaching the server is the sign that home has gone through its
        // start-up, so the fragment checks below come after it.
        StandIn.await(() -> server.calls().stream().anyMatch(c -> c.contains("check_urlconf")));
        assertNotNull(home.recommendFragment);
        assertTrue(home.recommendFragment.isVisible());
    }
}
