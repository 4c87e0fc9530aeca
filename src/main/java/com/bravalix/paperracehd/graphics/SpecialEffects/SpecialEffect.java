/*
 * Base for pooled effects: startEffect copies a position and keeps the avatar, doStep returns
 * false once the effect ends, and the render methods draw it.
 */
package com.bravalix.paperracehd.graphics.SpecialEffects;

import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.math.Vector3;

public class SpecialEffect {
	Vector3 pos = new Vector3();
	Avatar avatar;

	public boolean doStep()
	{
		return true;
	}

	public void render(float angle)
	{
	}

	public void renderFast(float angle)
	{
	}

	public void startEffect(Vector3 pos_, Avatar avatar_) {
		pos.copy(pos_);
		avatar = avatar_;
	}
}
