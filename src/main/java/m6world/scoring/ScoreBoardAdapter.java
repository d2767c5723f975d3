/*
 * Backs the score ListView: each row shows a 1-based rank and a stored score truncated to an int.
 * The first row whose value equals lastscore gets a highlight background, a repeating animation
 * and a smooth scroll to it. The field last records whether that highlight has been placed; it is
 * reset in update and whenever row 0 is drawn.
 */
package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.fun.what.is.it.R;

public class ScoreBoardAdapter extends BaseAdapter {
    private List<Double> scores;
    /**
     * -1 means no row is selected; getView never reads this value.
     */
    private int selectedPos = -1;
    Activity activity;
    int last;
    ListView lv;
    public int lastscore;
    
    public ScoreBoardAdapter(Activity activityNow, ListView lvNow, List<Double> scoresNow) { 
        activity = activityNow; 
        scores = scoresNow;
        lv=lvNow;
    }
   
    public void setSelectedPosition(int pos){
        selectedPos = pos;
        //it could be possible that the dataset has changed and notify is needed
        notifyDataSetChanged(); 
    }  

    public int getSelectedPosition(){
        return selectedPos;
    }  
    
    public void update(List<Double> scores, int lastScore){
    	this.scores = scores;
    	lastscore=lastScore;
    	last = 0;
    	notifyDataSetChanged();
    }

    public int getCount() {
        return scores.size();
    }

    public Object getItem(int position) {
        return scores.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
          // A new row is inflated on every call and convertView is not reused.
          View view = activity.getLayoutInflater().inflate(R.layout.score_item, null);

        // getCount is 0 for an empty list, so this guard returns a blank row only if getView is
        // reached anyway.
        if(scores.isEmpty()) return view;
        int digi = (int)scores.get(position).doubleValue();
        TextView tvrank = view.findViewById(R.id.tvRank);
        TextView tvscore = view.findViewById(R.id.tvScore);
        
        tvrank.setText( position+1 +": ");
        tvscore.setText(digi + "");
        
        // Drawing row 0 clears last so a redraw from the top can highlight again. Example: scores
        // 30.0, 25.0, 25.0 with lastscore 25 highlight only rank 2, since last becomes 1 there and
        // blocks rank 3.
        if(position == 0){
        	last=0;
        }
        // highlight only the first row matching the last score
        boolean highlighted = last == 0 && digi == lastscore;
        if(highlighted) last++;
        
    	if(highlighted) view.setBackgroundResource(R.drawable.style_bgitems);
        else	     view.setBackgroundResource(R.drawable.style_bgitem);
        
        if (highlighted) {
        	lv.setSmoothScrollbarEnabled(true);
        	// Scrolls the highlighted row to the top of the list over 2000 ms.
        	lv.smoothScrollToPositionFromTop(position, 0, 2000);
        	Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.repeat);
        	view.startAnimation(anim);
        }

        return view;
    }
}
