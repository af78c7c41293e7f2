package jn.app.mp3allinonepro;

import android.support.v7.app.AppCompatActivity;

/**
 * The audio mixer screen that DashBoard opens. This part of the program holds none of its own work.
 */
public class AudioMixer extends AppCompatActivity {
}
