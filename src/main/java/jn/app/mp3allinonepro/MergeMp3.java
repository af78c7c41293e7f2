package jn.app.mp3allinonepro;

import android.support.v7.app.AppCompatActivity;

/**
 * The MP3 merger screen that DashBoard opens. This part of the program holds none of its own work.
 */
public class MergeMp3 extends AppCompatActivity {
}
