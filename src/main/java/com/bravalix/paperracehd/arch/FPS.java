package com.bravalix.paperracehd.arch;

import android.os.SystemClock;


/**
 * Logs an averaged frame rate and feeds the performance check. Call once per frame.
 */
public class FPS 
{
	private static final int	SAMPLE_PERIOD_FRAMES= 12;
	private static final float	SAMPLE_FACTOR		= 1.0f / SAMPLE_PERIOD_FRAMES;

	private static       int	mFrames;
	private static       long	mStartTime;
	private static       int	mMsPerFrame;

	private static final int	show_every_n_frames = 50;
	private static       int	fps_show_counter = 0;
	public  static       float	avg_fps = 0;

	public static void output_framerate()
	{
		long now = SystemClock.uptimeMillis();
		if (mStartTime == 0)
			mStartTime = now;

		// The first window closes on the 13th call, each later one 12 calls on, so each spans 12
		// frame intervals. For example, 240 ms * (1/12) gives 20 ms per frame, which is 50 fps.
		if (mFrames++ == SAMPLE_PERIOD_FRAMES) 
		{
			mFrames = 1;
			long delta = now - mStartTime;
			mStartTime = now;
			mMsPerFrame = (int) (delta * SAMPLE_FACTOR);
		}

		// Until the first window closes, mMsPerFrame is 0 and nothing is averaged, so there is no
		// division by zero.
		if (mMsPerFrame > 0) 
		{
			double fps = 1000.0 / mMsPerFrame;
			fps_show_counter++;
			avg_fps += fps;
			if (fps_show_counter>= show_every_n_frames)
			{
				avg_fps = avg_fps / fps_show_counter;
				Globals.debug( "Framerate: " + avg_fps + "   Time/Frame:" + mMsPerFrame);

				Globals.performanceSumUpFPS+=avg_fps;
				Globals.performanceSumUpCountedFrames++;
				// The performance check stops once the counted 50-frame batches exceed
				// performanceNoOfFrames.
				if (Globals.performanceSumUpCountedFrames*show_every_n_frames>Globals.performanceNoOfFrames)
					Globals.performanceCheckRunning=false;

				fps_show_counter = 0;
				avg_fps = 0;
			}
		}

	}
}
