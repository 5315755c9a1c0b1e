package com.solratro;

import java.util.Random;

public class RandomResourceChooser {
	
	public int randomResourceId(){
		
		// nextInt(10) yields 0 to 9, so each of the five ids has a 2 in 10 chance and the last
		// else is never reached.
		int i=new Random().nextInt(10);
		
	    if(i<2)return 2131230724;
	    else if(i>=2&&i<4)return 2131230725;
	    else if(i>=4&&i<6)return 2131230727;
	    else if(i>=6&&i<8)return 2131230728;
	    else if(i>=8&&i<10)return 2131230729;
	    else
	    	return 2131230724;
	}

}
