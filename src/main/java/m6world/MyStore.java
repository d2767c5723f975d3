/*
 * Wraps one private preferences file named by STORE, with typed getters and setters that each
 * commit their write at once. Counters are read, incremented and written back. The score list and
 * last score use keys prefixed with the mode number from getMode, so setMode switches which scores
 * are read and written. Scores are kept as a comma-separated string of at most MAX_TOP_SCORE_COUNT
 * values, highest first.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyStore {

    protected final String STORE = ("STORE" + "_03");
    Context ctx;

    public MyStore(Context ctx) {
        this.ctx = ctx;
    }

    protected SharedPreferences getStore() {
        return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public int getInterstitial(Context ctx) {
        return getStore().getInt("INTERSTITIAL", 0);
    }

    /**
     * Reads, increments and writes back: a stored 4 becomes 5, and the first call on a fresh file
     * writes 1 because the default is 0.
     */
    public void setInterstitial(Context ctx) {
        int in = getInterstitial(ctx);
        in++;
        getStore().edit().putInt("INTERSTITIAL", in).commit();
    }

    public int getDay(Context ctx) {
        return getStore().getInt("DAY-INTERSTITIAL", 0);
    }

    public void setDay(Context ctx) {
        int in = getDay(ctx);
        in++;
        getStore().edit().putInt("DAY-INTERSTITIAL", in).commit();
    }

    public boolean getAchieveScore(int value) {
        return getStore().getBoolean("ACHIEVESCORE" + value, false);
    }

    public void setAchieveScore(int value) {
        getStore().edit().putBoolean("ACHIEVESCORE" + value, true).commit();
    }

    public int getCurrentIndex(Context ctx, int mode) {
        // The key is the mode number followed by CURRENT_INDEX, so mode 2 reads "2CURRENT_INDEX";
        // -5 comes back when nothing is stored for that mode.
        return getStore().getInt(mode + "CURRENT_INDEX", -5);
    }

    public void setCurrentIndex(Context ctx,int mode, int value) {
        getStore().edit().putInt(mode+"CURRENT_INDEX", value).commit();
    }

    public void setInt(String KEY, int value) {
        getStore().edit().putInt(KEY, value).commit();
    }

    int getInt(String KEY) {
        return getStore().getInt(KEY, 0);
    }

    public void setString(String KEY, String value) {
        getStore().edit().putString(KEY, value).commit();
    }

    String getString(String KEY) {
        return getStore().getString(KEY, "");
    }

    public int getMode() {
        return getStore().getInt("MODE", 0);
    }

    public boolean getAutoLogin() {
        return getStore().getBoolean("AUTOLOGIN", false);
    }

    public void setAutoLogin(boolean value) {
        getStore().edit().putBoolean("AUTOLOGIN", value).commit();
    }

    public void setMode(int value) {
        setInt("MODE", value);
    }

    public int getTheme() {
        return getStore().getInt("THEME", 0);
    }

    public void setTheme(int value) {
        setInt("THEME", value);
    }

    public void setAudio() {
        // Writes the opposite of the current value, so the first call on a fresh file turns audio
        // on.
        getStore().edit().putBoolean("AUDIO", !getAudio()).commit();
    }

    public boolean getAudio() {
        return getStore().getBoolean("AUDIO", false);
    }

    public void setScores(double value) {
        setLastScore(value);

        List<Double> list = getScores(ctx);
        list.add(value);

        // Sorting ascending and then reversing puts the highest first, so the loop below drops the
        // lowest. Example: stored 9.0,5.0,2.0 plus 7.0 gives [9.0, 7.0, 5.0, 2.0], which is cut to
        // three.
        Collections.sort(list);
        Collections.reverse(list);

        while (list.size() > MAX_TOP_SCORE_COUNT) list.remove(list.size() - 1);

        String st = "" + list;
        // List.toString gives "[9.0, 7.0, 5.0]"; removing the brackets and spaces leaves
        // "9.0,7.0,5.0", the form that getScores splits.
        st = st.substring(1, st.length() - 1).replace(" ", "");
        setString(getMode() + "SCORES", st);
    }

    public List<Double> getScores(Context ctx) {
        String st = getString(getMode() + "SCORES");
        List<Double> list = new ArrayList<>();
        if (!st.equals("")) {
            try {
                String[] sl = st.split(",");
                for (String s : sl) {
                    // A bad entry throws out of the loop, so only the values parsed before it are
                    // kept.
                    list.add(Double.parseDouble(s));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        while (list.size() > MAX_TOP_SCORE_COUNT) list.remove(list.size() - 1);
        return list;
    }

    int MAX_TOP_SCORE_COUNT = 3;

    public void setLastScore(double d) {
        setString(getMode() + "LASTSCORE", "" + d);
    }

    public double getLastScore() {
        try {
            return Double.parseDouble(getString(getMode() + "LASTSCORE"));
        } catch (Exception e) {
        }
        // Returned when no last score is stored for the mode, or when the stored text does not
        // parse as a number.
        return 0.0;
    }
}
