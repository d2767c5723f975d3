/*
 * Checks through Robolectric's sound pool shadow that each SoundFactory method plays only its own
 * raw resource. It also checks that turning audio off with setAudio silences them all, and that
 * turning it back on brings sound back.
 */
package m6world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import m6world.fun.what.is.it.GameActivity;
import m6world.fun.what.is.it.R;

@RunWith(RobolectricTestRunner.class)
public class SoundFactoryTest {

    @Test
    public void eachSoundPlaysItsOwnResourceWhileAudioIsOn() {
        // The sound pool is read only after a game screen is set up.
        Robolectric.buildActivity(GameActivity.class).setup();
        Runnable[] sounds = {SoundFactory::applause, SoundFactory::coin, SoundFactory::coin2,
                SoundFactory::pick, SoundFactory::ending};
        int[] raws = {R.raw.applause, R.raw.coin, R.raw.coin2, R.raw.pick, R.raw.end};
        ShadowSoundPool pool = shadowOf(SoundFactory.soundPool);
        for (int i = 0; i < sounds.length; i++) {
            pool.clearPlayed();
            sounds[i].run();
            // Sound i must play raws[i] and nothing else, so the two arrays must stay in the same
            // order.
            for (int j = 0; j < raws.length; j++)
                assertEquals(i == j, pool.wasResourcePlayed(raws[j]));
        }

        // setAudio flips the stored flag. Audio starts on, so every sound must now be silent.
        MyStore_Mode.setAudio();
        pool.clearPlayed();
        for (Runnable sound : sounds)
            sound.run();
        for (int raw : raws)
            assertFalse(pool.wasResourcePlayed(raw));
    }

    @Test
    public void audioOffAtInitStaysSilentThenPlaysOnceTurnedOn() {
        GameActivity.context = RuntimeEnvironment.getApplication();
        MyStore_Mode.setAudio();
        // With audio off and soundPoolMap cleared, coinLower(0) must return without playing. The
        // second setAudio turns audio on, and coin must then play R.raw.coin.
        SoundFactory.soundPoolMap = null;
        SoundFactory.coinLower(0);

        MyStore_Mode.setAudio();
        SoundFactory.coin();
        assertTrue(shadowOf(SoundFactory.soundPool).wasResourcePlayed(R.raw.coin));
    }
}
