/*
 * Shows the settings screen, which has rows to open a language picker dialog, open the change log
 * screen, and start an email chooser for feedback. onCreate loads the shared preferences first,
 * because Initialize and Build_Language_Dialog both read the stored "change_language" value from
 * them. Initialize uses it to label the current language and Build_Language_Dialog uses it to
 * pre-check a radio button. Confirming the dialog writes the chosen constant back through the
 * shared editor, switches the resource locale, and restarts this activity so its views are
 * inflated again in the new language. The back key and the toolbar home button both go to
 * DashBoard.
 */
package jn.app.mp3allinonepro;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

import jn.app.mp3allinonepro.utils.Constant;
import jn.app.mp3allinonepro.utils.Prefs;

public class Setting_Activity extends AppCompatActivity
{
    private Toolbar toolbar;
    LinearLayout changeLanguageLayout, changeLogLayout, sendFeedbackLayout;
    TextView changeLanguageText, changeLogText, sendFeedbackText, currentLanguageText;

    /**
     * Stays null until ChangeLanguage runs in this instance, and onConfigurationChanged only
     * reapplies a language when it is set. The restarted activity is a new instance, so it starts
     * with null again.
     */
    Locale locale;

    /**
     * Created once in onCreate and reused by the dialog's OK handler for every save.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    /**
     * Built once per activity instance by Build_Language_Dialog and shown by the change-language
     * row.
     */
    Dialog languageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Must be assigned before Initialize and Build_Language_Dialog, since both read
        // "change_language" from it.
        prefs = Prefs.getPrefs(this);
        prefsEditor = prefs.edit();

        Initialize();

        // The listener registered here calls languageDialog.show() even though the dialog is only
        // built on the next line. This works because clicks are delivered only after onCreate
        // returns, and by then the field is set.
        Onclick();

        Build_Language_Dialog();
    }

    public void Initialize()
    {
        toolbar = findViewById(R.id.toolbar);

        changeLanguageText = findViewById(R.id.change_language);
        changeLogText = findViewById(R.id.change_log);
        sendFeedbackText = findViewById(R.id.send_feedback);
        currentLanguageText = findViewById(R.id.current_language);

        changeLanguageLayout = findViewById(R.id.change_language_layout);
        changeLogLayout = findViewById(R.id.change_log_layout);
        sendFeedbackLayout = findViewById(R.id.send_feedback_layout);

        Constant.setFont(changeLanguageText, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(changeLogText, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(sendFeedbackText, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(currentLanguageText, "Helvetica Neue LT Com 35 Thin.ttf");

        // The title is applied before setSupportActionBar, and the up arrow is enabled only when
        // both the toolbar and the resulting action bar exist.
        if (toolbar != null)
        {
            toolbar.setTitle(getResources().getString(R.string.setting));
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null)
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }

        // String.matches treats each constant as a regular expression that must match the whole
        // stored value. The first matching branch wins, and a value matching none of the constants
        // is shown as English.
        String language = prefs.getString("change_language", "");

        if (language.matches(Constant.LANGUAGE_ENGLISH))
        {
            currentLanguageText.setText(R.string.english);
        } else if (language.matches(Constant.LANGUAGE_ARABIC)) {
            currentLanguageText.setText(R.string.arabic);
        } else if (language.matches(Constant.LANGUAGE_GERMAN)) {
            currentLanguageText.setText(R.string.german);
        } else if (language.matches(Constant.LANGUAGE_SPANISH)) {
            currentLanguageText.setText(R.string.spanish);
        } else if (language.matches(Constant.LANGUAGE_FRENCH)) {
            currentLanguageText.setText(R.string.french);
        } else if (language.matches(Constant.LANGUAGE_INDONESSIAN)) {
            currentLanguageText.setText(R.string.indonesian);
        } else if (language.matches(Constant.LANGUAGE_ITALIAN)) {
            currentLanguageText.setText(R.string.italian);
        } else if (language.matches(Constant.LANGUAGE_JAPANESE)) {
            currentLanguageText.setText(R.string.japanese);
        } else if (language.matches(Constant.LANGUAGE_KOREAN)) {
            currentLanguageText.setText(R.string.korean);
        } else if (language.matches(Constant.LANGUAGE_RUSSIAN)) {
            currentLanguageText.setText(R.string.russian);
        } else if (language.matches(Constant.LANGUAGE_TURKISH)) {
            currentLanguageText.setText(R.string.turkish);
        } else {
            currentLanguageText.setText(R.string.english);
        }
    }

    public void Onclick()
    {
        changeLanguageLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                languageDialog.show();
            }
        });

        changeLogLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(Setting_Activity.this, Change_Log_Activity.class);
                startActivity(intent);
            }
        });

        sendFeedbackLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_SENDTO with a mailto URI limits the targets to apps that handle mailto
                // links. The subject is passed as an extra.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "MP3-All in one Pro Feedback");
                // Wrapping the intent in a chooser makes the picker appear on each tap instead of
                // reusing a remembered default app.
                startActivity(Intent.createChooser(mailIntent, "Choose an Email client :"));
            }
        });
    }

    public void Build_Language_Dialog()
    {
        // The radio state is set once here from the stored preference. Cancelling only dismisses
        // the dialog, so a radio changed before cancelling is still checked the next time the
        // dialog is shown in this instance. Confirming restarts the activity, which builds a fresh
        // dialog from the newly saved value.
        languageDialog = new Dialog(Setting_Activity.this, R.style.NewDialog);
        languageDialog.setContentView(R.layout.dialog_change_language);

        TextView changeLangTxt = languageDialog.findViewById(R.id.change_lang_txt);
        final TextView okBtn = languageDialog.findViewById(R.id.ok_btn);
        ImageView cancelImg = languageDialog.findViewById(R.id.cancel_img);

        final RadioButton english = languageDialog.findViewById(R.id.english);
        final RadioButton arabic = languageDialog.findViewById(R.id.arabic);
        final RadioButton german = languageDialog.findViewById(R.id.german);
        final RadioButton spanish = languageDialog.findViewById(R.id.spanish);
        final RadioButton french = languageDialog.findViewById(R.id.french);
        final RadioButton indonessian = languageDialog.findViewById(R.id.indonessian);
        final RadioButton italian = languageDialog.findViewById(R.id.italian);
        final RadioButton japanese = languageDialog.findViewById(R.id.japanese);
        final RadioButton korean = languageDialog.findViewById(R.id.korean);
        final RadioButton russian = languageDialog.findViewById(R.id.russian);
        final RadioButton turkish = languageDialog.findViewById(R.id.turkish);

        Constant.setFont(changeLangTxt, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(okBtn, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");

        Constant.setFont(english, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(arabic, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(german, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(spanish, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(french, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(indonessian, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(italian, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(japanese, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(korean, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(russian, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(turkish, "Helvetica Neue LT Com 35 Thin.ttf");

        // This uses the same mapping as Initialize, so the pre-checked radio agrees with the label
        // on the settings row, including the fallback to English.
        String language = prefs.getString("change_language", "");

        if (language.matches(Constant.LANGUAGE_ENGLISH))
        {
            english.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_ARABIC)) {
            arabic.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_GERMAN)) {
            german.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_SPANISH)) {
            spanish.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_FRENCH)) {
            french.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_INDONESSIAN)) {
            indonessian.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_ITALIAN)) {
            italian.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_JAPANESE)) {
            japanese.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_KOREAN)) {
            korean.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_RUSSIAN)) {
            russian.setChecked(true);
        } else if (language.matches(Constant.LANGUAGE_TURKISH)) {
            turkish.setChecked(true);
        } else {
            english.setChecked(true);
        }

        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The radios are tested in a fixed order and the first checked one wins. For
                // example, with german checked the handler stores LANGUAGE_GERMAN and calls
                // ChangeLanguage("de"). If none is checked, it falls back to English. Each branch
                // pairs a stored constant with a locale code, so adding a language means adding a
                // radio, a constant, and a matching branch in all three chains.
                if (english.isChecked())
                {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_ENGLISH);
                    ChangeLanguage("en");
                } else if (arabic.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_ARABIC);
                    ChangeLanguage("ar");
                } else if (german.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_GERMAN);
                    ChangeLanguage("de");
                } else if (spanish.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_SPANISH);
                    ChangeLanguage("es");
                } else if (french.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_FRENCH);
                    ChangeLanguage("fr");
                } else if (indonessian.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_INDONESSIAN);
                    // "in" is the older ISO code for Indonesian that Java's Locale uses.
                    ChangeLanguage("in");
                } else if (italian.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_ITALIAN);
                    ChangeLanguage("it");
                } else if (japanese.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_JAPANESE);
                    ChangeLanguage("ja");
                } else if (korean.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_KOREAN);
                    ChangeLanguage("ko");
                } else if (russian.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_RUSSIAN);
                    ChangeLanguage("ru");
                } else if (turkish.isChecked()) {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_TURKISH);
                    ChangeLanguage("tr");
                } else {
                    prefsEditor.putString("change_language", Constant.LANGUAGE_ENGLISH);
                    ChangeLanguage("en");
                }

                // commit writes synchronously, so the value is on disk before the restart below.
                // The new instance then reads the new language in Initialize and
                // Build_Language_Dialog.
                prefsEditor.commit();

                languageDialog.dismiss();

                // Restart the activity without animation so the new language is applied
                Intent intent = getIntent();
                // The intent that started this screen is reused, so any extras it carried reach
                // the new instance unchanged.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                startActivity(intent);
                // Passing zero for both animations removes the transition, so the restart is not
                // visible as a screen change.
                overridePendingTransition(0, 0);
            }
        });

        cancelImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                languageDialog.dismiss();
            }
        });
    }

    /**
     * Sets the JVM default locale and this activity's resources to the given language code, and
     * keeps it in the locale field for onConfigurationChanged.
     */
    private void ChangeLanguage(String lang)
    {
        locale = new Locale(lang);
        Locale.setDefault(locale);
        // A fresh Configuration is used, with only its locale filled in before it is handed to
        // updateConfiguration.
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A configuration that reaches this method carries the system's locale. Overwriting it
        // with the chosen one keeps the app language from reverting, and the JVM default is reset
        // to match. Nothing happens until ChangeLanguage has run in this instance.
        if (locale != null)
        {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // This is the up arrow enabled in Initialize, and it behaves the same as the back key.
            case android.R.id.home:

                onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back always goes to DashBoard instead of the previous screen, whatever opened this
        // activity.
        Intent intent = new Intent(Setting_Activity.this, DashBoard.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // finishAffinity closes this activity along with those below it in the task that share its
        // affinity, so DashBoard is left as the visible screen.
        finishAffinity();
    }
}
