package info.runners.runtoescape.engines.graphic.shaders;

import android.opengl.GLES20;

/***
 * OpenGL shader utility for basic shader compilations and program loading.
 */
public class ShaderHelper {

    /**
     * Compile the shader code to a vertex shader with the Android's glCreateShader function
     * @param shader_code a string containing the code of the vertex shader
     * @return the id of the compiled vertex shader
     */
    public static int compileVertexShader(String shader_code)
    {
        // Must run on a thread with a current GL context; a return of 0 means the shader object
        // could not be created or compiled.
        return compileShader(GLES20.GL_VERTEX_SHADER, shader_code);
    }

    /**
     * Compile the shader code to a fragment shader with the Android's glCreateShader function
     * @param shader_code a string containing the code of the fragment shader
     * @return the id of the compiled fragment shader
     */
    public static int compileFragmentShader(String shader_code)
    {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shader_code);
    }

    /**
     * Build and Link the program associated with a vertex/fragment shader couple
     * @param vertex_shader_source a string containing the vertex shader code
     * @param fragment_shader_source a string containing the fragment shader code
     * @return the id corresponding to the compiled program
     */
    public static int buildProgram(String vertex_shader_source, String fragment_shader_source)
    {
        // Both shaders are compiled before the program exists, because linking needs their ids.
        int vertex_shader = compileVertexShader(vertex_shader_source);
        int fragment_shader = compileFragmentShader(fragment_shader_source);
        return linkProgram(vertex_shader, fragment_shader);
    }

    /**
     * Compile the shader code with the Android's glCreateShader function according to the type asked
     * @param type the type of the compiled shader (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER)
     * @param shader_code a string containing the code of the shader
     * @return the id of the compiled shader
     */
    private static int compileShader(int type, String shader_code)
    {
        // glCreateShader returns 0 on failure, so 0 doubles as the error value for every caller of
        // this helper.
        int shader_object_id = GLES20.glCreateShader(type);
        if (shader_object_id == 0)
            return 0;

        // The source is attached before compiling, since glCompileShader works on the source last
        // set on the object.
        GLES20.glShaderSource(shader_object_id, shader_code);
        GLES20.glCompileShader(shader_object_id);

        // A shader that fails to compile is deleted, and 0 is returned as for any other failure.
        final int[] compile_status = new int[1];
        GLES20.glGetShaderiv(shader_object_id, GLES20.GL_COMPILE_STATUS, compile_status, 0);
        if (compile_status[0] == 0) {
            GLES20.glDeleteShader(shader_object_id);
            return 0;
        }

        return shader_object_id;
    }

    /**
     * Attach a compiled vertex shader and a fragment shader and link the program with glAttachShader function
     * @param vertex_shader_id the id of the compiled vertex shader
     * @param fragment_shader_id the id of the compiled fragment shader
     * @return the id of the linked program
     */
    public static int linkProgram(int vertex_shader_id, int fragment_shader_id)
    {
        // Returns 0 without attaching anything when no program object can be created.
        int program_object_id = GLES20.glCreateProgram();
        if (program_object_id == 0)
            return 0;

        // Both shaders are attached before glLinkProgram, because linking only takes in the
        // shaders attached at that moment.
        GLES20.glAttachShader(program_object_id, vertex_shader_id);
        GLES20.glAttachShader(program_object_id, fragment_shader_id);
        GLES20.glLinkProgram(program_object_id);

        // A program that fails to link is deleted, and 0 is returned.
        final int[] link_status = new int[1];
        GLES20.glGetProgramiv(program_object_id, GLES20.GL_LINK_STATUS, link_status, 0);
        if (link_status[0] == 0) {
            GLES20.glDeleteProgram(program_object_id);
            return 0;
        }

        return program_object_id;
    }
}
