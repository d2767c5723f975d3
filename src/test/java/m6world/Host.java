package m6world;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import m6world.fun.what.is.it.MainActivity;

/**
 * Steps of the app in Robolectric that several tests share.
 */
public class Host {

    /**
     * The home screen's card turns for as long as the screen lives, so frames come only when a
     * test lets time pass.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    public static MainActivity home() {
        pauseFrames();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lets time pass until the app's own threads have made the condition true, for ten seconds
     * at most.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds; the real sleep lets other threads run while
        // the looper clock moves on.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
