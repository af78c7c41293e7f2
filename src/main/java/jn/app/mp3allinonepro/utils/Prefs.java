/*
 * Gives every caller the same private preferences file, where the chosen language is kept under
 * "change_language".
 */
package jn.app.mp3allinonepro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    //the app's one preferences file
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("mp3allinonepro", Context.MODE_PRIVATE);
    }
}
