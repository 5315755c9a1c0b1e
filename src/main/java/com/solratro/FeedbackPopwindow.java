/*
 * Feedback screen with two tabs moved by the D-pad. Left shows the feedback type list, and right
 * asks FeedbackManager to fetch feedbacks through a FeedbackCallback. mode tracks the tab, and
 * moveIndicator slides the tab indicator between positions. One list view serves both tabs, so the
 * left key puts the type adapter back on it.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.entity.help.FeedbackManager;
import com.lanveria.entity.help.HistoryAdapter;

import java.util.ArrayList;

public class FeedbackPopwindow extends LanveriaActivity {
	FeedbackManager helpManager;
	ListView listView;
	/**
	 * x offset of the indicator after the last move; it becomes the start point of the next
	 * animation.
	 */
	private float currentX;
	String[] tabNames;
	HistoryAdapter historyAdapter;
	ArrayList<String> questionTitles;
	private FeedbackTypeAdapter feedbackAdapter;
	private Button leftTab, rightTab;
	private ImageView tabIndicator;
	private float lastX;
	int mode;
	String label;
	int pos;

	public void moveIndicator(final int position) {
		lastX = currentX;
		// The target offset is position times the x88 dimension, so position 1 sits one step to
		// the right and position 0 returns to the start.
		currentX = position * getResources().getDimension(R.dimen.x88);
		Animation animation = new TranslateAnimation(lastX, currentX, 0, 0);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		// Fill-after keeps the indicator at its new spot once the 500 ms slide ends.
		animation.setDuration(500);
		tabIndicator.startAnimation(animation);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_view);

		// Seven question titles, stored in a fixed order.
		questionTitles = new ArrayList();		
		questionTitles.add(getString(R.string.faq_question));
		questionTitles.add(getString(R.string.faq_question2));
		questionTitles.add(getString(R.string.faq_question3));
		questionTitles.add(getString(R.string.faq_question4));
		questionTitles.add(getString(R.string.faq_question5));
		questionTitles.add(getString(R.string.faq_question6));
		questionTitles.add(getString(R.string.faq_question7));
		
		helpManager = new FeedbackManager(this);
		feedbackAdapter = new FeedbackTypeAdapter(this);
		historyAdapter = new HistoryAdapter(this);
		tabNames = new String[]{ getString(R.string.market_feedback)};

		leftTab = (Button) findViewById(R.id.to_commit_resume);
		rightTab = (Button) findViewById(R.id.to_history_resume);
		listView = (ListView) findViewById(R.id.listview_resume);
		tabIndicator = (ImageView) findViewById(R.id.tab_indicator_resume);
		listView.setAdapter(feedbackAdapter);
		listView.setOnItemSelectedListener(new FeedbackSelectionListener(this));
		listView.setOnItemClickListener(new FeedbackTypeItemClickListener(this));
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left always goes back to tab 0, even when it is already there, replaying the move
			// and resetting the adapter.
			mode = 0;
			moveIndicator(mode);
			leftTab.setTextColor(Color.WHITE);
			// The active tab's text is white and the other tab gets the second colour; the right
			// key swaps them.
			rightTab.setTextColor(0xff7cabff);
			listView.setAdapter(feedbackAdapter);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// mode keeps rising on each right press, but only the step to exactly 1 moves the
			// indicator and fetches. A second right press sets mode to 2 and does nothing, and
			// nothing more happens until left resets mode to 0.
			mode = mode + 1;
			if (mode == 1) {
				moveIndicator(mode);
				leftTab.setTextColor(0xff7cabff);
				rightTab.setTextColor(Color.WHITE);
				helpManager.fetchFeedbacks(new FeedbackCallback(this));
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
