/*
 * Runs one quiz game in which each correct click adds one point and schedules the next question,
 * while a wrong click or an empty countdown bar ends the game. Questions come from a QEngine and
 * are set up on the UI thread after a short delay on a worker thread. A ProgressThread, started
 * once the score reaches 1, drains the bar faster as the score grows and calls gameOver once the
 * bar has stayed at zero. Pause and resume block and wake that thread through lock_paused, and
 * lock_GameOver keeps clicks, question setup and game over from interleaving. After game over the
 * score is saved and the score screen opens, or in chord mode the game views are hidden.
 */
package m6world.fun.what.is.it;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.SoundFactory;
import m6world.Tool;
import m6world.fun.factory.QEngine;
import m6world.fun.factory.Question;
import m6world.scoring.GameOverActivity;

public class GameActivity extends Activity implements View.OnClickListener {

    Random rand = new Random();
    List<Integer> anims = new ArrayList<Integer>();
    /**
     * Static, and set to the application context in onCreate and initDurations, so it outlives
     * this activity.
     */
    public static Context context;



    MyAdmob admob;
    Intent dialogIntent;
	MyStore store;
	Vibrator vib;

	//View
    ImageView ivQuestion;
    Button[] bchoices;
	ProgressBar progress;
	TextView tvScore;
	
	ProgressThread progressThread;
    /**
     * Set by checkYourAnswer and cleared whenever a new question is set up; while it is true, the
     * progress thread does not end the game at zero.
     */
    boolean correct;
    QEngine qEngine;
    
    Question question;
    
    /**
     * Kept as a double, shown truncated to int by setScore and used to set the drain speed.
     */
    double score;
    
    
    final int QUESTIONS_COUNT;
    /**
     * Once set, gameOver stops question creation, click handling and the progress loop; paused is
     * set in onPause and onResume.
     */
    boolean gameOver;
    boolean paused;
    final Object lock_paused;
    final Object lock_dialogIntent;
    
    {
    	// The instance initializer runs before onCreate for each new activity, and it must assign
    	// the final QUESTIONS_COUNT and both lock objects.
    	anims.clear();
    	anims.add(R.anim.choices0);
    	anims.add(R.anim.choices1);
    	anims.add(R.anim.choices2);
    	anims.add(R.anim.choices3);

    	QUESTIONS_COUNT = 20;
    	gameOver=false;
        lock_paused = new Object();
        lock_dialogIntent = new Object();
    }

    final int REQUEST_CODE_GOTOVIEW = 0, REQUEST_CODE_ABOUT=1;
	
	//whether it's the chord Game
	boolean ischord;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// context is assigned here, before the vibrator lookup below uses it.
		store = new MyStore(context = getApplicationContext());
		ischord = getIntent().getBooleanExtra("ischord", false);
		
		setContentView(R.layout.activity_game);
		initDurations();

		
		//volume keys change the media sound
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

        tvScore = findViewById(R.id.tvScore);

        ivQuestion = findViewById(R.id.ivQuestion);
        
		SoundFactory.init(getApplicationContext());
        
        
        // Four buttons, one per choice, and QEngine draws exactly as many distinct names as there
        // are buttons.
        bchoices = new Button[] {getbc(R.id.b0), getbc(R.id.b1), getbc(R.id.b2), getbc(R.id.b3)};
        
        //setting choices listener
        for(Button b: bchoices)
        	b.setOnClickListener(this);

		progress = findViewById(R.id.progressBar);

        qEngine = new QEngine(this);
        
        vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

		admob = new MyAdmob(this, findViewById(R.id.admob));
        
        // startGame does not use its View, so null is passed.
        startGame(null);
	}
	
	Button getbc(int id) {
		return findViewById(id);
	}
	
	
	
	void setButtonEnable(boolean b) {
		for(Button bt: bchoices)
			bt.setEnabled(b);
	}

	void createQuestion() {
		if(gameOver)
			return;
		
		// The worker waits 250 ms when the score is above zero, so the coloured answer stays
		// visible before the next question; the first question after startGame comes without
		// delay.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(score>0)
						Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(!gameOver) 
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							//create questions on the main Thread to prevent Exceptions
							synchronized (lock_GameOver) {
								// gameOver is checked again under the lock because the game may
								// have ended during the delay.
								if(!gameOver) {
									progress.setProgress(100);
									
									// cleanButton resets each button from its correct or wrong
									// style and re-enables it, undoing the disable done in
									// onClick.
									cleanButton();

									correct=false;

									question = qEngine.createQuestion(ivQuestion, bchoices);
									
									// score is 1 only right after the first correct answer, so the
									// countdown starts then and not on the first question;
									// startProgressThread kills any earlier thread first.
									if(score==1) 
										startProgressThread(); 
									
									setButtonEnable(true);
								} 	
							}
						}
					});
			}
		}).start();
	}
	
	void cleanButton() {
		for(Button b: bchoices) {
			b.setBackgroundResource(R.drawable.style_b_item);
			b.setEnabled(true);
		}
	}
	
	public void startGame(View view) {
		gameOver = false;
		
		score=0;
		setScore(0);
		
		progress.setProgress(100);
		
		createQuestion();
		
	}
	
	private void startProgressThread(){
		if (progressThread!=null) {
			progressThread.kill();
		}

		progressThread = new ProgressThread();
		progressThread.start();
	}

	public void setScore(final double score) {
		// Posting to tvScore lets this be called from any thread; the value is cast to int, so 7.0
		// shows as "7".
		tvScore.post(new Runnable() {
			
			@Override
			public void run() {
				tvScore.setText(String.format(Locale.US, "%s", (int) score));
			}
		});
	}
	
	
	class ProgressThread extends Thread {
		
		/**
		 * Cleared by kill, which also notifies lock_paused so that a thread waiting while paused
		 * wakes up and sees running false.
		 */
		boolean running = true;
		
		public void kill() {
			running = false;
			synchronized (lock_paused) {
				lock_paused.notifyAll();
			}
		}

        @Override
        public void run()
        {
            int Counter = 0;
            while (running && !gameOver)
            {
                try
                {
                    if (paused)
                    {
                        synchronized (lock_paused)
                        {
                            // Blocks until onResume or kill calls notifyAll on the same lock.
                            if (paused && running)
                                lock_paused.wait();   // will cause this Thread to block until the object is notified again

                        }
                        // After waking, the loop starts over so paused, running and gameOver are
                        // checked again.
                        continue;
                    }
                    // The delay per tick in ms drops by 1 for every 10 points and never goes below
                    // 15. A score of 0 gives 27 ms, 55 gives 22, and 120 or more gives 15, so a
                    // full bar of 100 drains in roughly 2.7 s at the start.
                    int speed = Math.max(15, 27 - (int) score / 10);
                    sleep(speed);

                    progress.setProgress(Math.max(0, progress.getProgress() - 1));
                    // Counter counts ticks spent at zero, and it is reset when the bar passes 1 on
                    // the way down.
                    if (progress.getProgress() == 1)
                        Counter = 0;


                    if (progress.getProgress() <= 0) // if no progress FOR A WHILE
                    {
                        // The first six ticks at 0 only count. From the seventh on, gameOver is
                        // called unless the current answer is marked correct, so at 27 ms a tick
                        // the game ends about 190 ms after the bar empties.
                        if (Counter <= 5)    //ignore occasional 0s
                            Counter++;
                        else
                        {	//if progress gets to 0 FOR TOO LONG, End Game
                            if (!correct)
                                gameOver();
                            Counter++;
                        }

                    }
                }

                catch (Exception e) {
                    // Any exception in a tick, including an interrupted sleep or wait, is printed
                    // and the loop goes on.
                    e.printStackTrace();
                }
            }

        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Kills the countdown so it stops once the activity is gone.
        if (progressThread!=null) 
				progressThread.kill();
    }

	private void initDurations() {
		// Copies the platform's short, medium and long animation times into Tool's static fields.
		Tool.SHORT_DURATION = getResources().getInteger(android.R.integer.config_shortAnimTime);
		Tool.MEDIUM_DURATION = getResources().getInteger(android.R.integer.config_mediumAnimTime);
		Tool.LONG_DURATION = getResources().getInteger(android.R.integer.config_longAnimTime);
		
		context = getApplicationContext();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		synchronized (lock_dialogIntent) {
			// Only the exit item is handled; returning false lets normal menu processing go on.
			switch (item.getItemId()) {
			case R.id.action_exit:
				finish();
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
	}

	@Override
	protected void onPause() {
		super.onPause();

		if(admob != null)
			admob.pause();
		
		// While paused is set, the progress thread blocks on its next tick instead of draining the
		// bar, so time spent in the background does not count.
		paused=true;
	}



	@Override
	protected void onResume() {
		super.onResume();

        if(admob != null)
			admob.resume();	
		
		paused=false;
		// notifyAll must be called while holding lock_paused, the same monitor the progress thread
		// waits on.
		synchronized (lock_paused) {
			lock_paused.notifyAll(); // wake the thread up
		}

	}

    @Override
    public void onClick(View v) {
        synchronized (lock_GameOver) {
            // Buttons are disabled before anything else so a second quick tap is not graded; they
            // are enabled again when the next question is set up.
            setButtonEnable(false);	//preventing fast double clicks

            if (gameOver)
                return;
            if (v instanceof Button)
                checkYourAnswer((Button) v);


            switch (v.getId()) {
                default:
                    break;
            }
        }

    }
    
    public void checkYourAnswer(Button b) {
    	if(question==null || gameOver)
    		return;
    	
		// Grades by the button's visible text, which QEngine set from the choice names.
		correct = question.check(b.getText().toString());
		
		b.setBackgroundResource(correct?R.drawable.style_b_item_correct: R.drawable.style_b_item_wrong);
			
		if(!correct) {
			b.setEnabled(false);
			gameOver();
		} else {	
			// Pre-increment so the new score is shown; the first correct answer makes the score 1,
			// which starts the countdown in createQuestion.
			setScore(++score);
			createQuestion();
		}
	}

    final Object lock_GameOver = new Object();
	/**
	 * Both the method monitor and lock_GameOver are held, and the gameOver flag makes the body run
	 * once although the click path and the progress thread can both call here.
	 */
	private synchronized void gameOver() {
        synchronized (lock_GameOver) {
            if (!gameOver) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        vib.vibrate(250);

                        // The final score is saved first; in normal mode the score screen then
                        // replaces this activity.
                        store.setScores(score);
                        if (ischord)
                            gameOver_Chord();
                        else {
                            startActivity(new Intent(GameActivity.this, GameOverActivity.class));
                            finish();
                        }
                    }
                });
                // The flag is set right after posting, before the posted runnable runs, so any
                // second call in between does nothing.
                gameOver = true;
            }
        }
	}

    //hide the game views after game over in chord mode
    private void gameOver_Chord() {
        // Waits 300 ms off the UI thread, then hides the game layout on the UI thread while the
        // activity stays open.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        findViewById(R.id.llgame_placeholder).setVisibility(View.GONE);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
