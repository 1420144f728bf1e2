/*
 * Reads a raw resource as UTF-8 text and returns it as one string. Lines are joined without their
 * line breaks, so JSON still parses but line structure is lost. A read failure is logged and "" is
 * returned, and the stream is closed in finally either way.
 */
package app.search;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

public class RawResourceReader {
    public static String readRawResource(Resources resources, int resourceId) {
        InputStream inputstream = resources.openRawResource(resourceId);
        String jsonString = "";
        Writer writer = new StringWriter();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
            String line = reader.readLine();
            while (line != null) {
                writer.write(line);
                line = reader.readLine();
            }
            jsonString = writer.toString();
        } catch (Exception e) {
            AppLogger.logException("Unhandled exception while using JSONResourceReader", e);
        } finally {
            try {
                inputstream.close();
            } catch (Exception e) {
                AppLogger.logException("Unhandled exception while using JSONResourceReader", e);
            }
        }
        return jsonString;
    }
}
