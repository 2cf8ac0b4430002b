package info.runners.runtoescape.engines.graphic.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Utility class to read raw resources.
 */
public class TextResourceReader
{
    /**
     * Read a raw resource file and return it inside a string
     * @param context - Used to access resources.
     * @param resource_id - ID to the raw resource to read
     * @return A string containing the raw resource that has been read
     */
    public static String readTextFileFromResource(Context context, int resource_id){
        // Create a string builder to hold the resource content
        StringBuilder body = new StringBuilder();

        try{
            // Get an InputStream on the resource
            InputStream inputStream = context.getResources().openRawResource(resource_id);

            // Open a reader on the resource
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            // Read the resource inside a buffered reader
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // Put the resource inside the string builder
            String next_line;
            // readLine strips line terminators, so each line gets '\n' back; the result always
            // ends with '\n' unless the resource is empty, which gives "".
            while((next_line = bufferedReader.readLine()) != null){
                body.append(next_line);
                body.append('\n');
            }
            bufferedReader.close();
        }catch (IOException e) { // Error case, the resource could not be opened correctly
            // Both failures are rethrown unchecked with the resource id, so callers need no try
            // block and a missing resource stops the caller.
            throw new RuntimeException("Could not open resource: " + resource_id, e);
        }catch (Resources.NotFoundException nfe){ // Error when the resource cannot be found
            // NotFoundException is unchecked and comes from openRawResource when the id does not
            // exist.
            throw new RuntimeException("Resource not found: " + resource_id, nfe);
        }

        return body.toString();
    }
}
