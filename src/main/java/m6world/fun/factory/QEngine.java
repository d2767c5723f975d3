/*
 * Builds multiple-choice picture questions from the PNG assets in the "think" folder and loads
 * their bitmaps. The constructor runs init, which turns each asset file name into a display name
 * and keeps every item twice: in a list for random picks and in a map for lookup by name.
 * createQuestion gathers distinct names, maps them back to items, wraps them in a Question, writes
 * the names onto the buttons and shows the answer's image. The Question is kept so checkAnswer can
 * grade later clicks, and the first question made uses the "scholar" item as its answer.
 */
package m6world.fun.factory;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class QEngine {

    //url to question with image text
    private List<QItem> qitems = new ArrayList<QItem>();
    //to check answer
    private HashMap<String, QItem> qitemsMap = new HashMap<String, QItem>();
    public QItem qFirst;
    public Activity main;
    public Question question;
    Random rand = new Random();
    boolean first = true;

    /**
     *
     * @param main activity whose assets hold the question images
     */
    public QEngine(Activity main) {
        this.main = main;
        init();
    }

    void init() {
        qitems.clear();

        AssetManager assetManager = main.getAssets();
        try {
            String[] names = assetManager.list("think");

            for (String string : names) {
                String path = "think/" + string;


                // The display name comes from the file name: underscores become spaces and every
                // "512" and ".png" is removed, so "red_apple512.png" becomes "red apple". If two
                // files give the same name, both stay in the list but the map keeps only the later
                // one.
                String name = string.replace("_", " ").replace("512", "").replace(".png", "");

                QItem theItem = new QItem(path, name);

                // qFirst is set once, from the first asset named "scholar", and is a separate
                // QItem from the one stored in the list and map.
                if (qFirst == null && name.equals("scholar")) {
                    qFirst = new QItem(path, name);
                    System.out.println(qFirst);
                }


                qitems.add(theItem);
                qitemsMap.put(name, theItem);
            }
        } catch (IOException e) {
            // A listing failure is only printed, and the engine goes on with whatever items were
            // added, possibly none.
            e.printStackTrace();
        }
    }


    private Bitmap getBitmap(Question question) {
        return getBitmapFromAsset(question.getBitmapPath());
    }

    public Bitmap getRandomBitmap() {
        if (qitems.size() > 0)
            return getBitmapFromAsset(qitems.get(rand.nextInt(qitems.size())).path);
        // Returns null when no assets were loaded.
        return null;
    }

    /**
     * Get the Bitmap from the assets
     *
     * @return the bitmap
     */
    private Bitmap getBitmapFromAsset(String path) {
        AssetManager assetManager = main.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            // A missing or unreadable asset is printed and null is returned; decodeStream also
            // yields null for data it cannot decode.
            e.printStackTrace();
        }
        return bitmap;
    }

    public Question createQuestion(ImageView ivQuestion, Button[] bchoices) {
        try {
            // A LinkedHashSet keeps names distinct and in insertion order, so on the first call
            // qFirst's name goes in first. The loop then draws random names until there is one per
            // button, and the set drops repeats.
            Set<String> choicesList = new LinkedHashSet<>();

            if (first)
                choicesList.add(qFirst.name);

            while (choicesList.size() < bchoices.length)
                choicesList.add(qitems.get(rand.nextInt(qitems.size())).name);

            List<QItem> choices = new ArrayList<>();

            for (String nm : choicesList) {
                choices.add(qitemsMap.get(nm));
            }

            // Passing qFirst forces the answer of the first question, while later questions pick a
            // random choice as answer. first is cleared only once a Question has been built.
            question = first ? new Question(choices, qFirst) : new Question(choices);
            first = false;


            // Question has already shuffled the list, so button order differs from the order the
            // names were drawn in.
            for (int i = 0; i < question.choices.size(); i++) {
                bchoices[i].setText(question.choices.get(i).name);
            }

            ivQuestion.setImageBitmap(getBitmap(question));

            return question;
        } catch (Exception e) {
            // Any exception is printed and null is returned; the question field may already hold
            // the new Question if the failure came after it was built.
            e.printStackTrace();
        }
        return null;
    }

    public boolean checkAnswer(String answer) {
        // Before any question exists, every answer counts as wrong.
        if (question != null)
            return question.check(answer);
        return false;
    }


}
