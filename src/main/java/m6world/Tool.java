/*
 * Static helpers for views: one decodes a drawable resource and scales it to an exact pixel size,
 * one fades a view out and then hides it, and one builds a Hide object on a given Handler and
 * starts it. The duration fields are shared by all callers, and hideLong reads LONG_DURATION at
 * the moment it runs.
 */
package m6world;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;

public class Tool {

    public static int SHORT_DURATION;
    public static int MEDIUM_DURATION;
    public static int LONG_DURATION;

    public static Bitmap getBitmap(View vi, int height, int width, int resId) {
        return getResizedBitmap(BitmapFactory.decodeResource(vi.getResources(), resId), height, width);
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 bitmap asked
        // for 50x50 is scaled by 0.25 in width and 0.5 in height.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }

    public static void fade(final View view, final long duration) {
        // The view is made fully opaque first, so the fade always starts from opaque even if the
        // view was hidden.
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(0.0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate()
                                .alpha(0.0f)
                                .setDuration(duration)
                                .setListener(null);
                        // Once the fade ends, the view is set to INVISIBLE, so it still keeps its
                        // space in the layout.
                        view.setVisibility(View.INVISIBLE);
                    }
                });
    }


    public static void hideLong(View view) {
        fade(view, LONG_DURATION);
    }

    public static void hideLongDelayed(Handler handler) {
        (new Hide(handler)).start();
    }

}
