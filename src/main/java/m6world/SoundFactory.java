/*
 * Plays short sound effects from a SoundPool held in static fields. init rebuilds the pool and
 * fills soundPoolMap, which maps each raw resource id to the sound id that load returns. Every
 * play method looks up its sound there, so init must have run with audio on before any sound
 * plays. Each call also checks the audio setting in MyStore_Mode and does nothing when audio is
 * off.
 */
package m6world;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import m6world.fun.what.is.it.R;

public class SoundFactory {

    static SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
    static HashMap<Integer, Integer> soundPoolMap;
    public final static int S_APPLAUSE = R.raw.applause;
    public final static int S_COIN = R.raw.coin;
    public final static int S_COIN2 = R.raw.coin2;
    public final static int S_PICK = R.raw.pick;
    public final static int S_ENDING = R.raw.end;

    public static void init(Context context) {
        try {
            if (MyStore_Mode.getAudio()) {
                // The old pool is released before a new pool with two streams replaces it, so each
                // re-run of init frees the previous pool.
                soundPool.release();
                soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
                soundPoolMap = new HashMap<Integer, Integer>(5);
                soundPoolMap.put(R.raw.applause, soundPool.load(context, R.raw.applause, 1));
                soundPoolMap.put(R.raw.coin, soundPool.load(context, R.raw.coin, 1));
                soundPoolMap.put(R.raw.coin2, soundPool.load(context, R.raw.coin2, 1));
                soundPoolMap.put(R.raw.pick, soundPool.load(context, R.raw.pick, 1));
                soundPoolMap.put(R.raw.end, soundPool.load(context, R.raw.end, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void applause() {
        if (MyStore_Mode.getAudio()) play(soundPoolMap.get(S_APPLAUSE));
    }

    public synchronized static void coin() {
        if (MyStore_Mode.getAudio()) play(soundPoolMap.get(S_COIN));
    }

    public synchronized static void pick() {
        if (MyStore_Mode.getAudio()) {
            soundPool.play(soundPoolMap.get(S_PICK), 0.25f, 0.4f, 1, 0, 1);
        }
    }

    public synchronized static void ending() {
        if (MyStore_Mode.getAudio()) {
            soundPool.play(soundPoolMap.get(S_ENDING), 0.1f, 0.1f, 1, 0, 1);
        }
    }

    public synchronized static void coinLower(int i) {
        // The playback rate falls as i rises: i = 3 gives 1 - 0.3 = 0.7, and i = 0 gives normal
        // speed.
        if (MyStore_Mode.getAudio()) play(soundPoolMap.get(S_COIN), 1 - (float) i / 10);
    }

    public synchronized static void coin2() {
        if (MyStore_Mode.getAudio()) play(soundPoolMap.get(S_COIN2));
    }

    private static void play(int id) {
        if (MyStore_Mode.getAudio()) play(id, 1);
    }

    private static void play(int id, float rate) {
        if (MyStore_Mode.getAudio()) {
            // Plays at left volume 0.5 and right volume 0.6, with priority 1 and no looping.
            soundPool.play(id, 0.5f, 0.6f, 1, 0, rate);
        }
    }

}
