/*
 * Tests the splash screen under Robolectric. Each test builds the activity through launch,
 * triggers one action (the launch itself, a URL extra, a click by text, or a back press) and
 * checks the Intent it starts next. Ui supplies the clicking and the shared rate and share checks.
 * The first test also checks that launches are counted both in a static field and in shared
 * preferences.
 */
package com.welnevia.PaintingcoloringDrawbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs the full create, start and resume cycle. A null intent gives a plain launch with no
     * extras.
     */
    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void launchAnimatesPlayCountsLaunchesAndLeavesAdFrameEmpty() {
        SplashActivity splash = launch(null);
        // An animation is already attached to the play button once setup returns.
        assertNotNull(splash.findViewById(R.id.playGame).getAnimation());
        // After one launch the stored launch count reads 1.
        assertEquals(1, new SharedPreference("pref_name", "pref_key").getValue(splash));
        // the stand-in has no native ad to put in the frame
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.native_frame)).getChildCount());

        // A second launch in the same test raises both the static counter and the stored count to
        // 2.
        launch(null);
        assertEquals(2, SplashActivity.appStartTimes);
        assertEquals(2, new SharedPreference("pref_name", "pref_key").getValue(splash));
    }

    @Test
    public void urlExtraOpensTheUrl() {
        // A URL in the "message" extra makes the splash start a view intent for that address.
        SplashActivity splash = launch(new Intent().putExtra("message", "https://example.com/news"));
        // next pops the queue of started activities, so each call returns a later intent.
        Intent view = Ui.next(splash);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }

    @Test
    public void playOpensTheGrid() {
        SplashActivity splash = launch(null);
        splash.findViewById(R.id.playGame).performClick();
        assertEquals(SelectionActivity.class.getName(), Ui.next(splash).getComponent().getClassName());
    }

    @Test
    public void rateLeadsToStoreOrMail() {
        Ui.checkRate(launch(null));
    }

    @Test
    public void shareSendsTheStoreLink() {
        Ui.checkShare(launch(null));
    }

    @Test
    public void privacyPolicyOpensItsLink() {
        SplashActivity splash = launch(null);
        Ui.click(splash, splash.getString(R.string.privacy_policy));
        Intent view = Ui.next(splash);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/privacy-policy", view.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        SplashActivity splash = launch(null);
        // Back does not finish the splash; it starts a confirmation activity instead.
        splash.onBackPressed();
        Intent ask = Ui.next(splash);
        assertEquals(CustomDialog.class.getName(), ask.getComponent().getClassName());
        assertFalse(splash.isFinishing());

        // The same intent is built twice because each answer finishes its own dialog instance.
        CustomDialog no = Robolectric.buildActivity(CustomDialog.class, ask).setup().get();
        Ui.click(no, no.getString(R.string.no));
        assertTrue(no.isFinishing());

        CustomDialog yes = Robolectric.buildActivity(CustomDialog.class, ask).setup().get();
        Ui.click(yes, yes.getString(R.string.yes));
        assertTrue(yes.isFinishing());
    }
}
