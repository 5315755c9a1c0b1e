/*
 * Picks one of five popup animation styles with equal chance. nextInt(10) gives 0 to 9, and each
 * pair of values maps to one style; for example, 7 picks lr.
 */
package com.solratro;

import java.util.Random;
import com.lanveria.simpletexascn.tv.R;

public class RandomResourceChooser {
	
	public int randomResourceId(){
		
		int i=new Random().nextInt(10);
		
	    if(i<2)return R.style.PopupAnimation_td;
	    else if(i>=2&&i<4)return R.style.PopupAnimation_tr;
	    else if(i>=4&&i<6)return R.style.PopupAnimation_ld;
	    else if(i>=6&&i<8)return R.style.PopupAnimation_lr;
	    else if(i>=8&&i<10)return R.style.PopupAnimation_bs;
	    else
	    	return R.style.PopupAnimation_td;
	}

}
