/*
 * Checks Tool's bitmap resize, its timed fade, and the delayed hide that reaches a handler from
 * another thread.
 */
package m6world;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import m6world.fun.what.is.it.AboutView;
import m6world.fun.what.is.it.R;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {

    @Test
    public void resizedBitmapHasTheAskedSize() {
        // Height comes before width: asking for 30, 80 turns a 200 by 100 bitmap into an 80 by 30
        // one.
        Bitmap resized = Tool.getResizedBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 30, 80);
        assertEquals(80, resized.getWidth());
        assertEquals(30, resized.getHeight());
    }

    @Test
    public void fadeLeavesTheViewInvisible() {
        View view = Robolectric.buildActivity(AboutView.class).setup().get().findViewById(R.id.layoutabout);
        // fade(view, 100) leaves the view visible at once and invisible after 200 ms of looper
        // time.
        Tool.fade(view, 100);
        assertEquals(View.VISIBLE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void hideLongDelayedMessagesTheHandlerAfterTheDelay() throws Exception {
        // LONG_DURATION is static, and 500 ms shortens the wait before the message. Idling the
        // looper delivers nothing yet. The wait runs on its own thread in real time, so Host.until
        // sleeps as well as idling.
        Tool.LONG_DURATION = 500;
        AtomicInteger messages = new AtomicInteger();
        Tool.hideLongDelayed(new Handler(Looper.getMainLooper(), message -> messages.incrementAndGet() > 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.get());
        Host.until(() -> messages.get() == 1);
    }
}
