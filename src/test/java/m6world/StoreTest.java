/*
 * Checks the three preference stores on Robolectric's application context. MyStore keeps the best
 * scores and the last score per mode, and counts days. SharedPrefStore keeps a longer score list
 * and steps a level down to a floor. MyStore_Mode gives defaults, a first-launch marker and the
 * audio switch.
 */
package m6world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import m6world.fun.what.is.it.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    Context ctx;

    @Before
    public void setUp() {
        // The stores are given the application both directly and through GameActivity.context.
        ctx = GameActivity.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void myStoreKeepsTheThreeBestScoresOfEachModeAndTheLast() {
        MyStore store = new MyStore(ctx);
        // Scores 3, 9, 5, 7 keep the best three in descending order, 9, 7, 5. The last score is 7,
        // the one set last, not the lowest kept.
        for (double score : new double[]{3, 9, 5, 7})
            store.setScores(score);
        assertEquals(List.of(9.0, 7.0, 5.0), store.getScores(ctx));
        assertEquals(7.0, store.getLastScore(), 0);

        // Scores are per mode: mode 1 has none yet and a last score of 0.
        store.setMode(1);
        assertEquals(List.of(), store.getScores(ctx));
        assertEquals(0.0, store.getLastScore(), 0);
    }

    @Test
    public void setDayCountsUpAndReadsBack() {
        MyStore store = new MyStore(ctx);
        store.setDay(ctx);
        store.setDay(ctx);
        assertEquals(2, store.getDay(ctx));
    }

    @Test
    public void sharedPrefStoreKeepsNineScoresPerModeAndStepsTheLevelDownToMin() {
        // Ten scores 1 to 10 keep nine, so 1, the lowest, drops out.
        for (int score = 1; score <= 10; score++)
            SharedPrefStore.setScores(ctx, score);
        assertEquals(List.of(10.0, 9.0, 8.0, 7.0, 6.0, 5.0, 4.0, 3.0, 2.0), SharedPrefStore.getScores(ctx));
        // MyStore_Mode.setMode switches the mode that SharedPrefStore reads.
        MyStore_Mode.setMode(ctx, 1);
        assertEquals(List.of(), SharedPrefStore.getScores(ctx));

        // The calls give 40, then an unchecked value, then 20. At 20 showPrev turns false and
        // further calls keep giving 20.
        assertEquals(40, SharedPrefStore.prevLevel(ctx));
        SharedPrefStore.prevLevel(ctx);
        assertTrue(SharedPrefStore.showPrev(ctx));
        assertEquals(20, SharedPrefStore.prevLevel(ctx));
        assertFalse(SharedPrefStore.showPrev(ctx));
        assertEquals(20, SharedPrefStore.prevLevel(ctx));
    }

    @Test
    public void modeStoreGivesDefaultsFirstTimeOnceAndTogglesAudio() {
        // First reads give the defaults. getFirstTime gives 0 once, then 1.
        assertEquals("0", MyStore_Mode.getData("best"));
        assertEquals("anonymous", MyStore_Mode.getData("name"));
        assertEquals("", MyStore_Mode.getData("city"));
        assertEquals(0, MyStore_Mode.getFirstTime());
        assertEquals(1, MyStore_Mode.getFirstTime());
        assertTrue(MyStore_Mode.getAudio());
        MyStore_Mode.setAudio();
        assertFalse(MyStore_Mode.getAudio());
        MyStore_Mode.setAudio();
        assertTrue(MyStore_Mode.getAudio());
    }
}
