/*
 * Plays short game sound effects from a SoundPool that is filled once at construction. Each loaded
 * sample id is kept in soundPoolMap at a fixed slot. The public play methods map game events to
 * slots, and playSoundCollision cycles through three slots. destroy releases the pool, which ends
 * its use.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bravalix.paperracehd.R;

public class SoundEffectManager {

	/**
	 * These constants are slot numbers in soundPoolMap. Slots 2 to 9 and 11 are used by number in
	 * playMessageSound. MAX_SOUNDS sizes the array, so the valid slots are 0 to 33.
	 */
	private static final int playBeamed = 20;
	private static final int playPing1 = 21;
	private static final int playPing2 = 22;
	private static final int playFinish = 23;
	private static final int playStartingRace = 24;
	private static final int playJump = 25;
	private static final int playCollision = 26;
	private static final int play1RoundToGo = 27;
	private static final int play2RoundToGo = 28;
	private static final int playPop = 29;
	private static final int playAvatarOnFire = 30;
	private static final int playCollision2 = 31;
	private static final int playZerreissen = 32;
	private static final int MAX_SOUNDS = 34;
	/**
	 * Static, so every instance shares it and the collision rotation carries on across instances.
	 */
	static int soundCounter = 0;

	private SoundPool soundPool;
	private int[] soundPoolMap;
	Context context;

	public SoundEffectManager(Context context) {
		soundPoolMap = new int[MAX_SOUNDS];

		this.context = context;
		initSounds();
	}

	private void initSounds() {
		// Allows at most three sounds at once on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

		// load returns a sample id, which is stored at the slot; SoundPool loads asynchronously,
		// so a sound played right after construction may not be ready yet.
		soundPoolMap[2] = soundPool.load(context, R.raw.snd_speed_up, 1);
		soundPoolMap[3] = soundPool.load(context, R.raw.snd_speed_down, 1);
		soundPoolMap[4] = soundPool.load(context, R.raw.snd_normal_control, 1);
		soundPoolMap[5] = soundPool.load(context, R.raw.snd_reversed_control, 1);
		soundPoolMap[6] = soundPool.load(context, R.raw.snd_gravity_normal, 1);
		soundPoolMap[7] = soundPool.load(context, R.raw.snd_gravity_reverse, 1);
		soundPoolMap[8] = soundPool.load(context, R.raw.snd_gravity_low, 1);
		soundPoolMap[9] = soundPool.load(context, R.raw.snd_gravity_hi, 1);

		soundPoolMap[11] = soundPool.load(context, R.raw.snd_bad_sight, 1);
		soundPoolMap[20] = soundPool.load(context, R.raw.snd_beamed, 1);
		// Slots 21 and 29 load the same file.
		soundPoolMap[21] = soundPool.load(context, R.raw.snd_collision_old_popp, 1);
		soundPoolMap[22] = soundPool.load(context, R.raw.snd_ping2_delay, 1);
		soundPoolMap[23] = soundPool.load(context, R.raw.snd_race_finished, 1);
		soundPoolMap[24] = soundPool.load(context, R.raw.snd_starting_race, 1);
		soundPoolMap[25] = soundPool.load(context, R.raw.snd_jump, 1);
		soundPoolMap[26] = soundPool.load(context, R.raw.sndneu_zerknautschen, 1);
		soundPoolMap[27] = soundPool.load(context, R.raw.snd_oneroundtogo, 1);
		soundPoolMap[28] = soundPool.load(context, R.raw.snd_tworoundtogo, 1);
		soundPoolMap[29] = soundPool.load(context, R.raw.snd_collision_old_popp, 1);
		soundPoolMap[30] = soundPool.load(context, R.raw.snd_fliegen, 1);
		soundPoolMap[31] = soundPool.load(context, R.raw.snd_collision, 1);
		soundPoolMap[32] = soundPool.load(context, R.raw.snd_reissen_leiser, 1);
	}

	public void destroy() {
		soundPool.release();
	}

	public void play1RoundsToGo() {
		playSound(play1RoundToGo);
	}

	public void play2RoundsToGo() {
		playSound(play2RoundToGo);
	}

	public void playFinishedSound() {
		playSound(playFinish);
	}

	public void playJump() {
		playSound(playJump);
	}

	public void playLandung() {
		playSound(playCollision);
	}

	/**
	 * Maps a message code to a slot; codes not listed here play nothing.
	 */
	public void playMessageSound(int messageToShow) {
		switch (messageToShow) {
		case GlobalsMenu.messageGameFogOn:
			playSound(11);
			break;
		case GlobalsMenu.messageGameGravityInverse:
			playSound(7);
			break;
		case GlobalsMenu.messageGameGravityNormal:
			playSound(6);;
			break;
		case GlobalsMenu.messageGameGravityHi:
			playSound(9);
			break;
		case GlobalsMenu.messageGameGravityLow:
			playSound(8);
			break;
		case GlobalsMenu.messageGameControlInverse:
			playSound(5);
			break;
		case GlobalsMenu.messageGameControlNormal:
			playSound(4);
			break;
		case GlobalsMenu.messageGameSpeedUp:
			playSound(2);
			break;
		case GlobalsMenu.messageGameSpeedDown:
			playSound(3);
			break;
		case GlobalsMenu.messageGameBeamed:
			playSound(playBeamed);
			break;
		default:
			break;
		}
	}

	public void playPing1() {
		playSound(playPing1);
	}

	public void playPing2() {
		playSound(playPing2);
	}

	/**
	 * Plays at 0.8 volume on both channels with priority 0, no repeat and normal rate; a soundID
	 * outside 0 to 33 throws ArrayIndexOutOfBoundsException.
	 */
	public void playSound(int soundID) {
		soundPool.play(soundPoolMap[soundID], 0.8f, 0.8f, 0, 0, 1);
	}

	public void playSoundAvatarOnFire() {
		playSound(playCollision2);
	}

	/**
	 * The counter is increased before the switch, so the first call plays slot 32, the second slot
	 * 26 and the third slot 30, and then the cycle repeats. After the int overflows, the remainder
	 * can be negative, and the call falls to default and plays nothing.
	 */
	public void playSoundCollision() {
		soundCounter++;
		switch (soundCounter%3) {
		case 0:
			playSound(playAvatarOnFire);
			break;
		case 1:
			playSound(playZerreissen);
			break;
		case 2:
			playSound(playCollision);
			break;
		default:
			break;
		}
	}

	public void playSoundPop() {
		playSound(playPop);
	}

	public void playStartingRace() {
		playSound(playStartingRace);
	}
}
