/*
 * Saves a string to a file in the app's private storage, and loads it back, through two static
 * helpers with no shared state. Write errors are only logged, and a failed read returns null.
 */
package com.peltedor.bvgi.eclaim.dbhandle;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LocalStorage {
    public static void writeToFile(String data, String filename, Context context) {
        try {
            // MODE_PRIVATE without the append flag truncates an existing file, so each call
            // replaces the whole contents.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
    public static String readFromFile(String FILENAME, Context context) {
        try {
            InputStream inputStream = context.openFileInput(FILENAME);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators and nothing is put back, so text written as
                // "a\nb" reads back as "ab".
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                return stringBuilder.toString();
            }
        }
        catch (Exception e) {
            // A file that was never written raises FileNotFoundException here, so callers get
            // null, not an empty string.
            return null;
        }

        return "";
    }
}
