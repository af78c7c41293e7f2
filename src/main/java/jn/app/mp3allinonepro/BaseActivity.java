package jn.app.mp3allinonepro;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

import jn.app.mp3allinonepro.utils.Prefs;

/**
 * Applies the language stored by Setting_Activity before the screen inflates its views, so the app
 * opens in that language when it starts again.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = Prefs.getPrefs(this).getString("change_language", "");
        if (!language.isEmpty()) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}
