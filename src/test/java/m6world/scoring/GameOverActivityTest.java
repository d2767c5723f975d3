/*
 * Saves scores through MyStore, then opens GameOverActivity. It is opened either with no intent,
 * as at the end of a game, or from the intent that the home or score screen starts. The tests read
 * back its label, list, row backgrounds and the achievements it stores. Sign-in is completed by
 * feeding back a result intent with an account extra. Achievements are then read from a fresh
 * MyStore.
 */
package m6world.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import m6world.Host;
import m6world.MyStore;
import m6world.fun.what.is.it.GameActivity;
import m6world.fun.what.is.it.R;

/**
 * The game-over screen, and the scores by mode that open it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

    /**
     * A fresh MyStore on the app context reads the same preferences the activity writes.
     */
    private static MyStore store() {
        return new MyStore(RuntimeEnvironment.getApplication());
    }

    /**
     * A null intent gives the screen shown after a game, with the you-scored label.
     */
    private static GameOverActivity open(Intent intent) {
        return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
    }

    /**
     * Clicks the first view whose text matches; it throws if none does.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * The googleSignInAccount extra is what makes the sign-in result succeed.
     */
    private static void signIn(GameOverActivity over) {
        over.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(over).getNextStartedActivityForResult().intent;
        shadowOf(over).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "player"));
    }

    /**
     * Items come from the adapter, so they are the stored scores as Doubles, not row views.
     */
    private static List<Object> shown(GameOverActivity over) {
        ListView list = over.findViewById(R.id.lvScoreBox);
        List<Object> scores = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            scores.add(list.getAdapter().getItem(i));
        return scores;
    }

    @Test
    public void afterAGameShowsTheScoreAndTopThreeWithTheLastHighlighted() {
        // Scores 5, 12, 3, 8 show 12, 8, 5. The last score, 8, sits in row 1, which alone gets
        // style_bgitems.
        for (double score : new double[]{5, 12, 3, 8})
            store().setScores(score);
        GameOverActivity over = open(null);

        assertEquals("you scored 8", over.tvYouScored.getText().toString());
        assertEquals(List.of(12.0, 8.0, 5.0), shown(over));
        ListView list = over.findViewById(R.id.lvScoreBox);
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(i == 1 ? R.drawable.style_bgitems : R.drawable.style_bgitem,
                    shadowOf(row.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void visitFromHomeScoresButtonHidesTheLabelAndRecordsNoAchievement() {
        store().setScores(30);
        Activity home = Host.home();
        // The home Scores button's intent hides the label. Sign-in then records no achievement at
        // any step of 5 up to 100, although 30 is stored.
        click(home, "Scores");
        GameOverActivity over = open(shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, over.tvYouScored.getVisibility());

        signIn(over);
        for (int score = 5; score <= 100; score += 5)
            assertFalse(store().getAchieveScore(score));
    }

    @Test
    public void signInAfterAGameRecordsItsAchievements() {
        // After a game of 12, sign-in records 10, but not 5 or 15.
        store().setScores(12);
        GameOverActivity over = open(null);
        signIn(over);
        assertEquals(View.GONE, over.findViewById(R.id.sign_in_button).getVisibility());
        assertTrue(store().getAutoLogin());
        assertTrue(store().getAchieveScore(10));
        assertFalse(store().getAchieveScore(5));
        assertFalse(store().getAchieveScore(15));
    }

    @Test
    public void scoreOverOneHundredStillRecordsOneHundred() {
        // 105 records the top step, 100, and not 95.
        open(null).updateAchieve(0, 105);
        assertTrue(store().getAchieveScore(100));
        assertFalse(store().getAchieveScore(95));
    }

    @Test
    public void playAgainStartsAGameAndExitCloses() {
        GameOverActivity over = open(null);
        // Play again starts GameActivity and finishes this screen; Exit only finishes it.
        click(over, "Play again");
        assertEquals(GameActivity.class.getName(),
                shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        assertTrue(over.isFinishing());

        over = open(null);
        click(over, "Exit");
        assertTrue(over.isFinishing());
    }

    @Test
    public void interstitialIsAskedForOnTheFirstAndEleventhVisit() throws Exception {
        // interstitial is private, so it is read by reflection after each of twelve fresh
        // openings. It is set only on the 1st and 11th, so the visit count outlasts each activity.
        Field interstitial = GameOverActivity.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        for (int visit = 1; visit <= 12; visit++)
            assertEquals(visit == 1 || visit == 11, interstitial.get(open(null)) != null);
    }

    @Test
    public void scoresByModeOpenThatModesList() {
        // Mode 1 gets 7 and mode 0 gets 4. bmedium opens mode Two's list and beasy opens mode
        // One's, each titled " ( name ) scores".
        MyStore store = store();
        store.setMode(1);
        store.setScores(7);
        store.setMode(0);
        store.setScores(4);
        String[][] modes = {{"Two", "7.0"}, {"One", "4.0"}};
        int[] buttons = {R.id.bmedium, R.id.beasy};
        for (int i = 0; i < buttons.length; i++) {
            ShowScoresActivity show = Robolectric.buildActivity(ShowScoresActivity.class).setup().get();
            show.findViewById(buttons[i]).performClick();
            // The score screen finishes itself as it opens a mode's list.
            assertTrue(show.isFinishing());
            GameOverActivity over = open(shadowOf(show).getNextStartedActivity());
            TextView title = over.findViewById(R.id.tvTitle);
            assertEquals(" ( " + modes[i][0] + " ) scores", title.getText().toString());
            assertEquals(List.of(Double.valueOf(modes[i][1])), shown(over));
        }
    }
}
