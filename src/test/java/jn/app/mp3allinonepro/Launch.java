package jn.app.mp3allinonepro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, on Robolectric: the launcher activity named by the manifest's
 * MAIN/LAUNCHER entry, with the manifest's Application class. Run by itself (see README), it
 * draws the window to target/screenshot.png, and a dialog shown at the start, such as the update
 * dialog, to target/dialog.png, and prints the texts that they show. The tests start the app and
 * its screens through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Resolves the launcher entry of the manifest and starts that activity. */
    public static Activity launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        Activity launched = open(main);
        // The update check runs beside the start; its answer, if any, is shown before this returns.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("UpdateChecker")) {
                thread.join(10000);
            }
        }
        shadowOf(getMainLooper()).idle();
        return launched;
    }

    /** Starts the screen that the given activity started last, as Android would after its click. */
    public static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        show(launcher().getWindow().getDecorView(), "screenshot");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    private static void show(View window, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(window);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
