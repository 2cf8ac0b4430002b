package info.runners.runtoescape.engines.graphic.shaders;

import android.content.Context;
import android.opengl.GLES20;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.TextResourceReader;

/***
 * OpenGL texture shader utility for Android's graphic engine.
 * This class contains all GLES uniforms and attributes declared in the corresponding shaders program.
 */
public class TextureShaderProgram {

    /* UNIFORMS LOCATIONS */
    private static final String U_MATRIX = "u_Matrix";
    private static final String U_TEXTURE_UNIT = "u_TextureUnit";
    private final int u_matrix_location;
    private final int u_texture_unit_location;

    /* ATTRIBUTES LOCATIONS */
    private static final String A_POSITION = "a_Position";
    private static final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
    private final int a_position_location;
    private final int a_texture_coordinates_location;

    /* PROGRAM ID */
    private final int program;

    /**
     * Constructor
     * Initialize the GLES's program with the vertex and fragment shaders.
     * Then get all uniforms and attributes locations.
     * @param context an Android's context for programs' code retrieval
     */
    public TextureShaderProgram(Context context)
    {
        // Needs a current GL context on this thread, as it creates GL objects and looks up
        // locations.
        program = ShaderHelper.buildProgram(
                TextResourceReader.readTextFileFromResource(context, R.raw.texture_vertex_shader),
                TextResourceReader.readTextFileFromResource(context, R.raw.texture_fragment_shader));

        // These names must match the identifiers declared in the raw shader files. GL returns -1
        // for a name it cannot find, and uniform calls at -1 are ignored without error.
        u_matrix_location = GLES20.glGetUniformLocation(program, U_MATRIX);
        u_texture_unit_location = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
        a_position_location = GLES20.glGetAttribLocation(program, A_POSITION);
        a_texture_coordinates_location = GLES20.glGetAttribLocation(program, A_TEXTURE_COORDINATES);
    }

    /**
     * Set uniform's values
     * @param matrix the transformation matrix to apply
     */
    public void setUniforms(float[] matrix)
    {
        // glUniform* writes into the program in use, so useProgram must be called first. The array
        // must hold at least 16 floats from index 0, read column-major because transpose is false.
        GLES20.glUniformMatrix4fv(u_matrix_location, 1, false, matrix, 0);
        // The sampler reads texture unit 0, so the texture has to be bound on GL_TEXTURE0.
        GLES20.glUniform1i(u_texture_unit_location, 0);
    }

    public int getPositionAttributeLocation()
    {
        return a_position_location;
    }

    public int getTextureCoordinatesAttributeLocation()
    {
        return a_texture_coordinates_location;
    }

    public void useProgram()
    {
        GLES20.glUseProgram(program);
    }
}
