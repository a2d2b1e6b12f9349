package com.drariza.learn_letters_guj.framework;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public abstract class SurfaceThreadFramework extends Thread
{

    protected volatile boolean mRun = true;

    protected boolean flagInitDone = false;

    protected long sleepFor = 0;

    // Target frames per second
    protected long fps = 30;

    /**
     * With integer division, 1000 / 30 gives 33 ms per frame.
     */
    protected long framelength = 1000 / fps;

    protected long timestart;

    protected long timeend;

    public SurfaceFragmentFramework mFragment;

    public SurfaceThreadFramework(SurfaceFragmentFramework fragment)
    {
        super();
        this.mFragment = fragment;
    }

    // Implemented by the child
    protected abstract void doDraw(Canvas canvas);

    @Override
    public void run()
    {
        while( mRun )
        {
            timestart = System.currentTimeMillis();
            if ( mFragment.hasFocus() )
            {
                // Where the initialization is done
                if ( !flagInitDone )
                {
                    init(mFragment.mWidth, mFragment.mHeight);
                }

                // This method can be overridden by anyone who uses this framework
                beforeDraw();

                // Lock the canvas for drawing
                Canvas canvas = null;
                SurfaceHolder holder = mFragment.mView.mHolder;

                try
                {
                    // lockCanvas returns null when the surface is not ready, and that frame is
                    // skipped. The lock is held until the canvas is posted, so surfaceDestroyed
                    // waits for the frame.
                    synchronized (holder)
                    {
                        try
                        {
                            canvas = holder.lockCanvas(null);
                            if ( null != canvas )
                            {
                                doDraw(canvas);
                            }
                        }
                        finally
                        {
                            // Unlock the canvas here
                            if ( null != canvas )
                            {
                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }

                // This method can be overridden by anyone who uses this framework
                afterDraw();
            }

            timeend = System.currentTimeMillis();
            // The thread sleeps for the rest of the frame budget, for example 33 - 20 = 13 ms. A
            // slow frame skips the sleep. Unfocused iterations still poll at this rate.
            sleepFor = (int) ( framelength - ( timeend - timestart ) );

            if ( sleepFor > 0 )
            {
                try
                {
                    sleep(sleepFor);
                }
                catch ( InterruptedException e )
                {
                    // An interrupt ends the loop.
                    mRun = false;
                }
            }
        }
    } // End of run

    protected void beforeDraw() { }

    protected void afterDraw() { }

    // To manage the surface
    public void stopDrawing()
    {
        mRun = false;
    }

    public void startDrawing()
    {
        mRun = true;
    }

    public void init(int width, int height)
    {
        flagInitDone = true;
    }

}
