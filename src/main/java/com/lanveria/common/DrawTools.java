/*
 * Two drawing helpers: one turns on fake-bold rendering on a TextView's paint, and one repeats a
 * bitmap horizontally to fill a given width.
 */
package com.lanveria.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * 绘制tools.
 */
public class DrawTools
{

	public static void setFakeBold(TextView view)
	{
		TextPaint paint = view.getPaint();
		paint.setFakeBoldText(true);
	}

	//将图片横向平铺到指定宽度
	public static Bitmap tileBitmap(int wdith, Bitmap src){
		AppLogger.logDebugObjects("SetTools","width:"+wdith+"  height:"+src.getHeight());
		// A non-positive target width or source height yields null instead of a bitmap.
		if(wdith<=0 || src.getHeight()<=0){
			return null;
		}
		int swidth = wdith;
		int sheight = src.getHeight();
		int width = src.getWidth();
		// Ceiling of target width over source width, e.g. 250 over a 100-pixel source gives
		// (250+99)/100 = 3 copies at x = 0, 100 and 200, and the canvas clips the last one at 250.
		int step = (swidth + width - 1) / width;
		Bitmap output = Bitmap.createBitmap(swidth, sheight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		for(int k=0;k<step;k++){
			canvas.drawBitmap(src,src.getWidth()*k,0,null);
		}
		return output;
	}
}
