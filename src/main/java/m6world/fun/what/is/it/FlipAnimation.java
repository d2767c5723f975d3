/*
 * Rotates the animated view about its vertical axis through a 3D camera over 700 ms. From the
 * halfway point on, it hides one image and shows the other, so the face changes while the card is
 * edge-on. reverse() swaps the two images and the turning direction for the way back.
 */
package m6world.fun.what.is.it;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Turns a card about its vertical axis; half way through, the side that was showing is hidden and
 * the other side is shown.
 */
public class FlipAnimation extends Animation {

    /**
     * One camera is reused for every frame.
     */
    private final Camera camera = new Camera();
    private View fromView, toView;
    private float centerX, centerY;
    private boolean forward = true;

    public FlipAnimation(ImageView fromView, ImageView toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(700);
    }

    /**
     * Flips from the back to the front.
     */
    public void reverse() {
        // The direction flag only goes to false here, so a second call swaps the images back but
        // keeps the reversed turn.
        forward = false;
        View side = toView;
        toView = fromView;
        fromView = side;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // initialize stores the centre for the pivot used on every frame.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180 * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            // At time 0.75 the angle is 135, shifted to -45. The second half therefore runs from
            // -90 back to 0, and the new face ends flat rather than mirrored.
            degrees -= 180;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (forward)
            degrees = -degrees;

        Matrix matrix = t.getMatrix();
        // save and restore stop each frame's rotation from adding onto the last.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin and back makes the turn pivot on the card's middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
