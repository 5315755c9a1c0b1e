/*
 * Runs a render loop that draws frames through a CanvasRenderer onto the SurfaceHolder's canvas
 * and paces them to CanvasSurfaceView.frameRate. Other threads change the pause, focus, visibility
 * and stop flags under this thread's monitor, and notify it where rendering may resume; run waits
 * while shouldWait is true. setSize stores the new dimensions and sets surfaceView.running, which
 * the loop consumes once to call renderer.resize before drawing. Frame counts and the last sleep
 * time are kept in fields of the CanvasSurfaceView and passed to every draw call.
 */
package com.lanveria.common;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.dorraro.surface.BaseSurface;

class CanvasRenderThread extends Thread {

    private SurfaceHolder surfaceHolder;

    private CanvasRenderer renderer;
    
    private boolean stopRequested = false;
    
    private boolean paused;
    
    private boolean hasWindowFocus;
    
    private boolean visible;
    
    private boolean surfaceLost;
    
    private Runnable pendingTask;
    
    private int surfaceWidth = 0;
    
    private int surfaceHeight = 0;
    
    final CanvasSurfaceView surfaceView;
    
    

    CanvasRenderThread(final CanvasSurfaceView surfaceView, 
            final SurfaceHolder surfaceHolder,
            final CanvasRenderer renderer) {
        this.surfaceView = surfaceView;
        this.renderer = renderer;
        this.surfaceHolder = surfaceHolder;
        setName("CanvasThread");
        // Resets the running frame count, which is incremented once per frame and passed to draw
        // as its second argument.
        surfaceView.lastWidth = 0;
    }   
    

    /**
     * True while any condition blocks rendering, but false once a stop is requested, so a stop
     * always lets the loop leave its wait. hasWindowFocus and visible start false, so nothing
     * renders until onWindowFocusChanged(true) and enableRender have both run.
     */
    private boolean shouldWait()
    {
    	if( paused || !hasWindowFocus ||
        !visible || surfaceLost){            
                return !stopRequested;
        }
        return false;
    }
    
    public void setSize(int w, int h)
    {
        synchronized (this)
        {
            surfaceWidth = w;
            surfaceHeight = h;
            // Marks a pending resize; run clears it after copying the size, so each setSize leads
            // to one renderer.resize call.
            surfaceView.running = true;
        }
    }
    
    
    /**
     * The task runs at the top of every loop pass while the monitor is held, and stays set until
     * clearPendingTask, so it repeats each frame rather than running once.
     */
    public void setPendingTask(Runnable r)
    {
        synchronized (this)
        {
          pendingTask = r;
          return;
        }
    	
    }
    
    public void clearPendingTask()
    {
        synchronized (this)
        {
          pendingTask = null;
          return;
        }
    }
    
    
    
    public void enableRender()
    {
        synchronized (this)
        {
            visible = true;
            surfaceLost = false;
            notify();
            return;
        }
    }

      
    public void disableRender()
    {
        synchronized (this)
        {
            visible = false;
            notify();
            return;
        }
    }
    
    
    /**
     * Sets the flag and wakes a waiting loop, then blocks until run returns. It must not be called
     * from the render thread itself, because join would then wait on its own thread.
     */
    public void requestStop()
    {
        synchronized (this)
        {
            stopRequested = true;
            notify();
        }
        try
        {
            join();
            return;
        }
        catch (InterruptedException e) {
            // Restores the interrupt status so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
    
    
    /**
     * No notify is needed, because pausing only makes the loop wait, and the loop checks this at
     * its next pass.
     */
    public void onPause()
    {
        synchronized (this)
        {
        	paused = true;
            return;
        }
    }
    
    
    public void onResume()
    {
        synchronized (this)
        {
        	paused = false;
            notify();
            return;
        }
    }
    
    
    public void onWindowFocusChanged(boolean windowFocus)
    {
        synchronized (this)
        {
            hasWindowFocus = windowFocus;
            // Only gaining focus wakes the loop; losing focus takes effect when the loop next
            // checks shouldWait.
            if (hasWindowFocus)
                notify();
        }
    }
    
    
    public void run()
    {    
        while (!stopRequested)
        {
            int width, height;
            boolean requestSize = false;
        
        	synchronized (this)
          {        		
        		if (pendingTask != null) {
        			pendingTask.run();
        		}

        		if (shouldWait())
        		{
        			// wait releases the monitor so the setters can run. An interrupt is swallowed
        			// and the condition is checked again.
        			while (shouldWait()) {
        				try {
        					wait();
        				} catch (InterruptedException e) {}
        			}
        		}

        		// A stop that arrives during the wait makes shouldWait false, so this exit is
        		// checked after waking.
        		if (stopRequested)
        			break;

              // Size and resize request are copied under the lock, so the resize and drawing below
              // run without it and do not block callers of the setters.
              requestSize = surfaceView.running;
            
              width = surfaceWidth;
              height = surfaceHeight;
              surfaceView.running= false;
           
      		}
      
          
          
          if (requestSize)
              renderer.resize(width, height);
          

          // No frame is drawn or counted until setSize has given a positive width and height.
          if(width<= 0 || height<=0) 
              continue;

        // frame counting: frameCounter holds the number of frames drawn in the last second
        long timeStart = SystemClock.uptimeMillis();
        ++this.surfaceView.lastWidth;
        ++this.surfaceView.lastHeight;
        // For example, at about 60 frames per second, once more than 1000 ms have passed, the
        // roughly 60 frames counted in lastHeight move to frameCounter and counting restarts at 0.
        if (timeStart - this.surfaceView.lastFrameTime > 1000L) {
            this.surfaceView.lastFrameTime = timeStart;
            this.surfaceView.frameCounter = this.surfaceView.lastHeight;
            this.surfaceView.lastHeight = 0;
        }

				if (LanveriaApp.getCaptureState().isRequested() && BaseSurface.isCaptureEnabled()) {
					// While capture is requested and enabled, the frame is drawn into a new Canvas
					// with no bitmap, so the surface is not locked and nothing is posted this
					// frame.
					Canvas canvas = new Canvas();
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					renderer.draw(canvas, surfaceView.lastWidth,
							surfaceView.frameCounter, surfaceView.lastPauseTime);
				} else {
					Canvas canvas = surfaceHolder.lockCanvas();

					// lockCanvas gives null when the surface cannot be drawn; that frame is
					// skipped.
					if (canvas != null) {
						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						renderer.draw(canvas, surfaceView.lastWidth,
								surfaceView.frameCounter, surfaceView.lastPauseTime);
						try {
							surfaceHolder.unlockCanvasAndPost(canvas);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}
         
        
                 long isRecord =  SystemClock.uptimeMillis();  
                isRecord =   isRecord - timeStart;
                 // Sleeps for the rest of the frame budget. If frameRate were 33 and the frame
                 // took 10 ms, lastPauseTime becomes 23 and the thread sleeps 23 ms. A frame that
                 // takes longer than the budget gets no sleep and leaves lastPauseTime unchanged.
                 if(isRecord < CanvasSurfaceView.frameRate)
                 {
                 	surfaceView.lastPauseTime = CanvasSurfaceView.frameRate - isRecord;
                 	 SystemClock.sleep(this.surfaceView.lastPauseTime);
                 }
                 
        } 

    }


}
