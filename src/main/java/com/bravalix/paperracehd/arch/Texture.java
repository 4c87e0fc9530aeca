package com.bravalix.paperracehd.arch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Owns one GL texture name. textureID stays 0 until loadTexture runs.
 */
public class Texture {

	int textureID;
	
    /**
     * This is a convenience method to assist in cycling through the mipmap
     * levels. Since each bitmap is one mipmap level, this method will take each 
     * mipmap in sequence and assign it to the current level.
     *
     * @param gl
     *            GL10
     * @param bmp
     *            Bitmap
     */
    private void buildMipmap(GL10 gl, Bitmap bmp) {
        // Both sides are halved at each level, a side that reached 1 stays 1, and the loop stops
        // once both sides are 1. For example, 256x128 uploads 9 levels, from 256x128 down to 1x1.
        // Each bitmap is recycled after it is uploaded and scaled.
        int level = 0;

        int height = bmp.getHeight();
        int width = bmp.getWidth();

        while (height >= 1 || width >= 1) {
            // First of all, generate the texture from our bitmap and set it to
            // the according level
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, bmp, 0);

            // We are done.
            if (height == 1 && width == 1) {
                break;
            }

            // Increase the mipmap level
            level++;

            height = Math.max(height / 2, 1);
            width = Math.max(width / 2, 1);
            Bitmap bitmap = Bitmap.createScaledBitmap(bmp, width, height, true);

            // Clean up
            bmp.recycle();
            bmp = bitmap;
        }
    }

    /**
     * This needs a current GL context on the calling thread.
     */
    private static int newTextureID(GL10 gl) {
        int[] texture = new int[1];
        gl.glGenTextures(1, texture, 0);
        return texture[0];
    }

    /**
     * Binds the given Texture. Convenience method which simply calls
     * "glBindTexture".
     *
     * @param gl
     *            GL10
     */
    public void bindTexture(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
    }
    
    /**
     * Loads a gl texture from a resource ID, and return the ID of the created
     * texture object
     *
     * @param gl
     * @param context
     * @param resourceId
     *            a raw resource ID
     * @return the ID of the new opengl texture object
     */
    public int loadTexture(GL10 gl, Context context, int resourceId) {
        InputStream is = context.getResources().openRawResource(resourceId);
        Bitmap bmp;

        try {
            bmp = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // ignore.
            }
        }

        textureID = newTextureID(gl);

        // Bind first, because the parameter calls and uploads below apply to whichever texture is
        // bound.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // A mipmapped minification filter needs every level to be present, so both branches below
        // supply the full chain.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_REPEAT);

        if (gl instanceof javax.microedition.khronos.opengles.GL11) {
            // GL_GENERATE_MIPMAP is set before the upload so the driver derives the smaller levels
            // from level 0.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, 1);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
        } else {
            buildMipmap(gl, bmp);
        }

        bmp.recycle();

        return textureID;
    }
    
    
}
