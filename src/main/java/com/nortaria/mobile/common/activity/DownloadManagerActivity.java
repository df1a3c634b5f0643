/*
 * Downloads one document named by the launch intent's url and filename extras through the system
 * DownloadManager, then opens it once the download completes. onCreate reads the extras and builds
 * a completion receiver. It starts the download only when external storage is mounted, asking for
 * the write-storage permission first when needed. submitDownloadRequest registers that receiver,
 * enqueues the request and keeps its id for the receiver's lookup. A finished PDF goes to a viewer
 * through a FileProvider URI, or a dialog appears when no viewer exists; other files go to an
 * image view.
 */
package com.nortaria.mobile.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.nortaria.android.app.navigation.Navigator;
import com.nortaria.android.legacy.view.ProgressHelper;
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog;
import com.nortaria.mobile.common.listeners.OnProgressChangeListener;
import com.nortaria.mobile.orb.R;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class DownloadManagerActivity extends BaseOrbActivity implements
        OnProgressChangeListener {
    private TextView mUrlLabel = null;
    private TextView mTitleLabel = null;
    private Uri mUri = null;
    private String mUrl = null;
    private String mFilename = null;
    private DownloadManager mDownloadManager;
    /**
     * Id returned by enqueue; the receiver filters its query by it, so it reads only this
     * download's row.
     */
    private long mDownloadId;
    private BroadcastReceiver mReceiver;
    /**
     * Tracks whether registerReceiver is in effect, so onResume does not register the receiver a
     * second time.
     */
    private boolean mReceiverRegistered = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    private static final String PDF_MIME_TYPE = "application/pdf";
    /**
     * Created lazily by showProgress and reused for every later show and hide.
     */
    private Dialog mLoader = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to sensor-driven landscape, phones to portrait.
        int orientation = getResources().getBoolean(R.bool.is_tablet_device) ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        setRequestedOrientation(orientation);

        Bundle extras = getIntent().getExtras();
        // Without extras the activity keeps no layout and starts no download, and every field
        // above stays at its initial value.
        if (extras == null)
            return;
        mUrl = extras.getString("url");
        mUri = Uri.parse(mUrl);
        mFilename = extras.getString("filename");
        setContentView(R.layout.activity_download);
        mUrlLabel = (TextView) findViewById(R.id.url);
        mTitleLabel = (TextView) findViewById(R.id.title);
        setUrlLabel(mUrl);
        // Built here but registered only in submitDownloadRequest, so it exists before any
        // download is enqueued.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // Progress is hidden for every completion broadcast this receiver gets, before
                    // the id filter below is applied.
                    hideProgress();
                    Query query = new Query();
                    query.setFilterById(mDownloadId);
                    Cursor c = mDownloadManager.query(query);
                    // An empty cursor, for example when the id is no longer known, skips straight
                    // to close.
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {
                            String uriString = c
                                    .getString(c
                                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Uri uriPath;
                            uriPath = Uri.parse(uriString);
                            if (uriPath != null) {
                                // The suffix test has no dot, so "report.pdf" passes and so would
                                // a path ending in "mypdf".
                                if (uriPath.getPath().endsWith("pdf")) {
                                    if (isPDFSupported()) {
                                        File local = new File(uriPath.getPath());

                                        // The authority is the package name plus ".fileprovider";
                                        // FileProvider throws if no provider with that authority
                                        // is declared or the file lies outside its configured
                                        // paths. The content URI lets the viewer app read the
                                        // file.
                                        Uri local_URI = FileProvider.getUriForFile(DownloadManagerActivity.this,  context.getPackageName() + ".fileprovider", local);

                                        Navigator.launchPdfViewer(DownloadManagerActivity.this, local_URI);
                                    } else {
                                        notifyException();
                                    }
                                } else {
                                    // Non-PDF results are shown as an image; the null check covers
                                    // a layout without downloadView.
                                    ImageView imageView = (ImageView) findViewById(R.id.downloadView);
                                    if (imageView != null) {
                                        imageView.setImageURI(uriPath);
                                    }
                                }
                            }
                        }
                    }
                    // The cursor is closed whether or not a matching row was found.
                    c.close();
                }
            }
        };

        // When storage is not mounted nothing is downloaded and no progress appears; the screen
        // shows only the URL.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                submitDownloadRequest();
            } else {
                requestPermission(this);
            }
        }
    }

    /**
     * Called only after the write-storage permission is granted and storage is mounted, from
     * onCreate or onRequestPermissionsResult.
     */
    private void submitDownloadRequest() {
        showProgress();
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        // Makes sure the public Downloads folder exists before DownloadManager writes into it; the
        // result of mkdirs is not checked.
        file.mkdirs();

        // Registered before enqueue, so a completion broadcast cannot arrive while no receiver is
        // listening.
        registerReceiver(mReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mReceiverRegistered = true;
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Request request = new Request(mUri);
        // Sends the WebView's cookies for this URL, so the server sees the same session as the web
        // content.
        String cookieString = CookieManager.getInstance().getCookie(mUrl);
        request.addRequestHeader("Cookie", cookieString);
        // getName drops directory parts: "docs/report.pdf" becomes "report.pdf".
        String filename = mFilename != null ? new File(mFilename).getName() : null;
        if (isPlainFileName(filename)) {
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, filename);
        } else {
            // Fallback name from the URL: a last segment "statement" becomes "statement.pdf",
            // while "Report.PDF" is kept as is because the check lower-cases.
            StringBuilder filenameBuilder = new StringBuilder(
                    new File(mUri.getLastPathSegment()).getName());
            if (!filenameBuilder.toString().toLowerCase().endsWith(".pdf")) {
                filenameBuilder.append(".pdf");
            }
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    filenameBuilder.toString());
        }
        // The system notification shows while downloading and stays after completion.
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        mDownloadId = mDownloadManager.enqueue(request);
    }

    /**
     * Rejects null, empty, "." and "..", which getName can return and which cannot serve as file
     * names.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name);
    }

    public void setPageTitle(String title) {
        mTitleLabel.setText(title);
    }

    public void setUrlLabel(String url) {
        // URLs inside the app's asset www folder are not shown; the label keeps its layout text.
        if (!url.startsWith("file:///android_asset/www/")) {
            mUrlLabel.setText(url);
        }
    }

    private void notifyException() {
        hideProgress();
        // The dialog is skipped when the activity is already finishing.
        if (!isFinishing()) {
            DialogFragment dialog = NortariaDialog.newInstance(
                    getString(R.string.no_pdf_viewer_title),
                    getString(R.string.no_pdf_viewer),
                    getString(android.R.string.ok),
                    null,
                    null,
                    true,
                    null,
                    false,
                    true
            );

            dialog.show(getSupportFragmentManager(),
                    "NO_PDF_VIEWER");
        }
    }

    /**
     * The View parameter gives this the signature of an android:onClick handler.
     */
    public void close(View v) {
        finish();
    }

    /**
     * Asks PackageManager whether any activity handles ACTION_VIEW for the PDF MIME type. The
     * test.pdf path only builds the query URI and is not created. Returns false when the app's
     * external downloads folder is unavailable.
     */
    private boolean isPDFSupported() {
        boolean ret = false;
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null) {
            Timber.w("Could not find downloads directory");
            return false;
        }

        File testFile = new File(externalFilesDir, "test.pdf");
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setDataAndType(Uri.fromFile(testFile), PDF_MIME_TYPE);
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mReceiver) {
            // The receiver may not be registered yet, for example while permission is pending, in
            // which case unregisterReceiver throws IllegalArgumentException; the flag is cleared
            // either way.
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
            }
            mReceiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers only once submitDownloadRequest has run, which sets mDownloadManager, and
        // only if the receiver is not registered already.
        if (null != mDownloadManager && null != mReceiver && !mReceiverRegistered) {
            registerReceiver(mReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            mReceiverRegistered = true;
        }
    }

    @Override
    public void showProgress() {
        if (null == mLoader) {
            mLoader = ProgressHelper.createLoader(this);
        }
        if (!mLoader.isShowing()) {
            mLoader.show();
        }
    }

    @Override
    public void hideProgress() {
        if (null != mLoader && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * If the system wants a rationale, a dialog explains it first and the request is sent on OK;
     * otherwise the request goes out directly. Either way the answer arrives in
     * onRequestPermissionsResult under REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    private static void requestPermission(final Activity context) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setMessage(
                            "The storage permission is required for viewing downloaded documents.")
                    .setPositiveButton(
                            context.getString(R.string.button_text_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivityCompat
                                            .requestPermissions(
                                                    context,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    REQUEST_WRITE_EXTERNAL_STORAGE);
                                }
                            }).show();
        } else {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                // check permissions are granted
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submitDownloadRequest();
                } else {
                    // permissions ungranted
                    super.onRequestPermissionsResult(requestCode, permissions,
                            grantResults);
                    // Without the permission there is nothing to download, so the screen closes.
                    finish();
                }
        }
    }
}
