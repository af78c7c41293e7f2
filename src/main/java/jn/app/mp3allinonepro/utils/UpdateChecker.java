package jn.app.mp3allinonepro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jn.app.mp3allinonepro.R;

/**
 * Asks the update server, at the address in update_check_url, for the newest version, a JSON
 * document {"versionCode": N, "url": "..."}. When N is above the installed versionCode, the
 * listener gets the url on the main thread; on any failure nothing happens.
 */
public class UpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private UpdateChecker(Context context) {
        this.context = context;
    }

    public static UpdateChecker with(Context context) {
        return new UpdateChecker(context);
    }

    public UpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        final String checkUrl = context.getString(R.string.update_check_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    HttpURLConnection connection = (HttpURLConnection) new URL(checkUrl).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    JSONObject latest = new JSONObject(body.toString("UTF-8"));
                    final String updateUrl = latest.getString("url");
                    if (latest.getInt("versionCode") > installed && onUpdateNeededListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onUpdateNeededListener.onUpdateNeeded(updateUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    // No server, no network or a bad document: the app goes on as usual.
                }
            }
        }, "UpdateChecker").start();
    }
}
