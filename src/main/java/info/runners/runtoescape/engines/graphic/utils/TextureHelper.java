package info.runners.runtoescape.engines.graphic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Helper class for loading and managing texture loaded in OpenGL
 */
public class TextureHelper {
    /**
     * The array containing the ids of all loaded textures
     */
    public static int[] texture;

    /**
     * Method for loading a set of textures file into the GPU memory
     * @param context
     * @param resource_id - The array containing the textures files resources id
     */
    public static void loadTexture(Context context, int[] resource_id) {
        // Initialize an array of texture number objects
        int[] texture_object_ids = new int[resource_id.length];

        //Generate the texture object
        GLES20.glGenTextures(resource_id.length, texture_object_ids, 0);
        Bitmap bitmap = null;

        //Set the bitmap option with inScaled to have the same size as the regular pngs
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, decodeResource scales the bitmap to the screen density, and the uploaded
        // size would differ from the file.
        options.inScaled = false;

        //For each texture in resource_id
        for(int i = 0; i < resource_id.length; i++) {
            //Change the btimap with the selected texture
            bitmap = BitmapFactory.decodeResource(context.getResources(), resource_id[i], options);

            //Bind the texture, so that all following texture call will apply to this one
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_object_ids[i]);
            //Set the texture parameters
            //For the minification and the magnification
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            // Level 0 has to be uploaded before glGenerateMipmap, which builds the smaller levels
            // from it; the LINEAR_MIPMAP_LINEAR min filter samples those levels.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

            // Generate the MIP Maps
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

            // Unbind the texture to finalize the work
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        // bitmap stays null when resource_id is empty, and then nothing is recycled.
        if (bitmap != null) {
            //Clean the bitmap
            bitmap.recycle();
        }
        // Set the newly loaded textures as the used textures
        texture = texture_object_ids;
    }

    /**
     * Get a specific texture
     * @param indice - The indice corresponding to the texture.
     * @return
     */
    public static int getTexture(int indice) {
        // Valid only after loadTexture; the index follows the order of the resource_id array that
        // was loaded, and a bad index throws ArrayIndexOutOfBoundsException.
        return texture[indice];
    }
}
