package com.drariza.learn_letters_guj.framework;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment for a surface view drawn by a background thread. The subclass creates the view and
 * assigns mDrawingThread.
 */
public abstract class SurfaceFragmentFramework extends Fragment
{

    public int mWidth = 0;  // Width of the screen

    public int mHeight = 0; // Height of the screen

    private Boolean flagAppResume = false;

    /*
     * A flag to keep track of whether the surface is available (surfaceCreated),
     * for drawing or not (surfaceDestroyed)
     */
    public Boolean flagSurfaceAvailable = false;

    // For handling lifecycle on pause, all 3 flags being true means the app has focus
    public Boolean flagHasFocus = true;

    // Convenience method
    public boolean hasFocus()
    {
        // The thread draws only while all three hold: the fragment is resumed, the surface exists,
        // and the window has focus.
        return ( flagAppResume && flagSurfaceAvailable && flagHasFocus );
    }

    // The surface view created by the subclass
    public SurfaceViewFramework mView;

    // Used as the context of the surface view
    public Activity mActivity;

    // The separate thread for handling dimension changes and drawing
    public SurfaceThreadFramework mDrawingThread;

    public abstract SurfaceViewFramework createFrameworkView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Size of the screen
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        mActivity = getActivity();
        mView = createFrameworkView();

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Start with drawing off until onResume and surface creation set these flags.
        flagSurfaceAvailable = flagAppResume = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.startThread();

        flagAppResume = true;
    }

    public void startThread()
    {
        // A thread can start only once. After stopThread the field is null, so drawing resumes
        // only if a new thread is assigned before onResume.
        if ( null != mDrawingThread && Thread.State.NEW == mDrawingThread.getState() )
        {
            mDrawingThread.start();
        }
    }

    public void stopThread()
    {
        if ( null != mDrawingThread )
        {
            mDrawingThread.stopDrawing();

            // The join is retried on interrupt, so onPause returns only after the thread has
            // stopped touching the surface.
            boolean threadRunning = true;

            while( threadRunning )
            {
                try
                {
                    mDrawingThread.join();
                    threadRunning = false;
                }
                catch ( InterruptedException ie )
                {
                    // Try again and again
                }
            }
        }

        // A finished thread cannot be restarted, so the reference is dropped.
        mDrawingThread = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        flagAppResume = false;
        stopThread();
    }

}
