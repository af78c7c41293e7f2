/*
 * Checks the settings screen: the language it shows as current, the language dialog whose OK
 * stores the checked code and restarts the screen in that language while cancel stores nothing,
 * the stored language taking effect when the app starts anew, and the change-log and feedback
 * rows. openSettings and assertMailChooser are shared with the other tests, which reach the
 * settings the same way.
 */
package jn.app.mp3allinonepro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jn.app.mp3allinonepro.utils.Prefs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The same preferences file that the app reads; Robolectric clears it between tests, so none
     * holds a stored language unless it writes one.
     */
    private final SharedPreferences prefs = Prefs.getPrefs(RuntimeEnvironment.getApplication());

    /** Starts the app and opens the settings through the dashboard's menu. */
    static Activity openSettings() throws Exception {
        Activity dashBoard = Launch.launcher();
        dashBoard.findViewById(R.id.menu_image).performClick();
        // Drains the main looper so the menu popup is showing before it is looked up.
        shadowOf(getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first menu entry must be the settings one before it is clicked.
        assertEquals(dashBoard.getString(R.string.setting), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        return Launch.next(dashBoard);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A chooser wrapping a SENDTO mailto intent to the feedback address; the three mail buttons
     * checked by the tests differ only in subject.
     */
    static void assertMailChooser(String subject, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void currentLanguageIsTheStoredOneAndEnglishWhenNoneIs() throws Exception {
        // With nothing stored the screen must show English.
        assertEquals("English", text(openSettings(), R.id.current_language));

        // commit writes at once, so the settings screen opened next reads the stored code.
        prefs.edit().putString("change_language", "ru").commit();
        assertEquals("Русский", text(openSettings(), R.id.current_language));
    }

    @Test
    public void languageDialogOkStoresAndAppliesTheCheckedLanguageAndRestartsTheScreen() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.change_language_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((RadioButton) dialog.findViewById(R.id.english)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.german)).setChecked(true);
        // Checking German unchecks English, so the choices act as one radio group.
        assertFalse(((RadioButton) dialog.findViewById(R.id.english)).isChecked());
        dialog.findViewById(R.id.ok_btn).performClick();

        assertEquals("de", prefs.getString("change_language", ""));
        assertFalse(dialog.isShowing());
        // OK finishes this settings screen and starts a new one, which Launch.next creates so the
        // texts of the new language can be read.
        assertTrue(settings.isFinishing());
        Activity restarted = Launch.next(settings);
        assertSame(Setting_Activity.class, restarted.getClass());
        assertEquals("Sprache ändern", text(restarted, R.id.change_language));
        assertEquals("Deutsch", text(restarted, R.id.current_language));
    }

    @Test
    public void languageDialogCancelStoresNothing() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.change_language_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.french)).setChecked(true);
        dialog.findViewById(R.id.cancel_img).performClick();

        assertFalse(dialog.isShowing());
        // contains is false only when no value was written, so cancel must not write any value at
        // all.
        assertFalse(prefs.contains("change_language"));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theStoredLanguageIsAppliedWhenTheAppStartsAnew() throws Exception {
        prefs.edit().putString("change_language", "de").commit();
        // The code is stored before the launch, so the dashboard must come up in German on its
        // first creation.
        assertEquals("MP3-Schneider", text(Launch.launcher(), R.id.Mp3Cutter));
    }

    @Test
    public void changeLogRowOpensTheChangeLogAndFeedbackRowAMailChooser() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.change_log_layout).performClick();
        assertSame(Change_Log_Activity.class, Launch.next(settings).getClass());

        // The feedback row must open the same mail chooser, with its own subject.
        settings.findViewById(R.id.send_feedback_layout).performClick();
        assertMailChooser("MP3-All in one Pro Feedback", shadowOf(settings).getNextStartedActivity());
    }
}
