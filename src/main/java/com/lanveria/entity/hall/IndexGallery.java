/*
 * Gallery that turns a horizontal fling into one DPAD key press, so a fling moves the selection by
 * at most one item; super.onFling is never called.
 */
package com.lanveria.entity.hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.lanveria.common.utils.GameUtil;

public class IndexGallery extends Gallery {

 public IndexGallery(Context context, AttributeSet attrs) {
	super(context, attrs);
}

 private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {  
     return e2.getX() - e1.getX() > GameUtil.getScreenWidth()/6; 
 } 
 
 private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {  
     return e1.getX() - e2.getX() > GameUtil.getScreenWidth()/6; 
 } 
  
 /**
  * The threshold is a sixth of the screen width: on a 1200-pixel screen, moving from x=100 to
  * x=400 exceeds 200 and sends DPAD_LEFT, while shorter drags send key code 0.
  */
 @Override   
 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
     int keyCode;  
     if(isScrollingLeft(e1, e2)) {  
     keyCode = KeyEvent.KEYCODE_DPAD_LEFT;  
     } else if (isScrollingRight(e1, e2)) {  
     keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;  
     }else { 
    	 keyCode = 0;  
     }
     
     // 一次滑动只翻一页
     onKeyDown(keyCode, null);    
     return false;  
 }  
}
