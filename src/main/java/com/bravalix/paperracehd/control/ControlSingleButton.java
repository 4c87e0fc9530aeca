/*
 * Holds one steering button's pressed flag and the fixed control code it reports when queried.
 */
package com.bravalix.paperracehd.control;

public class ControlSingleButton
{
	private boolean pressed = false;
	private int whoAmI = 0;

	ControlSingleButton(int iam)
	{
		super();
		whoAmI = iam;
	}

	int getReturn()
	{
		return whoAmI;
	}

	boolean getStatus()
	{
		return pressed;
	}

	void setPressed()
	{
		pressed = true;
	}

	void setReleased()
	{
		pressed = false;
	}
}
