/*
 * Plays a looping water animation over 30 planes, plane i textured with the atlas frame i places
 * after WATER00. doAnimationStep() advances the counter and resets per-step state; each render()
 * call between steps moves 15 frames further and flips the sign fed into the plane's angle.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.math.Vector3;

public class Water {
  final int noOfAnimations = 30;
  int modulateFrameOffset = 0;
  int direction = 1;
  MyPlane waterPlane[] = new MyPlane[noOfAnimations];
  int waterAnimationCounter = 0;
  
  public Water() {
    // init water
    for (int i = 0; i < noOfAnimations; i++) {
      waterPlane[i] = new MyPlane(new Vector3(.5f, 0f, .5f));
      int textureNumberWater = TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.WATER00) + i;
      waterPlane[i].setTextureRotate90(TextureAtlas.getTextureAtlasTextureFromNumber(textureNumberWater));
    }
    
  }

  public void doAnimationStep() {
    // water animation cycle through
    modulateFrameOffset = 0;
    waterAnimationCounter++;
    direction = 1;
  }
  
  public void render(Vector3 absolute, float animTimeModulo) {
    modulateFrameOffset += 15;
    // Right after a step with counter 0, renders pick 29-15=14, then 29-0=29, alternating two
    // frames 15 apart.
    int water = noOfAnimations - 1 - ((waterAnimationCounter + modulateFrameOffset) % noOfAnimations);

    // wackeln
    direction *= -1;

    waterPlane[water].renderAngleZAngleY(absolute, animTimeModulo, modulateFrameOffset + waterAnimationCounter * direction);
  }
}
