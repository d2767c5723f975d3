package m6world;

import android.os.Handler;

/**
 * Waits the long animation time, then sends the handler an empty message so that the caller hides
 * its view.
 */
public class Hide extends Thread {

    Handler handler;

    public Hide(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            sleep(Tool.LONG_DURATION);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupted sleep still reaches this line, so the view is hidden early rather than
        // never.
        handler.sendEmptyMessage(0);
    }
}
