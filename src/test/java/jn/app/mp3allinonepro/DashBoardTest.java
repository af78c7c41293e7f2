/*
 * Drives the dashboard, the launcher screen, on Robolectric: each of the nine tiles in TILES is
 * checked for its label, the screen it opens, the permission request it makes and the dialogs
 * shown when a permission or write-settings access is missing. Further tests cover the share, rate
 * and developer rows, the menu entry to the settings, and the update dialog that appears when a
 * local HTTP server reports a newer versionCode. Helpers grant or withhold access before the
 * launch, and Launch creates each screen from the intent that the dashboard started.
 */
package jn.app.mp3allinonepro;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * The app's store page, built from its package name; the share text ends with it and the rate
     * row opens it.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=jn.app.mp3allinonepro";

    // tile, the screen it opens, its permission request code, its label
    private static final Object[][] TILES = {
            {R.id.MusicPlayer, MusicPlayerActvity.class, 100, "MP3 Player"},
            {R.id.MusicCutter, Mp3Cutter.class, 105, "MP3 Cutter"},
            {R.id.MusicMixerImageView, AudioMixer.class, 101, "MP3 Mixer"},
            {R.id.TagEditorImageView, TagEditorScreen.class, 102, "Tag Editor"},
            {R.id.MusicMerger, MergeMp3.class, 103, "MP3 Merger"},
            {R.id.GeneratedFileImageView, MyCreationActivity.class, 104, "Saved Files"},
            {R.id.MusicRecorderImageView, RecoderActivity.class, 10, "Recorder"},
            {R.id.AudioConverteImageView, AudioConverterScreen.class, 106, "Audio Converter"},
            {R.id.VideoCoverterImageView, VideoListActivity.class, 107, "Video to Audio"},
    };

    /**
     * Robolectric's application for the test; its shadow grants permissions and, once told to,
     * checks started intents against registered activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Called before launching, so every tile click finds its runtime permissions already held and
     * opens its screen without a request.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
    }

    /**
     * Marks the WRITE_SETTINGS app op as errored for this app, so the system reports no
     * write-settings access.
     */
    private void denyWriteSettings() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /**
     * Clicks a view and returns the intent it started, or null if none; the started screen itself
     * is not created.
     */
    private static Intent click(Activity dashBoard, int id) {
        dashBoard.findViewById(id).performClick();
        return shadowOf(dashBoard).getNextStartedActivity();
    }

    /**
     * Compares only the started class name; the recorder alone must also carry the extra "key" set
     * to "record".
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (screen == RecoderActivity.class) {
            assertEquals("record", intent.getStringExtra("key"));
        }
    }

    /**
     * The system page where the user lets this package change system settings, addressed by a
     * package: URI.
     */
    private static void assertWriteSettingsPage(Intent intent) {
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:jn.app.mp3allinonepro"), intent.getData());
    }

    @Test
    public void startShowsLabelsAndEmptiesTempFolders() throws Exception {
        // Files left in both temp folders before the launch must be gone afterwards, since the
        // dashboard empties them on start.
        File temp = new File(MyApplication.TEMP_AUDIO_PATH, "left.mp3");
        File merged = new File(MyApplication.TEMP_AUDIO_MERGED_PATH, "left.mp3");
        // mkdirs returns false when the folder already exists, so this also asserts that the test
        // starts with fresh storage.
        assertTrue(temp.getParentFile().mkdirs() && temp.createNewFile());
        assertTrue(merged.getParentFile().mkdirs() && merged.createNewFile());

        Activity dashBoard = Launch.launcher();

        assertTrue(dashBoard instanceof DashBoard);
        for (Object[] tile : TILES) {
            // Each label is the second child of its tile's parent layout, so moving a tile out of
            // its group or reordering the group fails here.
            TextView label = (TextView) ((ViewGroup) dashBoard.findViewById((int) tile[0]).getParent()).getChildAt(1);
            assertEquals(tile[3], label.getText().toString());
        }
        assertFalse(temp.exists());
        assertFalse(merged.exists());
    }

    @Test
    public void tilesWithTheirPermissionsOpenTheirScreens() throws Exception {
        grantAll();
        Activity dashBoard = Launch.launcher();
        for (Object[] tile : TILES) {
            dashBoard.findViewById((int) tile[0]).performClick();
            // With every permission held each click starts its screen at once; Launch.next creates
            // it so its class, title and intent can be checked.
            Activity screen = Launch.next(dashBoard);
            assertSame(tile[1], screen.getClass());
            assertEquals(tile[3], screen.getTitle().toString());
            assertOpens((Class<?>) tile[1], screen.getIntent());
        }
    }

    @Test
    public void tilesAskForTheirPermissionAndAGrantOpensTheScreen() throws Exception {
        // Nothing is granted here, so each click makes a permission request whose code must match
        // the tile's.
        Activity dashBoard = Launch.launcher();
        for (Object[] tile : TILES) {
            dashBoard.findViewById((int) tile[0]).performClick();
            shadowOf(dashBoard).getNextStartedActivity(); // the system's permission prompt
            int requestCode = shadowOf(dashBoard).getLastRequestedPermission().requestCode;
            assertEquals(tile[2], requestCode);

            String[] permissions = shadowOf(dashBoard).getLastRequestedPermission().requestedPermissions;
            // new int[n] is all zeros, which equals PERMISSION_GRANTED, so this grants everything
            // that was asked.
            dashBoard.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
            assertOpens((Class<?>) tile[1], shadowOf(dashBoard).getNextStartedActivity());
        }
    }

    @Test
    public void aPermanentDenialShowsTheGrantDialogWhoseGrantOpensTheAppSettings() throws Exception {
        Activity dashBoard = Launch.launcher();
        Dialog shown = null;
        for (Object[] tile : TILES) {
            String[] permissions = {READ_EXTERNAL_STORAGE};
            // A denial passed straight to onRequestPermissionsResult, with no rationale flagged
            // for the permission, counts as permanent and must bring up the grant dialog.
            dashBoard.onRequestPermissionsResult((int) tile[2], permissions, new int[]{PERMISSION_DENIED});

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Each denial must build a new dialog, not reuse the one shown for the previous tile.
            assertNotSame(shown, dialog);
            assertTrue(dialog.isShowing());
            shown = dialog;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Drains the main looper so anything the button posted runs before the started intent
            // is read.
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(dashBoard).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            assertEquals(Uri.parse("package:jn.app.mp3allinonepro"), intent.getData());
        }

        // The recorder needs the microphone too: storage alone opens no recorder.
        dashBoard.onRequestPermissionsResult(10, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED});
        // Both storage permissions granted with RECORD_AUDIO denied must open nothing for request
        // code 10.
        assertNull(shadowOf(dashBoard).getNextStartedActivity());
        // A new grant dialog must appear; the assignment inside the call makes it the one that the
        // last check compares against.
        assertNotSame(shown, shown = ShadowDialog.getLatestDialog());

        // A denial that the system may still ask again about shows no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // With the rationale flag set the denial is not permanent, so the latest dialog must stay
        // the recorder's one.
        dashBoard.onRequestPermissionsResult(100, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED});
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutWriteSettingsAccessCutterSavedFilesAndRecorderOpenTheWriteSettingsPage() throws Exception {
        // Runtime permissions are all held, so only the missing write-settings access can send
        // these three tiles to the settings page instead of their screens.
        grantAll();
        denyWriteSettings();
        Activity dashBoard = Launch.launcher();
        assertWriteSettingsPage(click(dashBoard, R.id.MusicCutter));
        assertWriteSettingsPage(click(dashBoard, R.id.GeneratedFileImageView));
        assertWriteSettingsPage(click(dashBoard, R.id.MusicRecorderImageView));

        // the recorder's grant, too
        dashBoard.onRequestPermissionsResult(10, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO}, new int[3]);
        // A grant arriving for the recorder's request code 10 is checked against write-settings
        // access as well, so it too opens that page.
        assertWriteSettingsPage(shadowOf(dashBoard).getNextStartedActivity());
    }

    @Test
    public void shareRateAndDeveloperRows() throws Exception {
        Activity dashBoard = Launch.launcher();

        dashBoard.findViewById(R.id.layout2).performClick();
        // The share row starts a chooser for result with request code 233, wrapping the send
        // intent that carries the text.
        IntentForResult share = shadowOf(dashBoard).getNextStartedActivityForResult();
        assertEquals(233, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent sent = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(dashBoard.getString(R.string.share_txt) + STORE_LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        // share_txt must end in a space so that it and the link don't run together when joined.
        assertTrue(dashBoard.getString(R.string.share_txt).endsWith(" "));

        // The rate row opens the store link and the developer row the developer page.
        assertEquals(Uri.parse(STORE_LINK), click(dashBoard, R.id.layout1).getData());
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"), click(dashBoard, R.id.layout3).getData());

        // Nothing can open the store link: the store's front page opens instead.
        Intent frontPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en"));
        // Only the front page gets a handler, so the store link resolves to nothing once activity
        // checks are on.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(frontPage, browser);
        // From here Robolectric refuses intents that no registered activity handles, which drives
        // the dashboard to its front-page fallback.
        shadowOf(app).checkActivities(true);
        assertEquals(frontPage.getData(), click(dashBoard, R.id.layout1).getData());
    }

    @Test
    public void menuEntryOpensTheSettings() throws Exception {
        // openSettings goes through the dashboard's menu popup, so this checks that this path
        // reaches Setting_Activity.
        assertSame(Setting_Activity.class, SettingTest.openSettings().getClass());
    }

    /**
     * Serves a document with the given versionCode at the host, port and path of update_check_url,
     * launches the app and returns the latest dialog, or null when none was shown; the server
     * stops even if the launch throws.
     */
    private Dialog updateDialogWhenServing(int versionCode) throws Exception {
        Uri address = Uri.parse(app.getString(R.string.update_check_url));
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            byte[] body = ("{\"versionCode\": " + versionCode + ", \"url\": \"https://example.org/new.apk\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Launch.launcher();
            // Launch.launcher waits for the UpdateChecker thread and idles the main looper, so any
            // update dialog is already shown here.
            return ShadowDialog.getLatestDialog();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseYesOpensTheUrl() throws Exception {
        // versionCode 1 shows nothing while 2 shows the dialog, so the test holds only while the
        // installed versionCode is 1: 1 is not above it and 2 is.
        assertNull(updateDialogWhenServing(1));

        Dialog dialog = updateDialogWhenServing(2);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.upadter), ((TextView) dialog.findViewById(R.id.DialogMessage)).getText().toString());
        // Yes closes the dialog and starts a view intent for the url taken from the served
        // document.
        dialog.findViewById(R.id.YesTextView).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/new.apk"), intent.getData());
    }
}
