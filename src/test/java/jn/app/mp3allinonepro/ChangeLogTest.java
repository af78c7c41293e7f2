/*
 * Checks the change log screen reached from the settings: its suggest and report buttons each
 * start a mail chooser with their own subject, and its menu image closes it.
 */
package jn.app.mp3allinonepro;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeLogTest {

    @Test
    public void backClosesItAndSuggestAndReportOpenMailChoosers() throws Exception {
        Activity settings = SettingTest.openSettings();
        settings.findViewById(R.id.change_log_layout).performClick();
        // Robolectric only records the intent that the row started, so Launch.next creates the
        // change log screen from it.
        Activity changeLog = Launch.next(settings);

        changeLog.findViewById(R.id.suggest).performClick();
        SettingTest.assertMailChooser("MP3-All in one Pro Suggestions", shadowOf(changeLog).getNextStartedActivity());
        changeLog.findViewById(R.id.report).performClick();
        SettingTest.assertMailChooser("MP3-All in one Pro Report", shadowOf(changeLog).getNextStartedActivity());

        changeLog.findViewById(R.id.menuImageview).performClick();
        assertTrue(changeLog.isFinishing());
    }
}
