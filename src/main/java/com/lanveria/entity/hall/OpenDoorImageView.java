/*
 * Plays a two-door opening effect. startDoorAnimation splits the view's background bitmap into
 * left and right halves and starts DoorAnimationThread, whose ticks reach DoorAnimationHandler,
 * which calls animateDoors on the handler's thread. Each tick rebuilds both door matrices with a
 * Camera Y rotation, requests a redraw painted in dispatchDraw and grows the angle; after the last
 * tick, the handler notifies the OpenDoorListener.
 */
package com.lanveria.entity.hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class OpenDoorImageView extends ImageView {

    /**
     * Guards startDoorAnimation so the split and the thread start happen once; a Thread cannot be
     * started twice.
     */
    private boolean firstRun = true;
    
	private Camera camera;
	private Paint paint = new Paint();
	private Context mContext;
	
	private float scaleX;
	private float scaleY;
	
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	
    OpenDoorListener listener;
	
	private Matrix leftMatrix = new Matrix();
	private Matrix rightMatrix = new Matrix();
	/**
	 * The first direct call draws angle 0, and the 45 thread ticks then draw 2 through 90 degrees.
	 */
	private int angle = 0;
	private final int angleStep = 2;
	
	Thread animThread;
	
	Handler mHandler;
	
	public OpenDoorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animThread = new DoorAnimationThread(this);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		camera = new Camera();
        paint.setAntiAlias(true);
        mHandler = new DoorAnimationHandler(this);
	}
	
	final void animateDoors(){		  
		// 调整左边门的位置、角度等
		camera.save();
		camera.rotateY(angle);
		camera.getMatrix(leftMatrix);				
		// Pre- and post-translating by 200 on y centres the perspective at y 200, while the Y
		// rotation hinges on the left door's outer edge at x 0.
		leftMatrix.preTranslate(0, -200.0F);
		leftMatrix.postTranslate(0, 200.0F);
		leftMatrix.postScale(scaleX, scaleY);
        camera.restore();
        
        // 调整右边门的位置、角度等
        camera.save();
        camera.rotateY(-angle);
        camera.getMatrix(rightMatrix);
        // The right half is shifted so that its right edge becomes the hinge. It is then placed at
        // twice the half width plus 2 and turns opposite to the left door.
        rightMatrix.preTranslate(-leftBitmap.getWidth(), -200.0F);
        rightMatrix.postTranslate(leftBitmap.getWidth() * 2 + 2, 200.0F);
        rightMatrix.postScale(scaleX, scaleY);
        camera.restore();

        postInvalidate();
        angle += angleStep;
    }
	
	public void setListener(OpenDoorListener listener) {
		this.listener = listener;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (leftBitmap != null)
			canvas.drawBitmap(leftBitmap, leftMatrix, paint);
		if (rightBitmap != null)
			canvas.drawBitmap(rightBitmap, rightMatrix, paint);
	}
	
	public void startDoorAnimation(){
		if(!firstRun) {
			return;
		}
		firstRun = false;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// 获得图层背景图
		Drawable bgDrawable = getBackground();
		// The background must be a BitmapDrawable, or this cast throws.
		Bitmap bitmap = ((BitmapDrawable)bgDrawable).getBitmap();
		
		int halfWidth = bitmap.getWidth() / 2;           
		leftBitmap = Bitmap.createBitmap(bitmap, 0, 0, halfWidth, bitmap.getHeight());
		rightBitmap = Bitmap.createBitmap(bitmap, halfWidth, 0,	halfWidth,	bitmap.getHeight());
					
		// Maps the full bitmap to the screen; for example, a 960×540 background on a 1920×1080
		// display gives 2.0 on both axes.
		scaleX = screenWidth * 1.0f / bitmap.getWidth();
		scaleY = screenHeight * 1.0f / bitmap.getHeight();
		
		// 释放图层背景图
		setBackgroundDrawable(null);
		// The background is detached first so that the recycled bitmap is never drawn again.
		bitmap.recycle();
		
		// 开始动画 
		animateDoors();		     
	    animThread.start();
	}
}
