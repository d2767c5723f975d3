/*
 * Starts a game by clicking a home button and building the game from the intent that click
 * records. It then waits for the game's own threads to set a question, and answers by asking that
 * question which button is right or wrong. A right answer raises the score and swaps in a new
 * question. A wrong answer or the timer opens the game-over screen and finishes the game, except
 * in chord mode, which stays on its own screen.
 */
package m6world.fun.what.is.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import m6world.Host;
import m6world.MyStore;
import m6world.fun.factory.Question;
import m6world.scoring.GameOverActivity;

/**
 * Games started from the home screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Robolectric only records the started intent, so the game activity is built from it. The
     * question arrives from another thread, hence the wait.
     */
    private GameActivity startFrom(int buttonId) throws InterruptedException {
        MainActivity home = Host.home();
        home.findViewById(buttonId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        Host.until(() -> game.question != null);
        return game;
    }

    /**
     * Returns the first button the current question judges as right, or as wrong, per the flag.
     */
    private static Button answer(GameActivity game, boolean right) {
        for (Button b : game.bchoices)
            if (game.question.check(b.getText().toString()) == right)
                return b;
        throw new AssertionError("no such answer");
    }

    /**
     * A new question object replacing the asked one shows the answer was handled, so the score can
     * be read after this.
     */
    private static void answerRight(GameActivity game) throws InterruptedException {
        Question asked = game.question;
        answer(game, true).performClick();
        Host.until(() -> game.question != asked);
    }

    private static void assertGameOverScreen(GameActivity game) {
        assertEquals(GameOverActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void rightAnswerScoresAndWrongAnswerEndsTheGame() throws Exception {
        GameActivity game = startFrom(R.id.beasy);
        Set<String> names = new HashSet<>();
        for (Button b : game.bchoices)
            names.add(b.getText().toString());
        // Four distinct choices, and the first easy question's answer is scholar.
        assertEquals(4, names.size());
        assertTrue(names.contains("scholar"));
        assertTrue(game.question.check("scholar"));
        assertNotNull(game.ivQuestion.getDrawable());

        answerRight(game);
        assertEquals("1", game.tvScore.getText().toString());

        answer(game, false).performClick();
        assertGameOverScreen(game);
        MyStore store = new MyStore(game);
        // The score of 1 becomes both the last score and the mode's only stored score.
        assertEquals(1.0, store.getLastScore(), 0);
        assertEquals(List.of(1.0), store.getScores(game));
    }

    @Test
    public void timerEndsTheGameAfterTheFirstRightAnswer() throws Exception {
        GameActivity game = startFrom(R.id.beasy);
        answerRight(game);
        // The bar dropping below 100 shows the timer runs; the game must then finish by itself.
        Host.until(() -> game.progress.getProgress() < 100);
        Host.until(game::isFinishing);
        assertGameOverScreen(game);
    }

    @Test
    public void destroyWhilePausedEndsTheTimer() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        Host.until(() -> game.question != null);
        answerRight(game);
        controller.pause();
        // While paused, the timer thread must park in WAITING; destroying the activity must end it
        // within two seconds.
        Host.until(() -> game.progressThread.getState() == Thread.State.WAITING);
        controller.stop().destroy();
        game.progressThread.join(2000);
        assertFalse(game.progressThread.isAlive());
    }

    @Test
    public void chordGameHidesItsViewsAndStaysAtGameOver() throws Exception {
        GameActivity game = startFrom(R.id.bchord);
        answer(game, false).performClick();
        View placeholder = game.findViewById(R.id.llgame_placeholder);
        // A wrong chord answer hides the game area instead of opening game-over, and stores a
        // score of 0.
        Host.until(() -> placeholder.getVisibility() == View.GONE);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
        assertEquals(List.of(0.0), new MyStore(game).getScores(game));
    }

    @Test
    public void menuExitClosesTheGame() throws Exception {
        GameActivity game = startFrom(R.id.beasy);
        shadowOf(game).clickMenuItem(R.id.action_exit);
        assertTrue(game.isFinishing());
    }
}
