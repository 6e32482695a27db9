/*
 * Drives the dead-pixel activity under Robolectric from its launcher intent and checks the screens
 * a counter steps through. These run from a dark start screen, through the eight full-screen
 * colors in COLORS order, to a dark end screen with a like button. Right taps advance and left
 * taps go back, and the tests read the activity's views and counter fields directly. Ad behaviour
 * is checked by counting dialogs. The interstitial load hands over its result through a post to
 * the main looper, so a test must idle that looper before a loaded ad can show or a reload takes
 * effect.
 */
package norrerix.deadpixeltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final String START = "Touch the Left or Right Side of Screen..";
    private static final String END = "Dead Pixel Test Finished. \nTouch the Left Side for Back..";
    private static final String[] COLORS =
            {"#ffffff", "#000000", "#0000ff", "#ff0000", "#00ff00", "#ff00ff", "#00ffff", "#ffff00"};

    /** Starts the app as the launcher does, from the manifest's launcher entry. */
    private static main launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("norrerix.deadpixeltest");
        // Fails early if the manifest's launcher entry resolves to another activity; setup() then
        // takes the activity through create, start and resume, so its views are bound before any
        // tap.
        assertEquals(main.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(main.class, launcher).setup().get();
    }

    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    /**
     * Assumes the layout background is a plain ColorDrawable; any other drawable makes this cast
     * throw.
     */
    private static int color(main activity) {
        return ((ColorDrawable) activity.constraintLayout.getBackground()).getColor();
    }

    private static void assertStartScreen(main activity) {
        assertDarkScreen(activity, START, View.INVISIBLE);
    }

    private static void assertEndScreen(main activity) {
        assertDarkScreen(activity, END, View.VISIBLE);
    }

    /**
     * Start and end screens differ only in their text and the like button, which is INVISIBLE on
     * start and VISIBLE on end.
     */
    private static void assertDarkScreen(main activity, String text, int likeVisibility) {
        assertEquals(Color.parseColor("#222222"), color(activity));
        assertEquals(text, activity.textViewStart.getText().toString());
        assertEquals(Color.WHITE, activity.textViewStart.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.textViewStart.getVisibility());
        assertEquals(View.VISIBLE, activity.imageViewLogo.getVisibility());
        assertEquals(likeVisibility, activity.imageButtonLike.getVisibility());
    }

    private static void assertColorStep(main activity, String expected) {
        assertEquals(Color.parseColor(expected), color(activity));
        assertEquals(View.INVISIBLE, activity.textViewStart.getVisibility());
        assertEquals(View.INVISIBLE, activity.imageViewLogo.getVisibility());
        assertEquals(View.INVISIBLE, activity.imageButtonLike.getVisibility());
    }

    @Test
    public void startsOnTheStartScreenWithTheTestDeviceSet() {
        main activity = launch();
        assertStartScreen(activity);
        assertEquals("C9F76C57B0015D9D988E886F7D4CEF55",
                MobileAds.getRequestConfiguration().getTestDeviceIds().get(0));
    }

    @Test
    public void rightTapsPaintEachColorThenTheEndScreen() {
        main activity = launch();
        // Each right tap moves one step: tap 1 paints #ffffff, tap 8 paints #ffff00, and tap 9
        // reaches the end screen.
        for (String expected : COLORS) {
            tap(activity.buttonRight, 1);
            assertColorStep(activity, expected);
        }
        tap(activity.buttonRight, 1);
        assertEndScreen(activity);
    }

    @Test
    public void leftTapsStepBackToTheStartScreen() {
        main activity = launch();
        // Nine right taps reach the end screen, so the first left tap must return to the last
        // color, #ffff00.
        tap(activity.buttonRight, 9);
        for (int i = COLORS.length - 1; i >= 0; i--) {
            tap(activity.buttonLeft, 1);
            assertColorStep(activity, COLORS[i]);
        }
        tap(activity.buttonLeft, 1);
        assertStartScreen(activity);
    }

    @Test
    public void likeOpensTheStorePage() {
        main activity = launch();
        // The like button is visible only on the end screen, hence the nine taps first.
        tap(activity.buttonRight, 9);
        tap(activity.imageButtonLike, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=norrerix.deadpixeltest"),
                started.getData());
    }

    @Test
    public void endScreenTapsShowTheLoadedAdOnceAndLoadAnother() {
        main activity = launch();
        // Runs the posted load callback so an ad is held before the end screen is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.buttonRight, 9);
        // Reaching the end screen shows no ad; only taps made while on it do.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // Only one of these two end-screen taps shows a dialog, because the shown ad is not
        // replaced until the looper runs the next load.
        tap(activity.buttonRight, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idle();
        // Running that reload leaves two entries logged under this tag.
        assertEquals(2, ShadowLog.getLogsForTag("TAG").size());
        // The reloaded ad now shows, making a second dialog.
        tap(activity.buttonRight, 1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void counterStopsAtTenAndOneAndTheEndScreenIsLeftAndReachedAgain() {
        main activity = launch();
        // Twelve taps overshoot by three, yet the counter holds at 10, so one left tap still lands
        // on #ffff00.
        tap(activity.buttonRight, 12);
        assertEquals(10, activity.numarator);
        assertEndScreen(activity);
        tap(activity.buttonLeft, 1);
        assertColorStep(activity, "#ffff00");
        tap(activity.buttonRight, 1);
        assertEndScreen(activity);

        // Twelve left taps from 10 bottom out at 1, the start screen, and one right tap then
        // paints the first color again.
        tap(activity.buttonLeft, 12);
        assertEquals(1, activity.numarator);
        assertStartScreen(activity);
        tap(activity.buttonRight, 1);
        assertColorStep(activity, "#ffffff");
    }

    @Test
    public void failedLoadClearsTheAdAndTheAppGoesOn() {
        main activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty test device list makes the next load report no fill, while the ad loaded at
        // launch is already held.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        tap(activity.buttonRight, 10);
        // The tenth tap, the first on the end screen, shows that held ad.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idle();
        // The failed reload leaves no ad, so this tap shows nothing and the screens still respond
        // to taps.
        tap(activity.buttonRight, 1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEndScreen(activity);
        tap(activity.buttonLeft, 1);
        assertColorStep(activity, "#ffff00");
    }
}
