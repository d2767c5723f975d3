/*
 * Gives static access to a preferences file named by STORE that holds the game mode, the audio
 * switch, a first-run flag and keyed profile strings. Most methods read GameActivity.context, so
 * that context must be set before they run. getMyStoreName joins the current mode with STORE,
 * which gives each mode its own file for SharedPrefStore. setAudio also re-runs SoundFactory.init,
 * which loads sounds only when audio ends up on.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import m6world.fun.what.is.it.GameActivity;

public class MyStore_Mode {

    public static final String STORE = "STORE" + "_13";
    public static final String MODE_DEFAULT = "MODE_DEFAULT";
    public static final String MODE_KIDS = "MODE_KIDS";
    public static final String MODE_TODDLER = "MODE_TODDLER";
    public static final String CONTINENT = "CONTINENT";
    public static final String[] MODE_NAMES = new String[]{"Default", "Timed"};

    private static SharedPreferences getStore(Context ctx) {
        System.out.println("ctx>" + ctx);
        return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static String getMyStoreName() {
        // With mode 1 this returns "1_STORE_13".
        return getMode() + "_" + STORE;
    }

    static void setString(Context ctx, String KEY, String value) {
        SharedPreferences.Editor editor = getStore(ctx).edit();
        editor.putString(KEY, value);
        editor.commit();
    }

    static String getString(Context ctx, String KEY) {
        return getStore(ctx).getString(KEY, "0");
    }

    static String getString(Context ctx, String KEY, String DEFAULT) {
        return getStore(ctx).getString(KEY, DEFAULT);
    }

    static void setInt(Context ctx, String KEY, int value) {
        SharedPreferences.Editor editor = getStore(ctx).edit();
        editor.putInt(KEY, value);
        editor.commit();
    }

    public static final String MODE = "MODE";

    public static int getMode() {
        return getStore(GameActivity.context).getInt(MODE, 0);
    }

    public static void setMode(Context ctx, int value) {
        setInt(ctx, MODE, value);
    }

    public enum MODES {

        classic1, classic2, classica, classicb,
        puzzle1, puzzle2, puzzlex, puzzley;
    }

    public static void setData(String KEY, String value) {
        setString(GameActivity.context, KEY, value);
    }

    public static String getData(String KEY) {
        // Keys that are not set get a default chosen by name: "0" for avatar, best and curr,
        // "anonymous" for name, and an empty string for any other key.
        return getStore(GameActivity.context).getString(KEY, (KEY.equals("avatar") || KEY.equals("best") || KEY.equals("curr")) ? "0" : (KEY.equals("name") ? "anonymous" : ""));
    }

    private static final String AUDIO = "AUDIO";

    public static void setAudio() {
        // Audio is stored as an int, 1 for on and 0 for off, and a missing value counts as on.
        setInt(GameActivity.context, AUDIO, getAudio() ? 0 : 1);
        SoundFactory.init(GameActivity.context);
    }

    public static boolean getAudio() {
        return getStore(GameActivity.context).getInt(AUDIO, 1) == 1;
    }

    private static final String FIRST = "FIRST";

    public static int getFirstTime() {
        // Returns the flag before marking it, so the first call returns 0 and every later call
        // returns 1.
        int res = getStore(GameActivity.context).getInt(FIRST, 0);
        setFirstTime(res);
        return res;
    }

    private static void setFirstTime(int i) {
        setInt(GameActivity.context, FIRST, 1);
    }
}
