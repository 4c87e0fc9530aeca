/*
 * Plays a single background track through a static MediaPlayer, which starts in the constructor
 * and is restarted on completion. The volume keys are pointed at the music stream, and the context
 * must be an Activity because it is cast to one. Because the player and audio manager are static,
 * pause, play and dispose act on whichever player was created last.
 */
package com.bravalix.paperracehd.menu;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bravalix.paperracehd.R;

public class SoundManager {

	static MediaPlayer mediaPlayer;
	Context context;
	static AudioManager audioManager;


	public SoundManager(Context context){
		this.context = context;	
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = MediaPlayer.create(context, R.raw.zikweb);
		
		// restart the track by hand once it has finished
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.start();
			}
		});

		// With looping off, the completion callback fires, and the listener above restarts the
		// track.
		mediaPlayer.setLooping(false);         
		mediaPlayer.start();
	}

	public void dispose() {
		if (mediaPlayer != null)
			mediaPlayer.release();
	}

	public void pause() {
		if (mediaPlayer != null)
			mediaPlayer.pause();
	}

	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
}
