/*
 * Builds a static screen of text views, gives each a custom typeface, and wires three taps: the
 * back image closes the screen, and two text views open an email chooser with the same recipient
 * but different subject lines. onCreate must inflate the layout before Initialize looks up views,
 * and Initialize must run before Onclick, because the listeners attach to the fields Initialize
 * fills.
 */
package jn.app.mp3allinonepro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jn.app.mp3allinonepro.utils.Constant;

public class Change_Log_Activity extends AppCompatActivity {

    /**
     * These fields are set only in Initialize, so they stay null until onCreate has called it.
     */
    TextView mp3Text, currentVersionText, suggestText, reportText, versionName1Text, versionName2Text, changeLogText12, changeLogText11, changeLogText10, changeLogText9,
            changeLogText8, changeLogText7, changeLogText6, changeLogText5, changeLogText4, changeLogText3, changeLogText2, changeLogText1, changeLogText13, changeLogText14, changeLogText15, changeLogText16, changeLogText17;
    ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first; any findViewById call made before this returns null
        // for every id.
        setContentView(R.layout.activity_change_log);
        Initialize();
        // Onclick dereferences backImageView, suggestText and reportText, so calling it before
        // Initialize would throw a NullPointerException.
        Onclick();
    }

    public void Initialize() {

        // Each lookup needs its id to exist in activity_change_log; an id the layout lacks yields
        // null, and that null is then handed to Constant.setFont below.
        mp3Text = findViewById(R.id.mp3);
        currentVersionText = findViewById(R.id.current_version);
        suggestText = findViewById(R.id.suggest);
        reportText = findViewById(R.id.report);
        backImageView = findViewById(R.id.menuImageview);
        versionName1Text = findViewById(R.id.version_name_1);
        versionName2Text = findViewById(R.id.version_name_2);
        changeLogText1  = findViewById(R.id.text1);
        changeLogText2  = findViewById(R.id.text2);
        changeLogText3  = findViewById(R.id.text3);
        changeLogText4  = findViewById(R.id.text4);
        changeLogText5  = findViewById(R.id.text5);
        changeLogText6  = findViewById(R.id.text6);
        changeLogText7  = findViewById(R.id.text7);
        changeLogText8  = findViewById(R.id.text8);
        changeLogText9  = findViewById(R.id.text9);
        changeLogText10  = findViewById(R.id.text10);
        changeLogText11  = findViewById(R.id.text11);
        changeLogText12  = findViewById(R.id.text12);
        changeLogText13  = findViewById(R.id.text13);
        changeLogText14  = findViewById(R.id.text14);
        changeLogText15  = findViewById(R.id.text15);
        changeLogText16  = findViewById(R.id.text16);
        changeLogText17  = findViewById(R.id.text17);

        // Two typeface files are used. The thin one goes to mp3Text and to all seventeen
        // change-log texts. The bold condensed one goes to the current-version, suggest, report
        // and both version-name views.
        Constant.setFont(mp3Text, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(currentVersionText, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(suggestText, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(reportText, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(versionName1Text, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(versionName2Text, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(changeLogText1, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText2, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText3, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText4, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText5, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText6, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText7, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText8, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText9, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText10, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText11, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText12, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText13, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText14, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText15, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText16, "Helvetica Neue LT Com 35 Thin.ttf");
        Constant.setFont(changeLogText17, "Helvetica Neue LT Com 35 Thin.ttf");
    }

    public void Onclick() {

        // finish() closes this activity, so the user returns to the screen beneath it in the back
        // stack.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        suggestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto Uri offers only apps that handle mailto links.
                // Uri.fromParts encodes the address as the scheme-specific part, with no fragment.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                email.putExtra(Intent.EXTRA_SUBJECT, "MP3-All in one Pro Suggestions");
                // createChooser makes the system show an app picker on every tap instead of
                // reusing a remembered default.
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
            }
        });

        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This intent matches the suggest handler except for its subject, so only the
                // subject line tells the two kinds of message apart.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                email.putExtra(Intent.EXTRA_SUBJECT, "MP3-All in one Pro Report");
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
            }
        });
    }
}
