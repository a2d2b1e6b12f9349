package com.drariza.learn_letters_guj.framework;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view that reports surface and window-focus state to the owning fragment's flags.
 */
public class SurfaceViewFramework extends SurfaceView implements
        SurfaceHolder.Callback
{
    // To lock and draw on the canvas
    public SurfaceHolder mHolder;

    private double id = Math.random() * 100.0;

    public SurfaceFragmentFramework mFragment;

    public SurfaceViewFramework(SurfaceFragmentFramework fragment)
    {
        super(fragment.mActivity);

        // Together with the TRANSPARENT format, this draws the surface above the window and lets
        // unpainted pixels show through.
        setZOrderOnTop(true);

        SurfaceHolder holder = getHolder();

        try
        {
            synchronized ( holder )
            {
                holder.setFormat(PixelFormat.TRANSPARENT);
                holder.addCallback(this);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        mFragment = fragment;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        mHolder = holder;

        try
        {
            synchronized ( holder )
            {
                holder.setFormat(PixelFormat.TRANSPARENT);
                holder.addCallback(this);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        if ( null != mFragment && null != mFragment.mDrawingThread )
        {
            // A size change makes the drawing thread call init again on its next frame.
            mFragment.mDrawingThread.flagInitDone = false;
        }

        mFragment.flagSurfaceAvailable = true;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {

        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        mHolder = holder;

        mFragment.flagSurfaceAvailable = true;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The flag is cleared under the holder's lock, which the drawing thread keeps from locking
        // the canvas to posting it, so this returns only after the frame is posted. The callback
        // stays, so a surface created again is reported.
        synchronized ( holder )
        {
            mFragment.flagSurfaceAvailable = false;

            mHolder = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is the third condition checked by hasFocus.
        mFragment.flagHasFocus = hasFocus;
    }

}
