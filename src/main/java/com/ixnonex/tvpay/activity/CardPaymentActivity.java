/*
 * Drives a prepaid-card recharge screen where the user picks a card type and an amount from radio
 * buttons and types a card number and password. Values handed to submitCard go to a CardSubmitter,
 * and a submit reply arrives in onSubmitResponse, which routes its numeric code through
 * handleSubmitStatus; code 0 carries a query id that starts status polling with a CardQuerier.
 * Each poll reply goes through onQueryResponse into handleQueryStatus, which polls again for codes
 * 1 to 3 up to 50 retries or ends the flow. queryId, queryAttempts and progressDialog are the
 * state shared across these calls, and every ending path dismisses the progress dialog, shows an
 * alert and returns focus to the card number box.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnonex.tvpay.R;
import com.ixnonex.tvpay.helperclass.CardQuerier;
import com.ixnonex.tvpay.helperclass.CardSubmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentActivity extends Activity 
{
	public final String tag = "CardPaymentActivity";
	
	/**
	 * Seven card-type choices. getSelectedCardTypeButton scans them in this order, and onCreate
	 * gives each one its own pressed, focused and checked background.
	 */
	RadioButton yidongButton = null;
	RadioButton liantongButton = null;
	RadioButton dianxinButton = null;
	RadioButton qqButton = null;
	RadioButton shengdaButton = null;
	RadioButton junwangButton = null;
	RadioButton tianxiatongButton = null;
	
	/**
	 * Four amount choices. onCreate does not set their backgrounds; applyAmountBackgrounds or
	 * applyAltAmountBackgrounds does, and each of those replaces all four.
	 */
	RadioButton amount10Button = null;
	RadioButton amount30Button = null;
	RadioButton amount50Button = null;
	RadioButton amount100Button = null;
	
	EditText cardNoEdit = null;
	EditText cardPassEdit = null;
	/**
	 * The deposit control is a TextView with a click listener rather than a Button, so it only
	 * needs the click listener and focus routing set up in onCreate.
	 */
	TextView depositButton = null;
	
	/**
	 * Non-null only between showProgressDialog and the first ending status. Every ending branch
	 * dismisses it and sets it back to null, and the null checks cover replies that arrive when no
	 * dialog is showing.
	 */
	private ProgressDialog progressDialog = null;
	private ScrollView scrollView = null;
	
	/**
	 * Query id from the last submit reply with code 0. Retries in handleQueryStatus reuse it, and
	 * any ending query status clears it.
	 */
	private String queryId = null;
	/**
	 * Count of retry queries since the last submit reply with code 0. It is reset to 0 there and
	 * on every ending query status, so a new submission starts with a fresh budget of 50.
	 */
	private int queryAttempts = 0;
	
	String cardTypeCode = "";
	String cardNumber = "";
	String cardPassword = "";
	String amountCode = "";
	
	public CardPaymentActivity()
	{
		super();
		
		yidongButton = null;
		liantongButton = null;
		dianxinButton = null;
		qqButton = null;
		shengdaButton = null;
		junwangButton = null;
		tianxiatongButton = null;
		
		amount10Button = null;
		amount30Button = null;
		amount50Button = null;
		amount100Button = null;
		
		cardNoEdit = null;
		cardPassEdit = null;
		depositButton = null;
		
		progressDialog = null;
		scrollView = null;
		
		queryId = null;
		queryAttempts = 0;
		
		cardTypeCode = "";
		cardNumber = "";
		cardPassword = "";
		amountCode = "";
	}
	
	/**
	 * Turns a poll reply into a status for handleQueryStatus. When changed is true, the reply is
	 * parsed as JSON and its integer code is passed on unchanged. A parse failure, a missing code
	 * key or changed being false is reported as status 3, which handleQueryStatus treats as
	 * unfinished and polls again.
	 */
	public void onQueryResponse(Boolean changed, final String retVal)
	{
		if(changed == true)
		{
			try 
			{
				JSONObject outer = new JSONObject(retVal);
				int code = outer.getInt("code");
				handleQueryStatus(code);
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
				handleQueryStatus(3);
			}
		}
		else
		{
			handleQueryStatus(3);
		}
	}
	
	/**
	 * A new CardSubmitter is created for every call and bound to this activity before it receives
	 * the card type, number, password and value, in that order.
	 */
	public void submitCard(String cardType, String cardNo, String cardPass, String cardValue)
	{
		CardSubmitter cardSubmitter = new CardSubmitter();
		cardSubmitter.setPaymentActivity(this);
		cardSubmitter.execute(cardType, cardNo, cardPass, cardValue);		
	}
	
	/**
	 * Parses a submit reply. A non-zero code goes straight to handleSubmitStatus with no query id,
	 * while code 0 must also carry data.queryid. A reply that is not JSON, lacks code, or has code
	 * 0 without data.queryid becomes status 5, and so does a reply with changed set to false.
	 */
	public void onSubmitResponse(Boolean changed, final String retVal)
	{
		if(changed == true)
		{
			try 
			{
				JSONObject outer = new JSONObject(retVal);
				int code = outer.getInt("code");
				if(code != 0)
				{
					handleSubmitStatus(code, null);
				}
				else
				{
					// Store the id and zero the retry count before handleSubmitStatus starts the
					// first query, so the polling that follows counts from 0 and reuses this id.
					final String qid = outer.getJSONObject("data").getString("queryid");
					queryId = qid;
					queryAttempts  = 0;
					handleSubmitStatus(code, qid);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				handleSubmitStatus(5, null);
			}
		}
		else
		{
			handleSubmitStatus(5, null);
		}
	}
	
	/**
	 * Decides what follows a poll reply. Statuses 1, 2 and 3 retry, 4 shows the card number and
	 * password alert, and every other value, including 0 and 5, takes the success branch.
	 */
	public void handleQueryStatus(int status)
	{
		// statuses 1-3 keep polling, giving up after 50 attempts
		if(status == 1 || status == 2 || status == 3)
		{
			// Trace: the first query comes from handleSubmitStatus with queryAttempts at 0, and
			// each retry raises it by one. After 50 retries it reads 50, so the next reply of 1 to
			// 3 ends here, making 51 queries in total.
			if(queryAttempts >= 50)
			{
				queryId = null;
				queryAttempts = 0;
				if(progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				
				// Give-up path: it shows the same message as a submit status of 1 to 3, and focus
				// goes back to the card number box for another attempt.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("提示");
				alertDialogBuilder.setMessage("充值失败");
				alertDialogBuilder.setPositiveButton("确定", null);
				alertDialogBuilder.show();
				cardNoEdit.requestFocus();
			}
			else
			{
				// Increment before sending, so the limit check above counts every retry already
				// sent. Retries pass "sleep" as the second argument, whereas the first query from
				// handleSubmitStatus passes an empty string.
				queryAttempts++;
				CardQuerier cardQuerier = new CardQuerier();
				cardQuerier.setPaymentActivity(this);
				cardQuerier.execute(queryId, "sleep");
			}
		}
		else if(status == 4)
		{
			// Status 4 ends polling at once with no retry and asks the user to check the card
			// number and password.
			queryId = null;
			queryAttempts = 0;
			if(progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setMessage("充值失败，请检查卡号密码是否正确");
			alertDialogBuilder.setPositiveButton("确定", null);
			alertDialogBuilder.show();
			cardNoEdit.requestFocus();
		}
		else
		{
			// Any status other than 1 to 4 lands here and shows the success alert, for example 0
			// or 5.
			queryId = null;
			queryAttempts = 0;
			if(progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("恭喜你");
			alertDialogBuilder.setMessage("充值成功，谢谢");
			alertDialogBuilder.setPositiveButton("确定", null);
			alertDialogBuilder.show();
			cardNoEdit.requestFocus();
		}
	}
	
	/**
	 * Routes a submit reply's code. Codes 1 to 3, 4 and 5 each end the flow with their own alert,
	 * while any other code starts status polling with qid and leaves the progress dialog open.
	 */
	public void handleSubmitStatus(int status, final String qid)
	{
		if(status == 1 || status == 2 || status == 3)
		{
			if(progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setMessage("充值失败");
			alertDialogBuilder.setPositiveButton("确定", null);
			alertDialogBuilder.show();
			cardNoEdit.requestFocus();
		}
		else if(status == 5)
		{
			// 5 is also the status onSubmitResponse substitutes for a missing or unreadable reply,
			// so the message asks the user to try again later.
			if(progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setMessage("提交失败，请稍后再试");
			alertDialogBuilder.setPositiveButton("确定", null);
			alertDialogBuilder.show();
			cardNoEdit.requestFocus();
		}
		else if(status == 4)
		{
			if(progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setMessage("充值失败，请检查卡号密码是否正确");
			alertDialogBuilder.setPositiveButton("确定", null);
			alertDialogBuilder.show();
			cardNoEdit.requestFocus();
		}
		else
		{
			// Reached with code 0 from onSubmitResponse, which supplies qid. Other codes outside 1
			// to 5 also land here but arrive with qid null. This first query passes an empty
			// second argument, unlike the "sleep" that retries in handleQueryStatus pass.
			CardQuerier cardQuerier = new CardQuerier();
			cardQuerier.setPaymentActivity(this);
			cardQuerier.execute(qid, "");			
		}
	}
	
	/**
	 * Inflates the layout, looks up the views, wires listeners and backgrounds and sets the D-pad
	 * focus routes. Every findViewById result is dereferenced below, so each id must exist in
	 * activity_cardpayment with the type it is cast to.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardpayment);
		
		yidongButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_yidong);
		liantongButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_liantong);
		dianxinButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_dianxin);
		qqButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_qq);
		shengdaButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_shengda);
		junwangButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_junwang);
		tianxiatongButton = (RadioButton)findViewById(R.id.youjoytvpay_cardtype_btn_tianxiatong);
		
		amount10Button = (RadioButton)findViewById(R.id.youjoytvpay_cardamount_10);
		amount30Button = (RadioButton)findViewById(R.id.youjoytvpay_cardamount_30);
		amount50Button = (RadioButton)findViewById(R.id.youjoytvpay_cardamount_50);
		amount100Button = (RadioButton)findViewById(R.id.youjoytvpay_cardamount_100);
		
		cardNoEdit = (EditText)findViewById(R.id.youjoytvpay_edit_cardno);
		cardPassEdit = (EditText)findViewById(R.id.youjoytvpay_edit_cardpass);
		depositButton = (TextView)findViewById(R.id.youjoytvpay_btn_cardpay_deposit);
		
		// IME_ACTION_NEXT on both boxes makes the keyboard offer a next action, which the
		// editor-action listeners set just below receive.
		cardNoEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		cardPassEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		
		cardNoEdit.setOnEditorActionListener(new CardNoEditorActionListener(this));
		cardPassEdit.setOnEditorActionListener(new CardPassEditorActionListener(this));
		depositButton.setOnClickListener(new CardPaymentSubmitListener(this));
		
		// One shared click listener and, further down, one shared focus listener serve all eleven
		// radio buttons. The focus listener also covers both edit boxes.
		CardPaymentRadioClickListener crcl = new CardPaymentRadioClickListener(this);
		yidongButton.setOnClickListener(crcl);
		liantongButton.setOnClickListener(crcl);
		dianxinButton.setOnClickListener(crcl);
		qqButton.setOnClickListener(crcl);
		shengdaButton.setOnClickListener(crcl);
		junwangButton.setOnClickListener(crcl);
		tianxiatongButton.setOnClickListener(crcl);
		
		amount10Button.setOnClickListener(crcl);
		amount30Button.setOnClickListener(crcl);
		amount50Button.setOnClickListener(crcl);
		amount100Button.setOnClickListener(crcl);
		
		CardPaymentFocusListener cpfl = new CardPaymentFocusListener(this);
		
		// StateListDrawable picks the first entry whose states all match the view, so order
		// matters. A button that is both focused and checked shows the _1 image, not the checked
		// one. The empty state array must stay last, since it matches anything and serves as the
		// fallback.
		StateListDrawable yidongDrawable = new StateListDrawable();
		yidongDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_yidong_2));
		yidongDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_yidong_1));
		yidongDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_yidong_2));
		yidongDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_yidong_0));
		yidongButton.setBackgroundDrawable(yidongDrawable);

		StateListDrawable liantongDrawable = new StateListDrawable();
		liantongDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_liantong_2));
		liantongDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_liantong_1));
		liantongDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_liantong_2));
		liantongDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_liantong_0));
		liantongButton.setBackgroundDrawable(liantongDrawable);
		
		StateListDrawable dianxinDrawable = new StateListDrawable();
		dianxinDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_dianxin_2));
		dianxinDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_dianxin_1));
		dianxinDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_dianxin_2));
		dianxinDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_dianxin_0));
		dianxinButton.setBackgroundDrawable(dianxinDrawable);

		StateListDrawable qqDrawable = new StateListDrawable();
		qqDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_qbi_2));
		qqDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_qbi_1));
		qqDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_qbi_2));
		qqDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_qbi_0));
		qqButton.setBackgroundDrawable(qqDrawable);

		
		StateListDrawable shengdaDrawable = new StateListDrawable();
		shengdaDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_shengda_2));
		shengdaDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_shengda_1));
		shengdaDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_shengda_2));
		shengdaDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_shengda_0));
		shengdaButton.setBackgroundDrawable(shengdaDrawable);
		
		StateListDrawable junwangDrawable = new StateListDrawable();
		junwangDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_junwang_2));
		junwangDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_junwang_1));
		junwangDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_junwang_2));
		junwangDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_junwang_0));
		junwangButton.setBackgroundDrawable(junwangDrawable);
		
		StateListDrawable tianxiatongDrawable = new StateListDrawable();
		tianxiatongDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_tianxia_2));
		tianxiatongDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_tianxia_1));
		tianxiatongDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_tianxia_2));
		tianxiatongDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_tianxia_0));
		tianxiatongButton.setBackgroundDrawable(tianxiatongDrawable);
		
		// Both edit boxes use the _1 image for pressed, focused and checked alike, and the _0
		// image otherwise.
		StateListDrawable cardNoDrawable = new StateListDrawable();
		cardNoDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_1));
		cardNoDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_1));
		cardNoDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_1));
		cardNoDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_0));
		cardNoEdit.setBackgroundDrawable(cardNoDrawable);
		
		StateListDrawable cardPwdDrawable = new StateListDrawable();
		cardPwdDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_1));
		cardPwdDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_1));
		cardPwdDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_1));
		cardPwdDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_shurukuang_0));
		cardPassEdit.setBackgroundDrawable(cardPwdDrawable);

		
		yidongButton.setOnFocusChangeListener(cpfl);
		liantongButton.setOnFocusChangeListener(cpfl);
		dianxinButton.setOnFocusChangeListener(cpfl);
		qqButton.setOnFocusChangeListener(cpfl);
		shengdaButton.setOnFocusChangeListener(cpfl);
		junwangButton.setOnFocusChangeListener(cpfl);
		tianxiatongButton.setOnFocusChangeListener(cpfl);
		
		amount10Button.setOnFocusChangeListener(cpfl);
		amount30Button.setOnFocusChangeListener(cpfl);
		amount50Button.setOnFocusChangeListener(cpfl);
		amount100Button.setOnFocusChangeListener(cpfl);

		cardNoEdit.setOnFocusChangeListener(cpfl);
		cardPassEdit.setOnFocusChangeListener(cpfl);
		
		// Explicit D-pad routes. Moving down from any amount, or right from the 100 button, lands
		// on the card number box. Moving right from there, or right or down from the password box,
		// reaches the deposit control, and moving left from the deposit control returns to the
		// card number box.
		amount10Button.setNextFocusDownId(R.id.youjoytvpay_edit_cardno);
		amount30Button.setNextFocusDownId(R.id.youjoytvpay_edit_cardno);
		amount50Button.setNextFocusDownId(R.id.youjoytvpay_edit_cardno);
		amount100Button.setNextFocusDownId(R.id.youjoytvpay_edit_cardno);
		amount100Button.setNextFocusRightId(R.id.youjoytvpay_edit_cardno);
		cardNoEdit.setNextFocusRightId(R.id.youjoytvpay_btn_cardpay_deposit);
		cardPassEdit.setNextFocusDownId(R.id.youjoytvpay_btn_cardpay_deposit);
		cardPassEdit.setNextFocusRightId(R.id.youjoytvpay_btn_cardpay_deposit);
		depositButton.setNextFocusLeftId(R.id.youjoytvpay_edit_cardno);
		
		// Start focus on the first card type so remote-control users begin at the top of the form.
		yidongButton.requestFocus();
	}
	
	/**
	 * Returns the first checked card-type button in declaration order, or null when none is
	 * checked, so callers must handle null before reading the choice.
	 */
	public RadioButton getSelectedCardTypeButton()
	{
		RadioButton retVal = null;
		
		if(yidongButton.isChecked() == true)
			retVal = yidongButton;
		else if(liantongButton.isChecked() == true)
			retVal = liantongButton;
		else if(dianxinButton.isChecked() == true)
			retVal = dianxinButton;
		else if(qqButton.isChecked() == true)
			retVal = qqButton;
		else if(shengdaButton.isChecked() == true)
			retVal = shengdaButton;
		else if(junwangButton.isChecked() == true)
			retVal = junwangButton;
		else if(tianxiatongButton.isChecked() == true)
			retVal = tianxiatongButton;
		
		return retVal;
	}
	
	/**
	 * Replaces the backgrounds of all four amount buttons with the drawable set whose two numbers
	 * both equal the amount. applyAltAmountBackgrounds replaces the same four buttons with another
	 * set, so whichever runs last decides the look. Each call builds new drawables with the same
	 * state order as in onCreate.
	 */
	public void applyAmountBackgrounds()
	{
		StateListDrawable amount10Drawable = new StateListDrawable();
		amount10Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_10_10_2));
		amount10Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_10_10_1));
		amount10Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_10_10_2));
		amount10Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_10_10_0));
		amount10Button.setBackgroundDrawable(amount10Drawable);

		StateListDrawable amount30Drawable = new StateListDrawable();
		amount30Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_30_30_2));
		amount30Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_30_30_1));
		amount30Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_30_30_2));
		amount30Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_30_30_0));
		amount30Button.setBackgroundDrawable(amount30Drawable);

		StateListDrawable amount50Drawable = new StateListDrawable();
		amount50Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_50_50_2));
		amount50Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_50_50_1));
		amount50Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_50_50_2));
		amount50Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_50_50_0));
		amount50Button.setBackgroundDrawable(amount50Drawable);

		StateListDrawable amount100Drawable = new StateListDrawable();
		amount100Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_100_100_2));
		amount100Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_100_100_1));
		amount100Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_100_100_2));
		amount100Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_100_100_0));
		amount100Button.setBackgroundDrawable(amount100Drawable);		
	}
	
	/**
	 * Keeps the dialog in progressDialog so whichever status handler ends the flow can dismiss it.
	 */
	public void showProgressDialog()
	{
		progressDialog = ProgressDialog.show(this, "请稍等", "正在为您充值。。。");
	}
	
	/**
	 * The second drawable set for the amount buttons, whose second number in each name differs
	 * from the amount. It uses the same state order and the same four buttons as
	 * applyAmountBackgrounds and overwrites whatever that method set.
	 */
	public void applyAltAmountBackgrounds()
	{
		StateListDrawable amount10Drawable = new StateListDrawable();
		amount10Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_10_8_2));
		amount10Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_10_8_1));
		amount10Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_10_8_2));
		amount10Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_10_8_0));
		amount10Button.setBackgroundDrawable(amount10Drawable);

		StateListDrawable amount30Drawable = new StateListDrawable();
		amount30Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_30_24_2));
		amount30Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_30_24_1));
		amount30Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_30_24_2));
		amount30Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_30_24_0));
		amount30Button.setBackgroundDrawable(amount30Drawable);

		StateListDrawable amount50Drawable = new StateListDrawable();
		amount50Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_50_40_2));
		amount50Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_50_40_1));
		amount50Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_50_40_2));
		amount50Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_50_40_0));
		amount50Button.setBackgroundDrawable(amount50Drawable);

		StateListDrawable amount100Drawable = new StateListDrawable();
		amount100Drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ixnonex_amt_100_80_2));
		amount100Drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ixnonex_amt_100_80_1));
		amount100Drawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(R.drawable.ixnonex_amt_100_80_2));
		amount100Drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ixnonex_amt_100_80_0));
		amount100Button.setBackgroundDrawable(amount100Drawable);				
	}
	
}
