/*
 * Lets the player pick a score table by mode, opens GameOverActivity to show it, then closes
 * itself.
 */
package m6world.scoring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import m6world.MyStore;
import m6world.fun.what.is.it.R;

public class ShowScoresActivity extends Activity {
	Intent intent;
	MyStore store ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showscores);
		
		store = new MyStore(getApplicationContext());
		
		Button beasy = findViewById(R.id.beasy);
		Button bmedium = findViewById(R.id.bmedium);
		Typeface phonefont = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
		beasy.setTypeface(phonefont);
		bmedium.setTypeface(phonefont);
	}
	
	public void showScores(View v){
		// intent stays set after the first launch, so repeat taps do nothing before finish takes
		// effect.
		if(intent == null){
			// -1 makes GameOverActivity hide its score line and skip score and achievement updates
			// after sign-in.
			store.setLastScore(-1.0);
			switch (v.getId()) {
			case R.id.beasy:
				store.setMode(0);
				break;

			case R.id.bmedium:
				store.setMode(1);
				break;
	
			// Any other view keeps the mode already stored.
			default:
				break;
			}
			intent = new Intent(this, GameOverActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
			finish();
		}
	}

}
