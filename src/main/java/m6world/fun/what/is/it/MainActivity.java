/*
 * Home screen that feeds random asset images from a QEngine into a card that keeps flipping,
 * starts the game or score screens, opens store, share and review intents, and hosts GoogleHelper.
 * onResume tries a silent sign-in each time, and the sign-in button starts an interactive one; on
 * success the button is hidden and auto-login is turned on. dialogIntent, guarded by
 * lock_dialogIntent, lets only one game or score screen be launched at a time. onActivityResult
 * clears dialogIntent and passes the result on to GoogleHelper.
 */
package m6world.fun.what.is.it;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.fun.factory.QEngine;
import m6world.scoring.GameOverActivity;

public class MainActivity extends Activity implements GoogleHelperContracts.View {

	//device
	public static boolean isGooglePlayStore;

	//View
	Intent dialogIntent;
	final Object lock_dialogIntent = new Object();
	ImageView ivback, ivfront;

	MyAdmob admob;

    public static Context context;

	final int REQUEST_CODE_GOTOVIEW = 0, REQUEST_CODE_ABOUT=1;
	
	MyStore store;
	GoogleApiClient gclient;

	QEngine qEngine;


	TextView tvHome;
	boolean canflip = true;

	GoogleHelperContracts.Controller googleHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		googleHelper = new GoogleHelper(this);

        // A failure while setting up the store or engine is printed and onCreate goes on, so store
        // or qEngine may then be null.
        try {

            store = new MyStore(getApplicationContext());
            qEngine = new QEngine(this);


            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        } catch (Exception e) {
            e.printStackTrace();
        }
        admob = new MyAdmob(this, findViewById(R.id.admob));

        try {
			// The auto-login setting is only read and logged here.
			if(!store.getAutoLogin())
				System.out.println("disable autologin");

		} catch (Exception e) {
			e.printStackTrace();
		}

        ivback = findViewById(R.id.ivback);
        ivfront = findViewById(R.id.ivfront);
        // Starts the flip loop, in which each finished animation starts the next.
        flipCard();

		findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				googleHelper.signIn();
			}
		});
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		
		// The review, share and apps items show only when the static isGooglePlayStore is true,
		// and it defaults to false.
		menu.findItem(R.id.action_review).setVisible(isGooglePlayStore);
		menu.findItem(R.id.action_share).setVisible(isGooglePlayStore);
		menu.findItem(R.id.action_apps).setVisible(isGooglePlayStore);
		
		return true;
	}

	public void startGame(View view) {
		boolean ischord = false;

		// Both buttons set mode 0, and only the chord button sets the extra that makes
		// GameActivity hide its views at game over instead of opening the score screen.
		switch (view.getId()) {

		case R.id.bchord:
			store.setMode(0);
			ischord = true;
			break;

		case R.id.beasy:
			store.setMode(0);
			break;
		}

		synchronized (lock_dialogIntent) {	
			// A second tap while a launched screen is still open does nothing, because
			// dialogIntent stays set until onActivityResult.
			if(dialogIntent==null) {
				dialogIntent = new Intent(this, GameActivity.class);


				dialogIntent.putExtra("ischord",ischord);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
			}
		}
		
	}
	
	public void scores(View view) {
        synchronized (lock_dialogIntent) {
            if(dialogIntent==null) {
                dialogIntent = new Intent(this, GameOverActivity.class);
                // A last score of -1 is written before the score screen is opened from here rather
                // than after a game.
                store.setLastScore(-1);
                startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
            }
        }
	}
	
	public void apps(View view) {
		try {
			// If no activity can handle the store URI, startActivity throws and a toast is shown
			// instead.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:"+"Sample Studio"));
			startActivity(intent);
		} catch (Exception e) {
			error_market();
		}
	}
	
	private void error_market() {	
		Toast.makeText(this, "Error: Couldn't launch the market", Toast.LENGTH_SHORT).show();
	}
	
	public void share(View view) {
		String ApplicationName = getString(R.string.app_name);
		// The shared text is a store page link built from this class's package name.
		String ApplicationLink = "http://play.google.com/store/apps/details?id="+getClass().getPackage().getName();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, ApplicationLink);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Share "+ApplicationName));
	}
	
	public void review(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="+ getClass().getPackage().getName()));
			startActivity(intent);
		} catch (Exception e) {
			error_market();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		synchronized (lock_dialogIntent) {
			// The handlers are called with null because they do not use their View.
			switch (item.getItemId()) {
			case R.id.action_apps:
				apps(null);
				break;

			case R.id.action_exit:
				finish();
				// The exit transition is set right after finish so it applies to this activity's
				// closing.
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
				break;

			case R.id.action_review:
				review(null);
				break;

			case R.id.action_share:
				share(null);
				break;

			default:
				break;
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		synchronized (lock_dialogIntent) {	
			dialogIntent = null;
		}	
		// Every result is forwarded, including those from the game and score screens, and
		// GoogleHelper acts only on its own request code.
		googleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void toast(String message) {
		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
    	if(admob != null)
			admob.pause();
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
        if(admob != null)
			admob.resume();

		// A silent sign-in is tried on every resume, including each return from another screen.
		googleHelper.signInSilently();
	}
	
	public void exit(View view) {
		finish();
	}

	public void onSignInFailed(){
		System.out.println("onSignInFailed");
		// Turns auto-login off.
		store.setAutoLogin(false);
	}

	public void onSignInSucceeded(){
		System.out.println("onSignInSucceeded");
		// Hides the sign-in button and turns auto-login on after a silent or interactive sign-in
		// succeeds.
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		store.setAutoLogin(true);
	}


    /**
     * Flip the card with a 3D rotation showing a new random image,
     * then flip again once the animation ends.
     */
    private void flipCard() {
        // canflip is false while an animation runs, so a call during one returns at once.
        if(!canflip)
            return;

        // Create the animation
        final FlipAnimation flipAnimation = new FlipAnimation(ivfront, ivback);

        // The new image goes on the view about to be shown: when ivfront is gone it gets the image
        // and the animation runs reversed, otherwise ivback gets it.
        if (ivfront.getVisibility() == View.GONE) {
            ivfront.setImageBitmap(qEngine.getRandomBitmap());
            flipAnimation.reverse();
        } else {
            ivback.setImageBitmap(qEngine.getRandomBitmap());
        }

        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                canflip = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                canflip = true;
                // canflip is reset first so the check at the top passes, and re-entering flipCard
                // keeps the card flipping while the activity is shown.
                flipCard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation runs on the rlayout container, not on the two images.
        findViewById(R.id.rlayout).startAnimation(flipAnimation);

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

	public void achieve(View view) {

	}

	public void leader(View view) {
    }
}
