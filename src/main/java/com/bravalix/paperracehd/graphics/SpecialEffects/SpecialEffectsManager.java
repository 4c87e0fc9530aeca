/*
 * Fixed pool of ten effect slots. addSpecialEffect claims the lowest free slot and starts that
 * slot's preallocated instance of the requested type. doStep advances every active effect and
 * frees its slot when it ends. render sets GL state once, then draws each active effect turned to
 * the avatar's direction of travel. effectContainer is the state the three calls share, and a null
 * entry marks a free slot.
 */
package com.bravalix.paperracehd.graphics.SpecialEffects;

import javax.microedition.khronos.opengles.GL10;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.math.Vector3;

public class SpecialEffectsManager {
	int maxSpecialEffects = 10;

	public final static int typeEXPLOSION = 0;
	public final static int typeSPEEDUPRING = 1;

	/**
	 * Active effects by slot; the type arrays hold one instance per slot, so a slot index maps to
	 * its own instances and nothing is allocated during play.
	 */
	SpecialEffect[] effectContainer = new SpecialEffect[maxSpecialEffects];

	SpecialEffect_Explosion[] specialEffectExplosion = new SpecialEffect_Explosion[maxSpecialEffects];
	SpecialEffect_SpeedUpRing[] specialEffectSpeedUpRing = new SpecialEffect_SpeedUpRing[maxSpecialEffects];

	public SpecialEffectsManager() {

		for (int i = 0; i < maxSpecialEffects; i++) {
			specialEffectExplosion[i] = new SpecialEffect_Explosion();
			specialEffectSpeedUpRing[i] = new SpecialEffect_SpeedUpRing();
		}
	}

	private int getNextAvailableSpecialEffectID() {
		for (int id = 0; id < maxSpecialEffects; id++) {
			if (effectContainer[id] == null) {
				return id;
			}
		}
		return -1; // failed.
	}

	public void addSpecialEffect(Vector3 pos, int type, Avatar avatar) {
		// Add the special effect to this pos

		int id = getNextAvailableSpecialEffectID();

		// When all ten slots are busy the request is dropped; an unknown type also starts nothing
		// and leaves the slot free.
		if (id >= 0) {
			switch (type) {
			case typeEXPLOSION:
				effectContainer[id] = specialEffectExplosion[id];
				effectContainer[id].startEffect(pos, avatar);
				break;

			case typeSPEEDUPRING:
				effectContainer[id] = specialEffectSpeedUpRing[id];
				effectContainer[id].startEffect(pos, avatar);
				break;
			default:
				break;
			}
		}
	}

	public void doStep() {
		for (int i = 0; i < maxSpecialEffects; i++) {
			if (effectContainer[i] != null) {
				boolean result = effectContainer[i].doStep();
				if (result == false) {
					// Effect finished !
					effectContainer[i] = null;
				}
			}
		}
	}

	Vector3 dummy = new Vector3();

	public void render(Avatar avatar) {
		// Heading in degrees: atan gives the slope angle, +90 turns it, and vx < 0 adds 180 for
		// the left half-plane; e.g. v=(1,1) gives 45+90=135, and v=(-1,1) gives -45+90+180=225.
		float angle = (float) Math.atan(avatar.v.vy
				/ avatar.v.vx)
				/ 3.141f * 180f + 90f;
		if (avatar.v.vx < 0.0f)
			angle += 180.0f;
		// A standing avatar gives 0/0; its effects keep the heading of velocity along +x.
		if (Float.isNaN(angle))
			angle = 90.0f;
		
		// GL state is set once for all effects and undone after the loop; renderFast only changes
		// the colour, and every slot is drawn with renderFast rather than render.
		MyGL.gl.glEnable(GL10.GL_BLEND);
		MyGL.gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		MyGL.gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		MyGL.gl.glEnable(GL10.GL_TEXTURE_2D);
		MyGL.gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		MyGL.gl.glEnable(GL10.GL_ALPHA_TEST);

		for (int i = 0; i < maxSpecialEffects; i++) {
			if (effectContainer[i] != null) {
				effectContainer[i].renderFast(angle);
			}
		}
		MyGL.gl.glDisable(GL10.GL_ALPHA_TEST);
		MyGL.gl.glDisable(GL10.GL_BLEND);
		MyGL.gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyGL.gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyGL.gl.glDisable(GL10.GL_TEXTURE_2D);		
	}
}
