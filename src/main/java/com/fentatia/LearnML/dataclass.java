/*
 * Stores typed values in the app's private preferences file and reads them back, with a default
 * for each type, through one instance per caller. It also reads raw resources into a String and
 * holds a static counter shared by all callers.
 */
package com.fentatia.LearnML;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Wraps the private preferences file "vrpme". The type constants choose which getter read
 * uses.
 */
public class dataclass {
    private Context ctx;
    private final String FILENAME = "vrpme";
    private SharedPreferences preferences;
    private SharedPreferences.Editor writer;
    public static final int INTEGER = 1;
    public static final int FLOAT = 2;
    public static final int LONG = 3;
    public static final int BOOLEAN = 4;
    public static final int STRING = 5;
    /**
     * Static, so every instance and the whole process see the same value; TutorialWebView reads it
     * to decide when to show an ad.
     */
    public static int counter = 0;

    public dataclass(Context ctx) {
        this.ctx = ctx;
        preferences = this.ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // One editor is kept for all writes. Each write commits at once, so the value is saved to
        // disk before the method returns.
        writer = preferences.edit();
    }

    public void write(String key, int data) {
        writer.putInt(key, data);
        writer.commit();
    }

    public void write(String key, float data) {
        writer.putFloat(key, data);
        writer.commit();
    }

    public void write(String key, String data) {
        writer.putString(key, data);
        writer.commit();
    }

    public void write(String key, long data) {
        writer.putLong(key, data);
        writer.commit();
    }

    public void write(String key, boolean data) {
        writer.putBoolean(key, data);
        writer.commit();
    }

    /**
     * A missing key gives its type's default (0, 0.0f, "", 0L or false), and an unknown type
     * constant returns a plain Object. Callers cast the result, e.g. read("font", STRING) gives ""
     * when the key is unset.
     */
    public Object read(String key, int type) {
        Object obj = new Object();
        if (type == INTEGER)
            obj = preferences.getInt(key, 0);
        else if(type == FLOAT)
            obj = preferences.getFloat(key, 0.0f);
        else if(type == STRING)
            obj = preferences.getString(key, "");
        else if(type == LONG)
            obj = preferences.getLong(key, 0);
        else if(type == BOOLEAN)
            obj = preferences.getBoolean(key, false);
        return obj;
    }
    /**
     * Reads the raw resource line by line and appends "\n" after every line, so the result always
     * ends with a newline unless it is empty. On an IOException it returns an error message string
     * instead of throwing.
     */
    public String Readfile(int id)
    {

        InputStream file = ctx.getResources().openRawResource(id);
        InputStreamReader streamReader = new InputStreamReader(file);
        String fileline;
        StringBuffer buffer = new StringBuffer(8000);
        try (BufferedReader reader = new BufferedReader(streamReader))
        {
            while((fileline=reader.readLine())!=null)
            {
                buffer.append(fileline+"\n");
            }
        } catch (IOException e) {
            return "Error in reading file " + e.getMessage();
        }
        return buffer.toString();
    }
}
