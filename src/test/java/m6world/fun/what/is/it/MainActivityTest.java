/*
 * Checks the launch path, the turning card, the sign-in flow, the menu links and the about screen.
 * Frames are paused before the home screen is built, so its endless card turn only advances when a
 * test idles the looper. Sign-in goes through the sign-in classes, where a result counts as
 * success only when its intent has a googleSignInAccount extra.
 */
package m6world.fun.what.is.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import m6world.Host;
import m6world.MyStore;

/**
 * The home screen: the app's start, sign-in and the menu; and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeScreenWithTurningCard() throws Exception {
        Host.pauseFrames();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the package's launch intent rather than named, so
        // the test also shows MainActivity is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(home instanceof MainActivity);
        LinearLayout admob = home.findViewById(R.id.admob);
        // The ad banner is the admob layout's first child.
        assertTrue(admob.getChildAt(0) instanceof AdView);
        ImageView front = home.findViewById(R.id.ivfront), back = home.findViewById(R.id.ivback);
        assertNotNull(back.getDrawable());
        assertEquals(View.VISIBLE, front.getVisibility());

        // Up to 100 steps of 50 ms, five seconds in all, wait for the flip to pass halfway. At
        // that point the front goes GONE and the back shows.
        for (int i = 0; i < 100 && front.getVisibility() == View.VISIBLE; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertNotNull(back.getDrawable());
    }

    @Test
    public void signInResultReachesHelper() {
        MainActivity home = Host.home();
        // Setup alone shows this toast.
        assertEquals("You may need to sign in explicitly", ShadowToast.getTextOfLatestToast());

        View button = home.findViewById(R.id.sign_in_button);
        button.performClick();
        // The sign-in button starts the sign-in intent for a result.
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());

        // A cancelled result has no account extra, so sign-in fails: an error dialog shows and the
        // button stays visible.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error: failed to sign in", shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        // With the account extra, sign-in succeeds. The button hides and auto-login is stored as
        // on.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "player"));
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(new MyStore(home).getAutoLogin());
    }

    @Test
    public void menuOffersStoreLinksOnlyForThePlayStore() {
        // isGooglePlayStore is static and read when the menu is built. When false, share, review
        // and apps are hidden.
        MainActivity.isGooglePlayStore = false;
        MainActivity home = Host.home();
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_share).isVisible());
        assertFalse(menu.findItem(R.id.action_review).isVisible());
        assertFalse(menu.findItem(R.id.action_apps).isVisible());

        MainActivity.isGooglePlayStore = true;
        menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_share).isVisible());

        // Share wraps an ACTION_SEND text/plain intent in a chooser.
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());

        // Review opens the app's store page, and apps opens a search by publisher.
        shadowOf(home).clickMenuItem(R.id.action_review);
        assertEquals("market://details?id=m6world.fun.what.is.it",
                shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.action_apps);
        assertEquals("market://search?q=pub:Sample Studio",
                shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(home).clickMenuItem(R.id.action_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutClosesOnTouch() {
        AboutView about = Robolectric.buildActivity(AboutView.class).setup().get();
        // One ACTION_DOWN on the about layout finishes the activity.
        about.findViewById(R.id.layoutabout)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(about.isFinishing());
    }
}
