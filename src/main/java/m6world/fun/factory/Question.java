/*
 * Holds one question's choices and its answer. Both constructors shuffle the given list in place,
 * and check compares a name with the answer's name.
 */
package m6world.fun.factory;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Question {

    List<QItem> choices;

    private final QItem qanswer;

    private static Random rand = new Random();

    Question(List<QItem> choices) {
        this.choices = choices;
        Collections.shuffle(choices);
        // The answer is a random element of the shuffled list, so here it is always one of the
        // choices.
        qanswer = choices.get(rand.nextInt(choices.size()));
    }

    Question(List<QItem> choices, QItem answer) {
        this.choices = choices;
        Collections.shuffle(choices);
        qanswer = answer;
    }

    public boolean check(String answer) {
        return qanswer.name.equals(answer);
    }

    public String toString() {
        return qanswer + " : " + choices;
    }

    String getBitmapPath() {
        return qanswer.path;
    }


}
