/*
 * Holds the language codes that the settings screen stores under the "change_language" preference,
 * and a helper that gives a TextView a typeface loaded from the app's assets.
 */
package jn.app.mp3allinonepro.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class Constant {

    // The language codes stored under "change_language", each the one Setting_Activity passes to
    // ChangeLanguage beside it.
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_ARABIC = "ar";
    public static final String LANGUAGE_GERMAN = "de";
    public static final String LANGUAGE_SPANISH = "es";
    public static final String LANGUAGE_FRENCH = "fr";
    public static final String LANGUAGE_INDONESSIAN = "in";
    public static final String LANGUAGE_ITALIAN = "it";
    public static final String LANGUAGE_JAPANESE = "ja";
    public static final String LANGUAGE_KOREAN = "ko";
    public static final String LANGUAGE_RUSSIAN = "ru";
    public static final String LANGUAGE_TURKISH = "tr";

    //sets the typeface from assets/fonts/<fontName>
    public static void setFont(TextView textView, String fontName) {
        // fontName is joined as given after "fonts/", so it must be the file's name inside
        // assets/fonts, extension included; the typeface is loaded anew on each call.
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + fontName));
    }
}
