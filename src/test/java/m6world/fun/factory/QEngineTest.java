/*
 * Builds thirty questions on four buttons and checks every shown choice against the engine's
 * answer check.
 */
package m6world.fun.factory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import m6world.fun.what.is.it.AboutView;

@RunWith(RobolectricTestRunner.class)
public class QEngineTest {

    @Test
    public void fileNamesBecomeAnswersAndOnlyTheShownPictureIsRight() {
        // AboutView only supplies a live activity for the engine and the views.
        Activity activity = Robolectric.buildActivity(AboutView.class).setup().get();
        QEngine engine = new QEngine(activity);
        Button[] buttons = {new Button(activity), new Button(activity), new Button(activity), new Button(activity)};
        Set<String> names = new HashSet<>();
        for (int q = 0; q < 30; q++) {
            Question question = engine.createQuestion(new ImageView(activity), buttons);
            for (Button b : buttons) {
                String name = b.getText().toString();
                names.add(name);
                // An answer is right exactly when the picture path is think/ plus the answer with
                // spaces as underscores plus 512.png, as in old man and think/old_man512.png.
                assertEquals(question.getBitmapPath().equals("think/" + name.replace(" ", "_") + "512.png"),
                        engine.checkAnswer(name));
            }
        }
        // Across thirty questions all six names appear as choices, and no others.
        assertEquals(Set.of("scholar", "old man", "apple", "fish", "tree", "sun"), names);
    }
}
