/*
 * Shows a banner ad inside a layout the caller supplies, and passes pause and resume through to
 * it. The constructor does all the setup at once: it builds the banner, adds it to the layout and
 * starts loading it, so the layout must exist before this object is made. The pause and resume
 * calls are posted to the activity's UI thread, so they can be called from any thread.
 */
package m6world;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyAdmob {

    public final static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public final static String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
    Context ctx;
    LinearLayout layout;
    Activity activity;
    private AdView adView;

    public MyAdmob(Activity activity, LinearLayout MyLayout) {
        this.ctx = activity.getApplicationContext();
        this.activity = activity;
        this.layout = MyLayout;
        // Create an ad.
        adView = new AdView(this.ctx);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        this.layout.addView(adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    public void pause() {
        // The ad view is part of the view tree, so it is paused through runOnUiThread rather than
        // on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.pause();
                }
            }
        });
    }

    public void resume() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.resume();
                }
            }
        });
    }

}
