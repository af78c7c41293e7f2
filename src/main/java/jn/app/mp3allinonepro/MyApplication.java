package jn.app.mp3allinonepro;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class MyApplication extends Application {

    // The temp folders in the app's folder on the external storage; DashBoard empties both on
    // each start.
    public static final String TEMP_AUDIO_PATH = Environment.getExternalStorageDirectory() + "/MP3 All in One Pro/.temp";
    public static final String TEMP_AUDIO_MERGED_PATH = Environment.getExternalStorageDirectory() + "/MP3 All in One Pro/.temp_merged";

    //true when a network is connected
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
