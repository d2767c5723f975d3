/*
 * Shows the end-of-round screen: the last score read from MyStore, a ScoreView list of stored
 * scores, a sign-in button and, on some visits, an interstitial ad. GoogleHelper drives sign-in,
 * and its callbacks toggle the button, record auto-login and pass the last score to updateScore
 * and updateAchieve when it is not negative. startGame and onActivityResult share dialogIntent
 * under lock_dialogIntent, so GameActivity is launched only once until a result comes back.
 */
package m6world.scoring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import m6world.MyStore;
import m6world.fun.what.is.it.GameActivity;
import m6world.fun.what.is.it.GoogleHelper;
import m6world.fun.what.is.it.GoogleHelperContracts;
import m6world.fun.what.is.it.R;

public class GameOverActivity extends Activity implements GoogleHelperContracts.View {
	Intent dialogIntent;
	Object lock_dialogIntent = new Object();
	final int REQUEST_CODE_GOTOVIEW = 0, REQUEST_CODE_ABOUT = 1;
	Button btimed, bmoves;

	/**
	 * Holds the application context once onCreate has run; it is null before that.
	 */
	public static Context context;

	ScoreView scoreView;
	LinearLayout llscores;
	MyStore store;

	TextView tvYouScored;
	int lastscore;

	GoogleHelperContracts.Controller googleHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_gameover);
		
		store = new MyStore(getApplicationContext());
		googleHelper = new GoogleHelper(this);
		
		overridePendingTransition(R.anim.gameover, R.anim.fade);
		
		// An exception anywhere in this block skips the rest of it without closing the screen; the
		// sign-in listener below is still set.
		try {
			context = getApplicationContext();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			tvYouScored = findViewById(R.id.tvYouScored);
			lastscore = (int)store.getLastScore();
			
			// A negative last score, such as the -1 that ShowScoresActivity stores before opening
			// this screen, hides the line instead of showing it.
			if(lastscore >= 0){
				tvYouScored.setText("you scored " + lastscore);
			}else{
				tvYouScored.setVisibility(View.GONE);
			}
			tvYouScored.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.repeat));
			
			scoreView = new ScoreView(this);
			llscores = findViewById(R.id.llscores);
			llscores.addView(scoreView.getView());	
		} catch (Exception e) {

		}
		
		findViewById(R.id.sign_in_button).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						googleHelper.signIn();
					}
				});
		
		// ask for an interstitial every 10 visits 
		if(store.getInterstitial(getApplicationContext()) % 10 == 0){
	        try {
				interstitial = new InterstitialAd(this);
			    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			    AdRequest adRequest = new AdRequest.Builder().build();

			    interstitial.loadAd(adRequest);
			    
			    // The listener is attached after loadAd, and showInterstitial checks isLoaded
			    // again before calling show.
			    interstitial.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			          super.onAdLoaded();
			          showInterstitial();
			        }
			      });
			} catch (Exception e) {
				
			}
		}
		
		// This runs on every visit and after the modulo check above, so that check sees what the
		// store held before this call.
		store.setInterstitial(this);
	}

	private InterstitialAd interstitial;

	public void showInterstitial() {
		if (interstitial.isLoaded())
			interstitial.show();
	}
	

	public void achieve(View v){
	}
	
	public void leader(View v){
	}
	
	/**
	 * Walks 20 steps of 5 points, one per entry in array, and marks a step with setAchieveScore
	 * when the score reaches it. A step is skipped when the next step is also reached and not yet
	 * marked. For score 12: at i=0, 10 is reached and unmarked, so 5 is skipped; at i=1, 15 is not
	 * reached, so 10 is marked; the higher steps fail the first test.
	 */
	public void updateAchieve(int mode, int score){
		
		int array[] = {R.string.achievement_5, R.string.achievement_10, R.string.achievement_15, R.string.achievement_20, 
						R.string.achievement_25, R.string.achievement_30, R.string.achievement_35, R.string.achievement_40, 
						R.string.achievement_45, R.string.achievement_50, R.string.achievement_55, R.string.achievement_60,
						R.string.achievement_65, R.string.achievement_70, R.string.achievement_75, R.string.achievement_80,
						R.string.achievement_85, R.string.achievement_90, R.string.achievement_95, R.string.achievement_100
					};
		
		for (int i = 0; i < array.length; i++) {
			if(score >= (i+1)*5 ){
				if( !store.getAchieveScore( (i+2)*5 ) && score >= (i+2)*5  ) continue;
				store.setAchieveScore( (i+1)*5);
			}
		}
		
		// The loop's last step skips 100 for scores of 105 or more when step 105 is unmarked, so
		// this line marks 100 for any score from 100 up.
		if(score >= 100){
			store.setAchieveScore( 100);
		}
	}
	
	public void updateScore(int mode, long score){
	}

	public void onSignInFailed() {
		System.out.println("onSignInFailed");
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		store.setAutoLogin(false);
	}

	/**
	 * Reached through onSignInSuccess; with a non-negative last score it passes that score and the
	 * stored mode to updateScore and updateAchieve.
	 */
	public void onSignInSucceeded() {
		System.out.println("onSignInSucceeded");
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		store.setAutoLogin(true);
		if( lastscore >= 0){
			updateScore(store.getMode(), lastscore);
			updateAchieve(store.getMode(), lastscore);
		}
		
	}
	
	public void startGame(View v) {
		switch (v.getId()) {
		}

		// dialogIntent stays set until onActivityResult clears it, so only the first tap launches
		// GameActivity; finish then closes this screen right after the launch.
		synchronized (lock_dialogIntent) {
			if (dialogIntent == null) {
				dialogIntent = new Intent(this, GameActivity.class);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
				overridePendingTransition(R.anim.push_down_in,
						R.anim.push_down_out);
				finish();
			}
		}
	}

	public void exit(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing dialogIntent under the same lock lets startGame launch again; every result,
		// whatever its request code, is then forwarded to googleHelper.
		synchronized (lock_dialogIntent) {
			dialogIntent = null;
		}
		googleHelper.onActivityResult(requestCode, resultCode, data);
	}

	public void toast(String s) {
		Toast.makeText(getBaseContext(), s, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A silent sign-in attempt on each resume; the outcome arrives through onSignInSuccess or
		// onSignInFailure.
		googleHelper.signInSilently();
	}

	@Override
	public void onSignInSuccess() {
		onSignInSucceeded();
	}

	@Override
	public void onSignInFailure() {
		onSignInFailed();
	}

	@Override
	public void onSignOut() {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
