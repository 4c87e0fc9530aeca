/*
 * Turns touch-down and touch-up events into steering codes for left, right and braking. A touch is
 * classified by screen position: a square one click size wide, sitting one click size in from the
 * bottom-left or bottom-right corner, is a slow-down zone, and anything else is left or right by
 * screen half. On down, the zone is remembered per pointer ID in idStore, so the matching up event
 * acts on the zone where that finger started even if it has moved since. Two ControlSingleButton
 * objects hold the left/right press state, so releasing one side can fall back to the other held
 * side. Two flags let a brake release be reported only once both slow-down zones are up.
 */
package com.bravalix.paperracehd.control;

import android.view.MotionEvent;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;

public class ControlButtonsLeftRightBreaks
{
	/**
	 * Codes returned by handleActionAtPos, where 0 means nothing to report; CONTROL_LEFT,
	 * CONTROL_RIGHT and the two private slow-down codes also serve as the zone codes stored in
	 * idStore.
	 */
	public static final int CONTROL_LEFT = 1;
	public static final int CONTROL_RIGHT = 2;
	public static final int CONTROL_NONE = 3;
	private static final int CONTROL_SLOW_DOWN_LEFT = 4;
	private static final int CONTROL_SLOW_DOWN_RIGHT = 5;
	public static final int CONTROL_SLOW_DOWN_PRESSED = 6;
	public static final int CONTROL_SLOW_DOWN_RELEASED = 7;

	/**
	 * Direction of a touch as passed to handleButtonEventAtPosition, reduced from the MotionEvent
	 * action.
	 */
	static final int EVENT_UP = 1;
	static final int EVENT_DOWN = 2;

	/**
	 * Side-plus-direction codes dispatched by handleButtonEvent.
	 */
	static final int ACTION_LEFT_DOWN = 1;
	static final int ACTION_LEFT_UP = 2;
	static final int ACTION_RIGHT_DOWN = 3;
	static final int ACTION_RIGHT_UP = 4;

	private ControlSingleButton buttonLeft;
	private ControlSingleButton buttonRight;

	private boolean slowDownLeftPressed;
	private boolean slowDownRightPressed;

	/**
	 * Zone code of the last down event for each pointer ID 0..3, or -1 before any down; other IDs
	 * are never stored.
	 */
	int[] idStore;

	/**
	 * Pointer ID of the most recent handleActionAtPos call.
	 */
	int incomingID;


	public ControlButtonsLeftRightBreaks()
	{
		buttonLeft = new ControlSingleButton(CONTROL_LEFT);
		buttonRight = new ControlSingleButton(CONTROL_RIGHT);
		slowDownLeftPressed = false;
		slowDownRightPressed = false;
		idStore = new int[4];
		for (int i = 0; i < 4;i++)
		{
			idStore[i] = -1;
		}
	}


	/**
	 * Example: with click size 100 and height 800, a touch at (150, 750) has x in 100..200 and y
	 * at least 700, so it is slow-down-left; at x = 50 it is too close to the edge and falls
	 * through to plain left.
	 */
	private final boolean detectSlowDownLeft(float posx,float posy)
	{
		if (posx<Globals.controlButtonActualClickSize)
			return false;
		if (posx>Globals.controlButtonActualClickSize*2.0f)
			return false;
		if (posy<MyGL.Height-Globals.controlButtonActualClickSize)
			return false;
		return true;
	}

	/**
	 * Mirror of the left zone. With width 1280 and click size 100, x must lie in 1080..1180 and y
	 * in the bottom strip.
	 */
	private final boolean detectSlowDownRight(float posx,float posy)
	{
		if (posx>MyGL.Width-Globals.controlButtonActualClickSize)
			return false;
		if (posx<MyGL.Width-Globals.controlButtonActualClickSize*2.0f)
			return false;
		if (posy<MyGL.Height-Globals.controlButtonActualClickSize)
			return false;
		return true;
	}

	private int getButtonFromIDStore(int id)
	{
		if (id<0 || id>=4)
			return -1;
		else
			return idStore[id];
	}

	/**
	 * The slow-down zones are tested first because they lie inside the left and right halves; a
	 * touch exactly at Width/2 counts as left.
	 */
	private final int getButtonFromPosition(float posx,float posy)
	{
		if (detectSlowDownLeft(posx, posy))
		{
			return CONTROL_SLOW_DOWN_LEFT;
		}
		if (detectSlowDownRight(posx, posy))
		{
			return CONTROL_SLOW_DOWN_RIGHT;
		}
		if (posx>(MyGL.Width/2.0f))
		{
			return CONTROL_RIGHT;
		}
		else
		{
			return CONTROL_LEFT;
		}
	}

	/**
	 * Passes the touched side first and the opposite side second to the press/release helpers; any
	 * other action yields 0.
	 */
	private final int handleButtonEvent(int action)
	{
		int _return = 0;
		switch (action)
		{
		case ACTION_LEFT_DOWN:
			_return = handlePressedIncomeButton(buttonLeft, buttonRight);
			break;
		case ACTION_LEFT_UP:
			_return = handleReleasedIncomeButton(buttonLeft, buttonRight);
			break;
		case ACTION_RIGHT_DOWN:
			_return = handlePressedIncomeButton(buttonRight, buttonLeft);
			break;
		case ACTION_RIGHT_UP:
			_return = handleReleasedIncomeButton(buttonRight, buttonLeft);
			break;
		}
		return _return;
	}

	private final int handleButtonEventAtPosition(int actionCode, float posx,float posy,int ID)
	{
		// On down the zone is recorded for this pointer, so the later up event can be matched to
		// the same zone.
		int btn = getButtonFromPosition(posx, posy);
		if (actionCode==EVENT_DOWN)
			setButtonInIDStore(ID, btn);
		if (actionCode==EVENT_UP)
		{
			// on release getButtonFromPosition might be not equal getButtonFromIDStore > smth still pressed
			int storedButton = getButtonFromIDStore(ID);
			// With no stored zone (ID outside 0..3, or no down seen yet) the up event uses the
			// zone under the finger instead.
			if (storedButton>=0) btn = storedButton;
		}

		switch (btn)
		{
		case CONTROL_RIGHT:
			if (actionCode==EVENT_DOWN)
			{
				return handleButtonEvent(ACTION_RIGHT_DOWN);
			}
			if (actionCode==EVENT_UP)
			{
				return handleButtonEvent(ACTION_RIGHT_UP);
			}
			break;
		case CONTROL_LEFT:
			if (actionCode==EVENT_DOWN)
			{
				return handleButtonEvent(ACTION_LEFT_DOWN);
			}
			if (actionCode==EVENT_UP)
			{
				return handleButtonEvent(ACTION_LEFT_UP);
			}
			break;
		case CONTROL_SLOW_DOWN_LEFT:
			if (actionCode==EVENT_DOWN)
			{
				slowDownLeftPressed = true;
				return CONTROL_SLOW_DOWN_PRESSED;
			}
			if (actionCode==EVENT_UP)
			{
				slowDownLeftPressed = false;
				// Releasing one brake zone reports a release only if the other is not held;
				// otherwise 0 is returned and braking continues.
				if (slowDownRightPressed==false)
					return CONTROL_SLOW_DOWN_RELEASED;
			}
			break;
		case CONTROL_SLOW_DOWN_RIGHT:
			if (actionCode==EVENT_DOWN)
			{
				slowDownRightPressed = true;
				return CONTROL_SLOW_DOWN_PRESSED;
			}
			if (actionCode==EVENT_UP)
			{
				slowDownRightPressed = false;
				if (slowDownLeftPressed==false)
					return CONTROL_SLOW_DOWN_RELEASED;
			}
			break;
		}
		return 0;
	}

	/**
	 * Marks the side held and returns its own code, so the latest press wins while both sides are
	 * held.
	 */
	private int handlePressedIncomeButton(ControlSingleButton buttonPressed,ControlSingleButton otherButton)
	{
		buttonPressed.setPressed();
		return buttonPressed.getReturn();
	}

	/**
	 * Example: hold left, press right (returns CONTROL_RIGHT), release right, and the result is
	 * CONTROL_LEFT; with left not held it would be CONTROL_NONE.
	 */
	private int handleReleasedIncomeButton(ControlSingleButton buttonReleased,ControlSingleButton otherButton)
	{
		int _return = CONTROL_NONE;
		buttonReleased.setReleased();
		// if the other button is still held, it becomes the active control again
		if (otherButton.getStatus())
			_return = otherButton.getReturn();
		return _return;
	}

	/**
	 * IDs outside 0..3 are dropped, so a fifth finger's up event is classified by position alone.
	 */
	private void setButtonInIDStore(int id, int button)
	{
		if (id<0 || id>=4)
			return;
		else
			idStore[id] = button;
	}

	// at the moment used for both: ACTION_DOWN/UP and ACTION_POINTER_1/2_DOWN/UP
	public final int handleActionAtPos(int action, float posx, float posy,int ID)
	{
		int _ret = 0;
		incomingID = ID;
		// ACTION_POINTER_2_DOWN/UP and ACTION_POINTER_3_DOWN/UP are ACTION_POINTER_1_DOWN/UP plus 256
		// and 512. Any other action returns 0.
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_1_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_3_DOWN:
				// Every pointer's down and up take the same position-based path; ID only selects
				// the idStore slot.
				_ret = handleButtonEventAtPosition(ControlButtonsLeftRightBreaks.EVENT_DOWN,posx,posy,ID);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_1_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_POINTER_3_UP:
				_ret = handleButtonEventAtPosition(ControlButtonsLeftRightBreaks.EVENT_UP,posx,posy,ID);
				break;
		}
		return _ret;
	}

	/**
	 * Clears the brake flags and both side buttons; idStore is left as is and each slot is
	 * overwritten by the next down of that ID.
	 */
	public void resetToNoButtonPressed()
	{
		slowDownLeftPressed = false;
		slowDownRightPressed = false;
		buttonLeft.setReleased();
		buttonRight.setReleased();
	}

}
