/*
 * Keeps a FROM/TO range and a top-score list in a preferences file named by
 * MyStore_Mode.getMyStoreName, so each game mode has its own values and the mode must be set
 * before these methods are used. prevLevel moves the upper bound TO down by STEP without going
 * below MIN, and showPrev tells whether another step down is allowed. Scores are kept as a
 * comma-separated string, highest first, with at most MAX_TOP_SCORE_COUNT entries.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharedPrefStore {

    static int MIN = 20;
    static int STEP = 10;
    static int DEFAULT = 50;

    static SharedPreferences getStore(Context ctx) {
        return ctx.getSharedPreferences(MyStore_Mode.getMyStoreName(), Context.MODE_PRIVATE);
    }

    static void setString(Context ctx, String KEY, String value) {
        SharedPreferences.Editor editor = getStore(ctx).edit();
        editor.putString(KEY, value);
        editor.commit();
    }

    static void setInt(Context ctx, String KEY, int value) {
        SharedPreferences.Editor editor = getStore(ctx).edit();
        editor.putInt(KEY, value);
        editor.commit();
    }

    static String getString(Context ctx, String KEY) {
        return getStore(ctx).getString(KEY, "0");
    }

    static String getString(Context ctx, String KEY, String DEFAULT) {
        return getStore(ctx).getString(KEY, DEFAULT);
    }

    static final String FROM = "FROM";

    public static void setFrom(Context ctx, int value) {
        setInt(ctx, FROM, value);
    }

    public static int getFrom(Context ctx) {
        return getStore(ctx).getInt(FROM, 0);
    }

    static final String TO = "TO";

    public static void setTo(Context ctx, int value) {
        setInt(ctx, TO, value);
    }

    public static int getTo(Context ctx) {
        // Returns 50 when TO has not been written for this mode.
        return getStore(ctx).getInt(TO, DEFAULT);
    }

    public static int prevLevel(Context ctx) {
        int TARGET = getTo(ctx) - STEP;
        // 50 becomes 40 and 30 becomes 20. At 20 the target would be 10, which is below MIN, so
        // nothing is written and 20 is returned.
        if (TARGET >= MIN) setTo(ctx, TARGET);
        return getTo(ctx);
    }

    public static boolean showPrev(Context ctx) {
        return getTo(ctx) > MIN;
    }

    static final String SCORES = "SCORES";

    static final int MAX_TOP_SCORE_COUNT = 9;

    public static void setScores(Context ctx, double value) {
        System.out.println("SET SCORES " + value);
        List<Double> list = getScores(ctx);
        list.add(value);

        Collections.sort(list);
        // Descending order lets the loop below drop the lowest score once there are more than
        // nine.
        Collections.reverse(list);

        while (list.size() > MAX_TOP_SCORE_COUNT) list.remove(list.size() - 1);

        String st = "" + list;
        // Turns "[9.0, 7.5]" into "9.0,7.5".
        st = st.substring(1, st.length() - 1).replace(" ", "");
        System.out.println("setString " + st);
        setString(ctx, SCORES, st);
    }

    public static List<Double> getScores(Context ctx) {
        String st = getStore(ctx).getString(SCORES, "");
        List<Double> list = new ArrayList<>();
        if (!st.equals("")) {
            String[] sl = st.split(",");
            try {
                for (String s : sl) {
                    list.add(Double.parseDouble(s));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
