/*
 * Help screen that pairs a focusable menu list with content pages, a web view and FAQ answers.
 * onCreate builds the menu labels and the answer strings, finds the views, and then attaches the
 * menu adapter and the focus and selection listeners, in that order. loadWebPage prepares the web
 * view and loads the URL it is given.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.entity.help.FaqAdapter;
import com.lanveria.entity.help.FeedbackManager;

import java.util.ArrayList;
import java.util.List;

public class HelpPopwindow extends LanveriaActivity {
	private static final int SECTION_0 = 0;
	private static final int SECTION_1 = 1;
	private static final int SECTION_2 = 2;
	private static final int SECTION_3 = 3;
	private static final int SECTION_4 = 4;
	private static final int SECTION_5 = 5;
	private static final int SECTION_6 = 6;
	private static final int SECTION_7 = 7;
	HelpMenuAdapter helpAdapter;
	ListView mainList;
	ListView subList;
	ScrollView scrollPage1;
	ScrollView scrollPage2;
	ScrollView scrollPage3;
	ScrollView scrollPage4;
	RelativeLayout pageLayout1;
	RelativeLayout pageLayout2;
	String[] menuItems;
	WebView webView;
	ImageView leftArrow;
	ImageView rightArrow;
	ArrayList faqQuestions;
	FaqAdapter faqAdapter;
	FeedbackManager helpManager;
	boolean pageShown; 
	private int currentPage = 0;
	int pos = 0;
	boolean listExpanded = false;
	boolean faqExpanded = false;
	private List historyList = null;
	
	final void loadWebPage(String url) {
		WebView.enablePlatformNotifications();
		// 设置网站可用js
		WebSettings webSetting = webView.getSettings();
		// JavaScript is enabled for loaded pages, while the vertical scroll bar and zoom are
		// turned off.
		webSetting.setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// History and child views are cleared before each load, so earlier pages are not kept
		// behind the new one.
		webView.clearHistory();
		webView.removeAllViews();
		webSetting.setSupportZoom(false);
		// With overview mode off, the page is not zoomed out to fit its full width on screen.
		webSetting.setLoadWithOverviewMode(false);
		webView.loadUrl(url);
	}

	private void loadData() {
		// Eight menu labels, in a fixed order.
		menuItems = new String[]{
				getString(R.string.help_function_introduction),
				getString(R.string.help_playbooks),
				getString(R.string.help_settlement_method), 
				getString(R.string.help_basic_order_description),
				getString(R.string.help_filptable_description),
				getString(R.string.help_chongxi_description),
				getString(R.string.help_zhupai_description),
				getString(R.string.help_houren_description)};		
		// faqQuestions must already exist, which onCreate ensures by creating it before loadData;
		// it receives twelve answer strings.
		faqQuestions.add(getString(R.string.faq_answer));
		faqQuestions.add(getString(R.string.faq_answer2));
		faqQuestions.add(getString(R.string.faq_answer3));
		faqQuestions.add(getString(R.string.faq_answer4));
		faqQuestions.add(getString(R.string.faq_answer5));
		faqQuestions.add(getString(R.string.faq_answer6));
		faqQuestions.add(getString(R.string.faq_answer7));
		faqQuestions.add(getString(R.string.faq_answer8));
		faqQuestions.add(getString(R.string.faq_answer9));
		faqQuestions.add(getString(R.string.faq_answer10));
		faqQuestions.add(getString(R.string.faq_answer11));
		faqQuestions.add(getString(R.string.faq_answer12));
	}

	/**
	 * Looks up the two lists, four scroll pages, two page layouts, the web view and the arrow
	 * images; each is null until this runs.
	 */
	private void findViews() {
		mainList =	(ListView) findViewById(R.id.help_window_item_listView);
		subList = (ListView) findViewById(R.id.listview1);
		scrollPage1 = (ScrollView) findViewById(R.id.scrollView_to_instruction);
		scrollPage2 = (ScrollView) findViewById(R.id.scrollView_sangzi);
		scrollPage3 = (ScrollView) findViewById(R.id.scrollView_to_browse);
		scrollPage4 = (ScrollView) findViewById(R.id.scrollView_to_ladder);
		pageLayout1 = (RelativeLayout) findViewById(R.id.relativelayout22);
		pageLayout2 = (RelativeLayout) findViewById(R.id.relativelayout33);
		webView = (WebView) findViewById(R.id.scrollView_webview);
		leftArrow = (ImageView) findViewById(R.id.arrow_web_left);
		rightArrow = (ImageView) findViewById(R.id.arrow_web_right);
	}

	private void setupLists() {
		helpAdapter = new HelpMenuAdapter(this);
		mainList.setAdapter(helpAdapter);
		// A cache colour hint of 0 (transparent) keeps the list background visible while
		// scrolling.
		mainList.setCacheColorHint(0);
		mainList.setFocusable(true);
		// The main list and its rows can take focus, so the D-pad moves through the menu entries.
		mainList.setItemsCanFocus(true);
		subList.setCacheColorHint(0);
		// The second list cannot take focus, so D-pad focus stays on the main list.
		subList.setFocusable(false);
		subList.setItemsCanFocus(false);
		// Focus and selection changes on the main list go to listeners built with this screen.
		mainList.setOnFocusChangeListener(new HelpFocusListener(this));
		mainList.setOnItemSelectedListener(new HelpSelectionListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_view);
		
		historyList = new ArrayList();
		helpManager = new FeedbackManager(this);
		// Created before loadData, which appends to it.
		faqQuestions = new ArrayList();

		loadData();
		// findViews must run before setupLists, which uses mainList and subList.
		findViews();
		setupLists();
	}
}
