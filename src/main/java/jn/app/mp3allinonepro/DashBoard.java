/*
 * Main hub screen of the app: it shows a grid of tool tiles, sends each tap to the matching tool
 * screen, and gates each launch behind the runtime permissions that tool uses. onCreate first
 * wires the views in Initialize and then makes this activity the one click listener in SetClick.
 * It then runs an optional update check, whose callback shows a dialog, empties two temp folders
 * and asks the media scanner to rescan external storage. From API 23 (M) on, a missing permission
 * leads to a request tagged with a code for that tool. onRequestPermissionsResult reads that code
 * to either launch the same tool or explain how to grant the permission in system settings.
 */
package jn.app.mp3allinonepro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import jn.app.mp3allinonepro.utils.Constant;
import jn.app.mp3allinonepro.utils.UpdateChecker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS;

/**
 * The activity is its own listener for every tile and row, so onClick tells them apart by
 * comparing the view against each field. It also receives UpdateChecker's onUpdateNeeded callback,
 * registered through check() in onCreate.
 */
public class DashBoard extends BaseActivity implements View.OnClickListener, UpdateChecker.OnUpdateNeededListener {
    /**
     * Tappable tiles, matched by reference in onClick. A tile set up here but given no branch
     * there does nothing when tapped. menu_image opens the popup menu instead of a tool.
     */
    private ImageView
            MusicPlayerImageView,
            MusicCutterImageView,
            MusicMixerImageView,
            TagEditorImageView,
            MusicMurger,
            GeneratedFileImageView,
            MusicRecorderImageView,
            menu_image,
            VideoCoverterImageView,
            AudioConverteImageView;


    /**
     * Label texts under the tiles. They are looked up only so the custom font can be applied, and
     * they take no clicks.
     */
    private TextView
            Mp3Player,
            Mp3Cutter,
            TagEditor,
            Mixer,
            Recorder,
            Files,
            Merger,
            VideoConverter,
            AudioConverter;

    /**
     * Footer rows for sharing, rating and the more-apps page, each handled by its own branch in
     * onClick.
     */
    private RelativeLayout
            Share,
            Rate,
            MoreApps;

    //request Code for Runtime permissions
    private static final int STORAGERPERMISSIONAUDIOEXTRACTOR = 107,
            STORAGERPERMISSIONAUDIOCONVERTER = 106,
            STORAGERPERMISSIONCUTTER = 105,
            STORAGERPERMISSIONSAVEDFILE = 104,
            STORAGERPERMISSIONMERGER = 103,
            STORAGERPERMISSIONTAGEDITOR = 102,
            STORAGERPERMISSIONMIXER = 101,
            STORAGERPERMISSION = 100,
            RECORDERPERMISSION = 10;

    /**
     * onCreate: The order matters. The layout must be set before Initialize can find views, and
     * Initialize must run before SetClick, which calls setOnClickListener on the fields Initialize
     * fills. In any other order the first field is still null and the call throws a
     * NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        Initialize();
        SetClick();

        //update app to new version
        if (MyApplication.isNetworkAvailable(this)) {
            // The update check runs only when MyApplication reports a network. Any exception
            // thrown while building or running it is caught and dropped, so the dashboard still
            // finishes starting. The listener passed through onUpdateNeeded(this) is this
            // activity, which answers with ShowUpdateDialog.
            try {
                UpdateChecker.with(this)
                        .onUpdateNeeded(this)
                        .check();

            } catch (Exception e) {

            }
        }
        // Both temp folders are emptied on every onCreate of this screen. Anything a tool leaves
        // in TEMP_AUDIO_PATH or TEMP_AUDIO_MERGED_PATH must therefore not be needed after a new
        // dashboard instance is created.
        DeleteTemp(MyApplication.TEMP_AUDIO_PATH);
        DeleteTemp(MyApplication.TEMP_AUDIO_MERGED_PATH);
        // The rescan runs after the cleanup, so media listings are asked to catch up with the
        // files just deleted as well as those the tools created.
        callBroadCast();
    }


    //for delete  temp folder
    private void DeleteTemp(String path) {
        // DeleteTemp: listFiles returns null when the path does not exist or is not a directory,
        // and the null check turns that case into a no-op.
        final File file = new File(path);
        File fileTemp[] = file.listFiles();
        if (fileTemp != null) {
            for (int i = 0; i < fileTemp.length; i++) {
                // Only direct children are deleted. A subfolder that still holds files stays,
                // because File.delete fails on a non-empty directory, and the boolean result is
                // not checked.
                fileTemp[i].delete();
            }
        }
    }

    //broadcast used for refresh the phone memory  for show the latest updated file
    public void callBroadCast() {
        // callBroadCast: From API 14 on, the scan request names the external storage root.
        // scanFile works asynchronously, and the completion listener is empty, so nothing waits on
        // or reacts to the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);
        }
    }

    /**
     * onResume only defers to the superclass, so nothing on this screen is refreshed when the user
     * returns from a tool.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    //for Initializing the components
    private void Initialize() {
        // Initialize: Each lookup must match an id in activity_dash_board. A missing id leaves the
        // field null, and that fails later in SetClick.
        MusicPlayerImageView = findViewById(R.id.MusicPlayer);
        MusicCutterImageView = findViewById(R.id.MusicCutter);
        MusicMixerImageView = findViewById(R.id.MusicMixerImageView);
        TagEditorImageView = findViewById(R.id.TagEditorImageView);
        MusicMurger = findViewById(R.id.MusicMerger);
        GeneratedFileImageView = findViewById(R.id.GeneratedFileImageView);
        MusicRecorderImageView = findViewById(R.id.MusicRecorderImageView);
        Mp3Player = findViewById(R.id.Mp3Player);
        Mp3Cutter = findViewById(R.id.Mp3Cutter);
        TagEditor = findViewById(R.id.tagEditor);
        Mixer = findViewById(R.id.Mp3Mixer);
        Recorder = findViewById(R.id.Recorder);
        Files = findViewById(R.id.SaveFiles);
        Merger = findViewById(R.id.Mp3Merger);
        menu_image = findViewById(R.id.menu_image);

        // The converter tile and label lookups follow the same rule. Both tiles are registered in
        // SetClick and have branches in onClick.
        VideoCoverterImageView = findViewById(R.id.VideoCoverterImageView);
        AudioConverteImageView = findViewById(R.id.AudioConverteImageView);
        VideoConverter = findViewById(R.id.VideoConverter);
        AudioConverter = findViewById(R.id.AudioConverter);

        //Apply Font
        Constant.setFont(Mp3Player, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        // Only the nine text labels get this font; the tiles are images and are not touched.
        Constant.setFont(Mp3Cutter, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(TagEditor, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(Mixer, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(Recorder, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(Files, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(Merger, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(VideoConverter, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(AudioConverter, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");

        // The rows use the ids layout1 to layout3: rate this app, share it, and the developer's
        // other apps.
        Share = findViewById(R.id.layout2);
        Rate = findViewById(R.id.layout1);
        MoreApps = findViewById(R.id.layout3);
    }

    //for set click listiner on components
    private void SetClick() {
        // SetClick: All thirteen views share this activity as their listener. Adding a tile needs
        // both a line here and a branch in onClick, otherwise taps on it are ignored.
        MusicPlayerImageView.setOnClickListener(this);
        MusicCutterImageView.setOnClickListener(this);
        MusicMixerImageView.setOnClickListener(this);
        TagEditorImageView.setOnClickListener(this);
        MusicMurger.setOnClickListener(this);
        GeneratedFileImageView.setOnClickListener(this);
        MusicRecorderImageView.setOnClickListener(this);
        menu_image.setOnClickListener(this);
        VideoCoverterImageView.setOnClickListener(this);
        AudioConverteImageView.setOnClickListener(this);
        Share.setOnClickListener(this);
        Rate.setOnClickListener(this);
        MoreApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClick: Each tool branch has the same shape. On API 23 and later it checks the runtime
        // permission: if held it starts the tool, and if not it requests the permission with that
        // tool's own code, so onRequestPermissionsResult knows which screen to open afterwards.
        // Below API 23 permissions are granted at install, so the tool starts directly. For
        // example, tapping the player without storage access requests code 100
        // (STORAGERPERMISSION), and a grant then starts MusicPlayerActvity.
        if (v == MusicPlayerImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MusicPlayerActvity.class));

                } else {
                    // The request returns at once; the answer arrives later in
                    // onRequestPermissionsResult, so nothing is started on this tap.
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSION);
                }
            } else {
                startActivity(new Intent(this, MusicPlayerActvity.class));

            }
        } else if (v == MusicCutterImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The cutter also needs permission to modify system settings. Without it, the
                    // system screen for this package opens and the cutter does not start, so the
                    // user has to tap the tile again after granting.
                    if (Settings.System.canWrite(this)) {
                        startActivity(new Intent(this, Mp3Cutter.class));
                    } else {
                        Intent intent = new Intent(ACTION_MANAGE_WRITE_SETTINGS);
                        // The package: URI limits the settings screen to this app, so the user
                        // sees only its own toggle.
                        intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONCUTTER);
                }
            } else {
                startActivity(new Intent(this, Mp3Cutter.class));
            }

        } else if (v == MusicMixerImageView) {
            // The mixer, tag editor, merger, audio converter and video list tiles need only
            // read-storage access and skip the settings-write step used by the cutter, saved files
            // and recorder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, AudioMixer.class);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONMIXER);
                }
            } else {
                Intent intent = new Intent(this, AudioMixer.class);
                startActivity(intent);
            }


        } else if (v == TagEditorImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, TagEditorScreen.class);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONTAGEDITOR);
                }
            } else {
                Intent intent = new Intent(this, TagEditorScreen.class);
                startActivity(intent);
            }


        } else if (v == MusicMurger) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(this, MergeMp3.class);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONMERGER);
                }
            } else {
                Intent intent = new Intent(this, MergeMp3.class);
                startActivity(intent);
            }


        } else if (v == GeneratedFileImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Saved files use the same two-step gate as the cutter: read storage first,
                    // then system-settings write access, with the settings screen opened when the
                    // second is missing.
                    if (Settings.System.canWrite(this)) {
                        startActivity(new Intent(this, MyCreationActivity.class));
                    } else {
                        Intent intent = new Intent(ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONSAVEDFILE);
                }
            } else {
                startActivity(new Intent(this, MyCreationActivity.class));
            }

        } else if (v == MusicRecorderImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The recorder checks write storage, read storage and audio recording together. If
                // any one is missing, all three are requested at once under RECORDERPERMISSION,
                // and its result handler needs every one of them granted.
                if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    if (Settings.System.canWrite(this)) {
                        Intent i = new Intent(this, RecoderActivity.class);
                        // The key extra with value record is passed to RecoderActivity on each of
                        // the three paths that start it: here, below API 23, and after the
                        // permission result.
                        i.putExtra("key", "record");
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } else {
                    // permissions not granted yet
                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO}, RECORDERPERMISSION);
                }
            } else {
                Intent i = new Intent(this, RecoderActivity.class);
                i.putExtra("key", "record");
                startActivity(i);
            }
        } else if (v == AudioConverteImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(this, AudioConverterScreen.class);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONAUDIOCONVERTER);
                }
            } else {
                Intent intent = new Intent(this, AudioConverterScreen.class);
                startActivity(intent);
            }


        } else if (v == VideoCoverterImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(this, VideoListActivity.class);
                    startActivity(intent);
                } else {
                    // The video converter tile requests under STORAGERPERMISSIONAUDIOEXTRACTOR
                    // (107), and the result handler maps that code back to VideoListActivity.
                    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGERPERMISSIONAUDIOEXTRACTOR);
                }
            } else {
                Intent intent = new Intent(this, VideoListActivity.class);
                startActivity(intent);
            }


        } else if (v == Share) {
            // Share: sends plain text made of the share_txt string followed by the store listing
            // address for this package name. The chooser is titled with the app name and started
            // with request code 233.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_txt) + "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
            startActivityForResult(Intent.createChooser(share, getResources().getString(R.string.app_name)), 233);

        } else if (v == Rate) {

            // Rate: opens the store listing for this package. If no installed app can handle the
            // view intent, the ActivityNotFoundException is caught and a general store page is
            // opened instead.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
            }

        } else if (v == MoreApps) {
            // More apps: same fallback as the rate row, but it opens a developer page instead of
            // this app's listing.
            Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
            }

        } else if (v == menu_image) {
            // The menu icon is the last branch; any other view reaching onClick matches no branch
            // and is ignored.
            show_menu();
        }


    }

    //for show the setting menu
    public void show_menu() {
        // show_menu: The popup is rebuilt on every tap and anchored to the menu icon, aligned to
        // its end edge.
        PopupMenu popup = new PopupMenu(this, menu_image, Gravity.END);

        // Each title in array_dashboard becomes an item whose id and order both equal its index.
        // The switch below therefore works on positions, not fixed ids, and reordering the array
        // changes which entry opens the settings screen.
        String[] menutitle = getResources().getStringArray(R.array.array_dashboard);

        for (int i = 0; i < menutitle.length; i++) {
            popup.getMenu().add(Menu.NONE, i, i, menutitle[i]);
        }

        // Set listener on menu item click event
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only index 0 has an action. Returning false for any other id marks the click as
                // not handled, so those entries do nothing here.
                switch (item.getItemId()) {
                    case 0: {
                        //setting
                        Intent intent = new Intent(DashBoard.this, Setting_Activity.class);
                        startActivity(intent);
                        return true;
                    }


                    default: {
                        return false;
                    }
                }
            }
        });
        popup.show();
    }

    //for runtimePermission Result. user can give permission or deny permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // onRequestPermissionsResult: Except for the shared converter block, each case returns
        // only when grantResults is non-empty. An empty array, which is what arrives when the
        // request is interrupted, falls through every later case, and each of those tests the
        // length again and does nothing. The request code alone chooses the case, so a new tool
        // needs a new constant, a request in onClick and a case here.
        switch (requestCode) {


            case RECORDERPERMISSION: {

                if (grantResults.length > 0) {

                    // The recorder needs all three permissions it asked for, so the result read is
                    // the first one that is not granted, or the last one when all are.
                    int index = 0;
                    while (index < grantResults.length - 1 && grantResults[index] == PackageManager.PERMISSION_GRANTED) index++;
                    // A worked run of the loop above: results GRANTED, DENIED, GRANTED stop at
                    // index 1, so the denial branch runs and checks permissions[1]. Three grants
                    // stop at index 2, the last slot, which is granted, so the recorder opens.
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Even after all three permissions are granted, system-settings
                                // write access is still checked, as in onClick. Without it the
                                // settings screen for this package opens instead of the recorder.
                                if (Settings.System.canWrite(this)) {
                                    Intent i = new Intent(this, RecoderActivity.class);
                                    i.putExtra("key", "record");
                                    startActivity(i);
                                } else {
                                    Intent intent = new Intent(ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                            }

                        } catch (SecurityException e) {
                        }

                    } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        // shouldShowRequestPermissionRationale returns false after a denial once
                        // the user has chosen not to be asked again, so only then does the dialog
                        // appear. A plain denial shows nothing, and the next tap simply asks
                        // again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Grant opens this app's details page in system
                                            // settings, where the permission can be switched on by
                                            // hand. The tool is not started on return; the user
                                            // taps its tile again.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        // Cancel has an empty handler; the dialog closes by
                                        // default and nothing else happens.
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            // The button colors are set only after show(), because AlertDialog
                            // creates its buttons when it is shown and getButton returns null
                            // before that.
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    return;
                }
            }
            // Result for the music player: it reads only the first entry, since a single
            // permission was requested.
            case STORAGERPERMISSION: {

                if (grantResults.length > 0) {

                    // A grant starts MusicPlayerActvity straight away. A SecurityException from
                    // that start is caught and dropped.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            startActivity(new Intent(this, MusicPlayerActvity.class));
                        } catch (SecurityException e) {
                        }

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    return;
                }
            }
            // The cutter, merger, mixer and tag editor results repeat the player's handling with a
            // different target screen. Their catch blocks print the exception to standard output
            // instead of dropping it.
            case STORAGERPERMISSIONCUTTER: {

                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {

                            // On a grant the cutter starts right away, without the settings-write
                            // check that onClick applies.
                            startActivity(new Intent(this, Mp3Cutter.class));

                        } catch (SecurityException e) {
                            System.out.println("SecurityException:\n" + e.toString());
                        }

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    return;
                }
            }
            // Merger result: a grant opens MergeMp3; a denial with no rationale to show offers the
            // settings dialog.
            case STORAGERPERMISSIONMERGER: {

                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {

                            startActivity(new Intent(this, MergeMp3.class));

                        } catch (SecurityException e) {
                            System.out.println("SecurityException:\n" + e.toString());
                        }

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    return;
                }
            }
            // Mixer result: a grant opens AudioMixer; the denial handling matches the cases above.
            case STORAGERPERMISSIONMIXER: {

                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {

                            startActivity(new Intent(this, AudioMixer.class));

                        } catch (SecurityException e) {
                            System.out.println("SecurityException:\n" + e.toString());
                        }

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    return;
                }
            }
            // Tag editor result: a grant opens TagEditorScreen; the denial handling matches the
            // cases above.
            case STORAGERPERMISSIONTAGEDITOR: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {

                            startActivity(new Intent(this, TagEditorScreen.class));

                        } catch (SecurityException e) {
                            System.out.println("SecurityException:\n" + e.toString());
                        }
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    return;
                }
            }
            // Both converter codes share one block, and on a grant the screen is chosen from the
            // request code. 106 opens AudioConverterScreen and 107 opens VideoListActivity, the
            // same screens their tiles open in onClick.
            case STORAGERPERMISSIONAUDIOCONVERTER:
            case STORAGERPERMISSIONAUDIOEXTRACTOR:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, requestCode == STORAGERPERMISSIONAUDIOCONVERTER ? AudioConverterScreen.class : VideoListActivity.class));
                    return;
                }
                // A denial falls through to the saved-files case, whose Grant dialog is the same.
            case STORAGERPERMISSIONSAVEDFILE: {

                // The saved-files case is also reached from the converter codes when they are
                // denied. grantResults[0] is then DENIED, so from those codes only the dialog
                // branch can run, never the start of MyCreationActivity.
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {

                            // A grant here opens MyCreationActivity directly, without the
                            // settings-write check used by its tile in onClick.
                            startActivity(new Intent(this, MyCreationActivity.class));

                        } catch (SecurityException e) {
                            System.out.println("SecurityException:\n" + e.toString());
                        }

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.playlistdialog)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage(R.string.storage_permission)
                                    .setPositiveButton(R.string.action_Grant, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    // This return ends handling for a non-empty result; the code after the switch
                    // does nothing more.
                    return;
                }
            }


        }
    }

    //for back button press: close the whole app

    @Override
    public void onBackPressed() {
        // onBackPressed: super finishes this activity. finishAffinity then also finishes every
        // activity below it in the task that shares its affinity, so no earlier screen is shown
        // behind it.
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * onUpdateNeeded: This is the callback registered in onCreate. It receives the address to open
     * and passes it on unchanged to the dialog.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        ShowUpdateDialog(updateUrl);
    }

    //for app update
    private void ShowUpdateDialog(final String updateUrl) {
        // ShowUpdateDialog: Builds a custom dialog from update_app_dialog with the NewDialog
        // style. The four views are used without null checks, so each id must exist in that
        // layout.
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.update_app_dialog);
        TextView DialogTitle = dialog.findViewById(R.id.DialogTitle);
        TextView DialogMessage = dialog.findViewById(R.id.DialogMessage);
        TextView YesButton = dialog.findViewById(R.id.YesTextView);
        TextView NoButton = dialog.findViewById(R.id.NoTextView);

        Constant.setFont(DialogTitle, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(YesButton, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(NoButton, "Helvetica Neue LT Com 77 Bold Condensed V1.ttf");
        Constant.setFont(DialogMessage, "HelveticaNeue Light.ttf");

        YesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the address received from the update check
                // is opened with ACTION_VIEW in whatever app handles it.
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                startActivity(intent);
            }
        });


        NoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog. Nothing is stored, so the next onCreate with a
                // network runs the check, and can show the dialog, again.
                dialog.dismiss();

            }
        });

        // The message text comes from the upadter string resource and not from the update check;
        // only the address changes between calls.
        DialogMessage.setText(R.string.upadter);
        // The dialog is shown last, after its fonts, listeners and text are in place, so the user
        // never sees it half set up.
        dialog.show();
    }
}
