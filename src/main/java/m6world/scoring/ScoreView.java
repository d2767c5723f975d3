/*
 * Inflates the score_view layout, titles it from the stored mode and fills its ListView through a
 * ScoreBoardAdapter with scores read from MyStore. Both update methods reload the list from the
 * store; the one-argument form truncates its value to an int, so 42.9 highlights the first row
 * showing 42.
 */
package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.MyStore;
import m6world.fun.what.is.it.R;

public class ScoreView {
	
	public TextView tvYouScored;
	Activity main;

	ScoreBoardAdapter sbAdapter;
	MyStore store ;
	View view;
	ScoreBoardAdapter adp;

	public ScoreView(Activity context) {
		this.main = context;
		store = new MyStore(context.getApplicationContext());
		
		view = context.getLayoutInflater().inflate(R.layout.score_view, null);

		ListView lvScoreBox = view.findViewById(R.id.lvScoreBox);
		TextView tvtitle = view.findViewById(R.id.tvTitle);

		// Modes other than 0, 1 and 2 leave the title as the layout sets it.
		switch (store.getMode()) {
		case 0:
			tvtitle.setText(" ( One ) scores");
			break;

		case 1:
			tvtitle.setText(" ( Two ) scores");
			break;

		case 2:
			tvtitle.setText(" ( Hard ) scores");
			break;
		}
		
		adp = new ScoreBoardAdapter(context, lvScoreBox, store.getScores(context));
		lvScoreBox.setAdapter(adp);

		update(store.getLastScore());
	}

	public View getView() {
		return view;
	}
	
	public void update(){
		update(store.getLastScore());
	}

	public void update(double d) {
		List<Double> list = store.getScores(main.getApplicationContext());
		adp.update(list, (int)d);
	}
}
