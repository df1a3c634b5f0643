/*
 * Runs the camera screen that captures one side of a check and returns processed image bytes to
 * the caller. onCreate wires the views and then either opens an instruction screen or starts
 * CreateOverlayTask directly; on return from the instruction screen onActivityResult starts
 * CreateOverlayTask. That task waits until sizePreview is set, then adds the CameraOverlay and an
 * alignment hint. The preview and overlay call back into onTakePicture, setCorners, onPictureTaken
 * and onPictureFailed. processPhoto crops and converts rawImage on a background executor and posts
 * results to the main thread, where the user rejects (preview restarts) or accepts (color JPEG and
 * black-and-white PNG bytes are returned).
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.android.app.navigation.Navigator;
import com.nortaria.mobile.common.activity.BaseOrbActivity;
import com.nortaria.mobile.orb.MainApplication;
import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.AppExecutors;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.model.DepositModel;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.views.CameraOverlay;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.views.CameraPreview;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.views.FocusRectView;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.views.VIPViewUtils;
import com.vertifi.imageproc.ImageProcessing;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shared state among the handlers lives in fields: mOverlay, the image byte arrays, mVIP and the
 * DepositModel singleton. Every UI change is made on the main thread; processPhoto and the
 * brightness listener do their heavy work on AppExecutors.diskIO and post UI updates back through
 * mainThread or mZoomView.post.
 */
public class VertifiCameraActivity extends BaseOrbActivity {

    /**
     * Visible only while a brightness change is being redrawn on the background executor;
     * SliderUIRunnable hides it again.
     */
    private ProgressBar mSpinner;
    private RelativeLayout mLayoutView;
    /**
     * The capture controls. This toolbar and mToolbarPreview are shown alternately: onPictureTaken
     * hides this one and shows the preview toolbar, and mRejectListener does the reverse.
     */
    private RelativeLayout mToolbarCamera;
    private RelativeLayout mToolbarPreview;
    private TextView mTitle;
    private ImageButton mButtonFlash;
    /**
     * Checked means automatic capture and unchecked means manual. Every place that restores the
     * overlay mode reads isChecked() again, so the toggle is the single source of the current
     * choice.
     */
    private ToggleButton mCameraMode;
    private ImageButton mButtonReject;
    private ImageButton mButtonAccept;
    private ImageButton mButtonInfo;
    /**
     * Created in code rather than in the layout, added to mLayoutView in onCreate, and moved by
     * onShowFocusRect through its layout margins.
     */
    private FocusRectView mFocusRectView;
    /**
     * After a capture this shows the color thumbnail first, then the black-and-white thumbnail, or
     * the annotated endorsement image in debug mode.
     */
    private ImageView mZoomView;
    /**
     * Black-and-white brightness from 0 to 100. It stays disabled until processPhoto has finished,
     * because its listener redraws an image that processPhoto binds into mVIP.
     */
    private SeekBar mSliderBrightness;

    /**
     * JPEG of the cropped color image at VIP_COLOR_IMAGE_JPG_QUALITY. processPhoto sets it and
     * mAcceptListener returns it.
     */
    private byte[] mBytesColor;
    /**
     * PNG of the black-and-white image. processPhoto writes it and every brightness change
     * overwrites it, so the last slider value decides what is returned on accept.
     */
    private byte[] mBytesBW;

    /**
     * Which side of the check is being captured, read from the intent extra (default true). It
     * selects the instruction preference, the error dictionary, the alignment drawable and whether
     * the endorsement test runs.
     */
    private boolean mIsFront;
    /**
     * Set only by onPause, so onResume restarts the preview only after an actual pause and never
     * on the first resume after onCreate.
     */
    private boolean mIsPaused = false;

    /**
     * Shared singleton. For the back side, processPhoto reads item.frontImage from it, so the
     * front image must already be stored there. The error dictionaries and endorsement settings
     * are also read from it.
     */
    private DepositModel mDepositModel;

    private CameraPreview mCameraPreview;
    /**
     * Null until CreateOverlayTask.onPostExecute runs. Handlers that can fire earlier have to
     * check for null, as the camera-mode listener does.
     */
    public CameraOverlay mOverlay;
    /**
     * Keeps state between calls: onProcessImageBWBindImage in processPhoto binds the image that
     * the later onProcessImageBWDrawImageAuto and slider redraws work on. It is released and
     * nulled in onDestroy.
     */
    private ImageProcessing mVIP;
    /**
     * Last flash mode accepted by the preview, encoded by setNextFlashMode as 0 for off, 1 for
     * auto and 2 for on. The starting value 0 makes the first press try auto.
     */
    private int mFlashMode = 0;

    /**
     * Captured image bytes. This class never assigns rawImage; processPhoto decodes it once and
     * then sets it to null.
     */
    public byte[] rawImage;
    /**
     * This class never assigns sizePreview. CreateOverlayTask polls until it is non-null, and
     * showAlignmentImage scales rectViewportPreview by it.
     */
    public Rect sizePreview;
    /**
     * Both viewport rectangles are used as fractions of a size: showAlignmentImage multiplies
     * rectViewportPreview by sizePreview, and rectViewportPhoto goes to onProcessImageCropLocate
     * together with sizeRawImage.
     */
    public RectF rectViewportPreview;
    public Rect sizeRawImage;
    public RectF rectViewportPhoto;

    /**
     * Values passed to CameraOverlay.setCameraMode. OFF is used while a photo is being taken,
     * processed or an animation is running; the other two follow the mCameraMode toggle.
     */
    public static final int VIP_CAMERA_MODE_AUTOMATIC = 0;
    public static final int VIP_CAMERA_MODE_MANUAL = 1;
    public static final int VIP_CAMERA_MODE_OFF = 2;

    // result codes
    public static final int CAMERA_RESULT_SUCCESS = 1;

    /**
     * Quality passed to Bitmap.compress for the color JPEG, on the 0 to 100 scale.
     */
    private static final int VIP_COLOR_IMAGE_JPG_QUALITY = 30;

    /**
     * Request codes for the instruction screens. onActivityResult starts CreateOverlayTask for
     * either code, whatever the result code.
     */
    private static final int ACTIVITY_CAMERA_INSTRUCTION_FRONT = 1202;
    private static final int ACTIVITY_CAMERA_INSTRUCTION_BACK = 1203;

    /**
     * Filled by the inject call in onCreate. The rear-instruction check reads it afterwards, so
     * that call must stay ahead of any use.
     */
    @Inject
    Configuration configuration;

    public VertifiCameraActivity() {
    }

    /**
     * Any exception during setup is caught and shown as a toast, so the activity stays open with
     * whatever views were wired before the failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A window feature has to be requested before content is added, so this call precedes
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_camera);
            ((MainApplication) getApplication()).getComponent().inject(this);

            // The model is read from the singleton rather than from the intent. Only the side flag
            // and overlay title come through extras.
            mDepositModel = DepositModel.sharedInstance();

            // full screen, keep the screen on
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Keeps the display awake while the user lines up the check, since capture may wait on
            // automatic detection.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // createIntent always sets this extra. If the extras bundle is missing, getBoolean
            // throws and the outer catch shows the error toast.
            mIsFront = getIntent().getExtras().getBoolean("com.vertifi.deposit.isFront", true);
            // One processing object per activity and side. Its bound image and brightness survive
            // between processPhoto and the slider redraws.
            mVIP = new ImageProcessing(mIsFront);

            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Create the inner views.
            mLayoutView = (RelativeLayout) findViewById(R.id.layoutView);

            // Toolbars
            mToolbarCamera = (RelativeLayout) findViewById(R.id.layoutToolbarCamera);
            mTitle = (TextView) findViewById(R.id.textLabel);
            mButtonFlash = (ImageButton) findViewById(R.id.buttonFlash);
            mCameraMode = (ToggleButton) findViewById(R.id.switchCameraMode);
            mSliderBrightness = ((SeekBar) findViewById(R.id.sliderBrightness));
            mButtonInfo = ((ImageButton) findViewById(R.id.buttonInfo));

            mToolbarPreview = (RelativeLayout) findViewById(R.id.layoutToolbarPreview);
            mCameraPreview = (CameraPreview) findViewById(R.id.cameraPreview);
            mZoomView = (ImageView) findViewById(R.id.imageZoom);
            mSpinner = (ProgressBar) findViewById(com.nortaria.api.R.id.progressBar);
            mButtonReject = (ImageButton) findViewById(R.id.buttonReject);
            mButtonAccept = (ImageButton) findViewById(R.id.buttonAccept);

            // Add event listeners
            mButtonFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setNextFlashMode();
                }
            });

            // Defaults to automatic when nothing was saved. The toggle is checked exactly when the
            // stored value is VIP_CAMERA_MODE_AUTOMATIC.
            int cameraMode = sharedPrefs.getInt("settings.deposit.cameraMode", VIP_CAMERA_MODE_AUTOMATIC);
            mCameraMode.setChecked(cameraMode == VIP_CAMERA_MODE_AUTOMATIC);
            // Persists the choice and, once the overlay exists, switches it immediately. Before
            // CreateOverlayTask finishes, onPostExecute picks up the toggle state instead.
            mCameraMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    if (isChecked) {
                        editor.putInt("settings.deposit.cameraMode", VIP_CAMERA_MODE_AUTOMATIC);
                        if (mOverlay != null)
                            mOverlay.setCameraMode(VIP_CAMERA_MODE_AUTOMATIC);
                    }
                    else {
                        editor.putInt("settings.deposit.cameraMode", VIP_CAMERA_MODE_MANUAL);
                        if (mOverlay != null)
                            mOverlay.setCameraMode(VIP_CAMERA_MODE_MANUAL);
                    }
                    editor.apply();
                }
            });
            cameraMode = sharedPrefs.getInt("settings.deposit.cameraMode", VIP_CAMERA_MODE_MANUAL);

            // Reject and accept start hidden and disabled. onBackPressed relies on the reject
            // button's enabled flag to tell preview state from camera state.
            setImageButtonEnabled(mButtonReject, false);
            setImageButtonEnabled(mButtonAccept, false);

            // The slider starts at the midpoint and stays disabled; processPhoto later sets it to
            // the brightness mVIP chose.
            mSliderBrightness.setProgress(50);
            mSliderBrightness.setMax(100);
            mSliderBrightness.setKeyProgressIncrement(10);
            mSliderBrightness.setEnabled(false);

            // Starts 72 by 72 at the top-left and invisible. onShowFocusRect centers it on the
            // touch point and fades it in and out.
            mFocusRectView = new FocusRectView(this);
            // set initial size and position
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(72,72);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            mFocusRectView.setLayoutParams(layoutParams);
            mFocusRectView.setVisibility(View.INVISIBLE);
            mLayoutView.addView(mFocusRectView);

            mButtonInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCameraInstruction();
                }
            });
            mButtonReject.setOnClickListener(mRejectListener);
            mButtonAccept.setOnClickListener(mAcceptListener);
            mSliderBrightness.setOnSeekBarChangeListener(mSeekBarChangeListener);

            // The instruction flag is stored per side under separate keys and defaults to true, so
            // a side that was never set shows its instructions.
            boolean showInstruction = sharedPrefs.getBoolean(mIsFront ? "settings.deposit.showFrontInstruction" : "settings.deposit.showBackInstruction", true);
            // For the back side, the configuration can hide both the info button and the automatic
            // instruction screen.
            if (!mIsFront && !configuration.getShowVertifiRearInstruction()) {
                mButtonInfo.setVisibility(View.GONE);
                showInstruction = false;
            }

            // Both branches end in CreateOverlayTask: directly here, or from onActivityResult when
            // the instruction screen returns.
            if (showInstruction) {
                showCameraInstruction();
            } else {
                new CreateOverlayTask().execute();
            }
        } catch (Exception e) {
            Timber.e(e);
            // The toast text is formatted with the exception message.
            Toast.makeText(this, getString(R.string.error_loading_camera_window, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCameraPreview.onStartPreview(true) resumes the preview that onPause stopped.
        if (mIsPaused)
            mCameraPreview.onStartPreview(true);
    }

    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            super.onStop();
        }
    }

    /**
     * The null check covers an onCreate that failed before the preview view was found.
     */
    public void onPause() {
        super.onPause();
        if (mCameraPreview != null)
            mCameraPreview.onStopPreview();
        mIsPaused = true;
    }

    protected void onDestroy() {
        // The processing object is nulled after its destroy call, so the activity holds no
        // reference to it afterwards.
        if (mVIP != null)
            mVIP.onProcessImageDestroy();
        mVIP = null;
        VIPApplication.onGC();

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged  (android.content.res.Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // While the preview is showing, the back button behaves like the reject button.
        if (mButtonReject.isEnabled())
            mButtonReject.performClick();
        else
            super.onBackPressed();
    }

    /**
     * Any return from the instruction screen, including cancel, proceeds to build the overlay.
     */
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == ACTIVITY_CAMERA_INSTRUCTION_FRONT) || (requestCode == ACTIVITY_CAMERA_INSTRUCTION_BACK)) {
            new CreateOverlayTask().execute();
        }
    }

    /**
     * Acts only when the user releases the thumb. Progress changes during the drag are ignored, so
     * one redraw runs per adjustment.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {

            // The value is read on the main thread before the background task, and captured as a
            // final for it.
            final int nProgress = mSliderBrightness.getProgress();

            // Display spinner
            mSliderBrightness.setEnabled(false);
            // Reject, accept and the slider stay locked until SliderUIRunnable runs, so a second
            // redraw or an accept cannot overlap this one.
            setImageButtonEnabled(mButtonReject, false);
            setImageButtonEnabled(mButtonAccept, false);
            mSpinner.setVisibility(View.VISIBLE);

            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<String> errorList = new ArrayList<>();
                        // Redraws the black-and-white image from the image bound in processPhoto
                        // at the chosen brightness. Any errors are collected in errorList, which
                        // is not read afterwards.
                        Bitmap bmpThumb = mVIP.onProcessImageBWDrawImage(nProgress, errorList);

                        final ByteArrayOutputStream argosPNGbw = new ByteArrayOutputStream();
                        bmpThumb.compress(Bitmap.CompressFormat.PNG, 100, argosPNGbw);
                        // The full-resolution PNG is kept as the result bytes. Only the thumbnail
                        // below is downsampled.
                        mBytesBW = argosPNGbw.toByteArray();
                        argosPNGbw.close();

                        // Determine sample size
                        final int scaleWidthBW = bmpThumb.getWidth();
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        bmOptions.inJustDecodeBounds = false;
                        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                        // Downsamples the thumbnail to about the window width. For example, 2400
                        // pixels against a width-times-density product of 1080 gives 2.22, which
                        // rounds to 2; values under 1 are raised to 1 so the decoder never gets
                        // zero.
                        int scaleFactorBW = Math.round(scaleWidthBW / (VIPApplication.mWindowWidth * VIPApplication.mScreenDensity));
                        if (scaleFactorBW < 1)
                            scaleFactorBW = 1;
                        bmOptions.inSampleSize = scaleFactorBW;

                        // RGB_565 halves memory per pixel compared with ARGB_8888 for this
                        // display-only copy.
                        Bitmap moBWScaled = BitmapFactory.decodeByteArray(mBytesBW, 0, mBytesBW.length, bmOptions);

                        SliderUIRunnable r = new SliderUIRunnable(moBWScaled);
                        AppExecutors.getInstance().mainThread().execute(r);
                    } catch (Exception e) {
                        Timber.e(e);
                        // A null thumb still restores the controls and hides the spinner, so a
                        // failed redraw cannot leave the screen locked.
                        AppExecutors.getInstance().mainThread().execute(new SliderUIRunnable(null));
                    }
                }
            });
        }

        // Runs on the main thread to show the result and unlock the controls. It is used for both
        // success and failure.
        class SliderUIRunnable implements Runnable {
            private final Bitmap thumb;

            SliderUIRunnable (Bitmap bmpThumb) {
                thumb = bmpThumb;
            }

            @Override
            public void run() {
                // With a null thumb, the previously shown image stays in place.
                if (thumb != null) {
                    mZoomView.setImageBitmap(thumb);
                }

                mSliderBrightness.setEnabled(true);
                setImageButtonEnabled(mButtonReject, true);
                setImageButtonEnabled(mButtonAccept, true);
                mSpinner.setVisibility(View.INVISIBLE);

            }
        };
    };

    /**
     * Shows a blocking dialog, processes rawImage on diskIO, then on the main thread either lists
     * errors or enables accept. This is the only path that fills mBytesColor and mBytesBW from a
     * new capture.
     */
    private void processPhoto() {
        // Display processing dialog

        final ProgressDialog workingDialog = new ProgressDialog(this);
        workingDialog.setMessage(getResources().getString(R.string.processing));
        workingDialog.setIndeterminate(true);
        // Not cancelable; only the main-thread steps posted below dismiss it, on success or on
        // exception.
        workingDialog.setCancelable(false);
        workingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        workingDialog.show();

        // Holds the HTML error message. It stays empty when errorList is empty, and an empty
        // result is what enables accept.
        final StringBuilder result = new StringBuilder();
        final ArrayList<String> errorList = new ArrayList<>();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (rawImage != null) {
                        errorList.clear();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPurgeable = true; // Tell to gc that whether it needs free memory, the Bitmap can be cleared
                        options.inInputShareable = true;
                        Bitmap argosBmp = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
                        // Cleared right after decoding so the raw bytes can be collected before
                        // the larger processing steps run.
                        rawImage = null;
                        VIPApplication.onGC();

                        ////////////////////////////////////////////////////////////////////////////////////////////
                        // Crop and Locate document
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        final Point[] corners = new Point[4];
                        // Finds the four document corners and returns a cropped color bitmap, or
                        // null. For the back side, the front image's rectangle is passed in; the
                        // front side passes null.
                        Bitmap argosColor = mVIP.onProcessImageCropLocate(argosBmp, corners, errorList, mIsFront ? null : mDepositModel.item.frontImage.getImageRect(), rectViewportPhoto, sizeRawImage);
                        // Once cropping has returned, only argosColor is used, so the decoded
                        // capture is recycled at once to free memory.
                        argosBmp.recycle();
                        VIPApplication.onGC();

                        // Transformation uses the corners filled in by the locate step, so the two
                        // calls must run in this order.
                        if (argosColor != null) {
                            // Transform the cropped color document image
                            argosColor = mVIP.onProcessImageCropTransform(
                                    argosColor,
                                    corners,
                                    errorList,
                                    mIsFront ? null : mDepositModel.item.frontImage.getImageRect());
                        }

                        if (argosColor != null) {
                            // Process BW
                            if (errorList.size() == 0) {
                                mVIP.onProcessImageBWBindImage(argosColor);
                            }

                            //Create Bitmap for later use
                            final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // The getMemoryClass value is in megabytes. The color preview
                            // thumbnail is built only above 32, so on smaller heaps the zoom view
                            // waits for the black-and-white thumbnail.
                            final int memClass = activityManager.getMemoryClass();
                            if (memClass > 32) {
                                // Shrinks to the window width but never enlarges. For example, a
                                // width-times-density product of 1080 against a 1600-pixel crop
                                // gives 0.675, and a 900-pixel crop gives 1.2, capped to 1.0.
                                float fScale = (VIPApplication.mWindowWidth * VIPApplication.mScreenDensity) / argosColor.getWidth();
                                if (fScale > 1.0f)
                                    fScale = 1.0f;
                                final float finalfScalePreview = fScale;
                                final Bitmap bmpColorThumb = Bitmap.createScaledBitmap(argosColor, (int) (argosColor.getWidth() * finalfScalePreview), (int) (argosColor.getHeight() * finalfScalePreview), false);

                                // View updates from this background thread go through post so they
                                // run on the main thread.
                                mZoomView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mZoomView.setImageBitmap(bmpColorThumb);
                                    }
                                });
                            }

                            // Continue to create auto BW thumbnail
                            if (errorList.size() == 0) {
                                // Builds the black-and-white image with automatically chosen
                                // brightness. It may add "UpsideDown" to errorList to report
                                // orientation.
                                Bitmap mscvBmp = mVIP.onProcessImageBWDrawImageAuto(errorList);

                                // If the image is upside-down then rotate
                                if (errorList.contains("UpsideDown")) {
                                    if (mDepositModel.debugMode)
                                        Log.d("VIPSample", "rotate upside-down image");
                                    // Removed so the orientation flag is not counted as an error.
                                    // The color bitmap is rotated 180 degrees instead, so the JPEG
                                    // returned later is upright.
                                    errorList.remove("UpsideDown");
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(180.0f);
                                    argosColor = Bitmap.createBitmap(argosColor, 0, 0, argosColor.getWidth(), argosColor.getHeight(), matrix, true);
                                }

                                final ByteArrayOutputStream argosPNGbw = new ByteArrayOutputStream();
                                mscvBmp.compress(Bitmap.CompressFormat.PNG, 100, argosPNGbw);
                                mBytesBW = argosPNGbw.toByteArray();
                                argosPNGbw.close();

                                // Determine sample size
                                final int scaleWidthBW = mscvBmp.getWidth();
                                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                bmOptions.inJustDecodeBounds = false;
                                bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                                // Same downsampling rule as in the slider listener: the PNG width
                                // divided by the width-times-density product, rounded, with a
                                // minimum of 1.
                                int scaleFactorBW = Math.round(scaleWidthBW / (VIPApplication.mWindowWidth * VIPApplication.mScreenDensity));
                                if (scaleFactorBW < 1)
                                    scaleFactorBW = 1;
                                bmOptions.inSampleSize = scaleFactorBW;

                                final Bitmap bmpBWThumb = BitmapFactory.decodeByteArray(mBytesBW, 0, mBytesBW.length, bmOptions);
                                // Besides the thumbnail, the slider is moved to the brightness
                                // mVIP chose, so a later drag starts from that value.
                                mZoomView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mZoomView.setImageBitmap(bmpBWThumb);
                                        mSliderBrightness.setProgress(mVIP.getBrightness());
                                    }
                                });

                                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // Compressed after any rotation, so mBytesColor always holds the
                                // upright image.
                                argosColor.compress(Bitmap.CompressFormat.JPEG, VIP_COLOR_IMAGE_JPG_QUALITY, byteArrayOutputStream);
                                mBytesColor = byteArrayOutputStream.toByteArray();
                                byteArrayOutputStream.close();

                                // If this is the back side, perform endorsement test
                                if (!mIsFront && errorList.size() == 0) {
                                    // The endorsement test runs only with a non-empty vision key.
                                    // Without one the back side is marked as passed, so a missing
                                    // key never blocks the deposit.
                                    if ((mDepositModel.visionApiKey != null) && (mDepositModel.visionApiKey.length() > 0))
                                        testRearEndorsement(argosColor);
                                    else
                                        mDepositModel.iuRearEndorsement = ImageProcessing.IURearEndorsement.VIP_ENDORSEMENT_TEST_PASSED;
                                }
                            }
                            // The color bitmap is no longer needed once its JPEG is taken and any
                            // endorsement test has read it.
                            argosColor.recycle();

                            System.gc();
                        }
                    }
                    // Always posted, even when rawImage was null or cropping returned null. In
                    // those cases errorList decides alone whether accept is offered.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Reject is enabled in every outcome, so the user can always retake
                            // the photo.
                            workingDialog.dismiss();
                            setImageButtonEnabled(mButtonReject, true);
                            mSliderBrightness.setEnabled(true);

                            String packageName = getPackageName();

                            // Each error key is mapped through the side's dictionary to a string
                            // resource name. Unknown keys fall back to "SystemError", and each
                            // message becomes one HTML line followed by a prompt to take a new
                            // photo.
                            if (errorList.size() > 0) {
                                result.setLength(0);
                                for (String key : errorList) {
                                    String errorDescription = mDepositModel.dictErrorsFront.get(key);
                                    String errorDescriptionRear = mDepositModel.dictErrorsBack.get(key);

                                    // For example, a key found in dictErrorsFront as "ErrorX" on
                                    // the front side resolves the string resource named ErrorX. A
                                    // key missing from both dictionaries resolves "SystemError".
                                    int resId = mIsFront ? getResources().getIdentifier(errorDescription != null ? errorDescription : "SystemError", "string", packageName) : getResources().getIdentifier(errorDescriptionRear != null ? errorDescriptionRear : "SystemError", "string", packageName);
                                    // getIdentifier returns 0 when no resource has that name, so
                                    // such errors add no line but still add the take-new-photo
                                    // text.
                                    if (resId > 0)
                                        result.append(String.format("%s<br />", getResources().getString(resId)));
                                }

                                result.append("<br />");
                                result.append(getResources().getString(R.string.take_new_photo));
                            }

                            if (result.length() > 0) {
                                // User needs to reject photo
                                Spanned htmlResult = Html.fromHtml(result.toString(), Html.FROM_HTML_MODE_LEGACY);
                                AlertDialog.Builder builder = new AlertDialog.Builder(VertifiCameraActivity.this);
                                builder.setTitle(getResources().getString(R.string.error))
                                        .setMessage(htmlResult)
                                        .setIcon(VIPViewUtils.getTintedDrawable(VertifiCameraActivity.this, R.drawable.caution, R.color.warning))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // Dismissing the error dialog rejects the photo
                                                // directly, returning to the camera without another
                                                // tap.
                                                mRejectListener.onClick(mButtonReject);
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // User needs to decide if they want to keep photo
                                setImageButtonEnabled(mButtonAccept, true);

                                // In automatic mode the photo is accepted right away
                                if (mCameraMode.isChecked())
                                    mAcceptListener.onClick(mButtonAccept);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On an exception only reject is offered, so the user must retake the photo.
                    Timber.e(e);
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            workingDialog.dismiss();
                            setImageButtonEnabled(mButtonReject, true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns from the preview to the camera: it hides reject and accept, fades out the zoom view
     * and preview toolbar, restarts the preview, and fades the camera controls and overlay back
     * in. The overlay mode is restored only when the fade-out ends.
     */
    private final View.OnClickListener mRejectListener = new View.OnClickListener() {
        public void onClick(View v) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(400);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    mZoomView.setVisibility(View.INVISIBLE);
                    mToolbarPreview.setVisibility(View.INVISIBLE);

                    // In manual mode a focus rectangle is flashed at the preview center to show
                    // where to tap. The overlay mode is then restored from the toggle.
                    if (!mCameraMode.isChecked()) {
                        // in manual mode
                        Point center= new Point(mCameraPreview.getWidth() / 2, mCameraPreview.getHeight() / 2);

                        onShowFocusRect(center, false);
                    }

                    mOverlay.setCameraMode(mCameraMode.isChecked() ? VIP_CAMERA_MODE_AUTOMATIC : VIP_CAMERA_MODE_MANUAL);
                }

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationStart(Animation animation) {}
            });

            // Disabling reject first also switches onBackPressed back to its default behavior.
            setImageButtonEnabled(mButtonReject, false);
            setImageButtonEnabled(mButtonAccept, false);

            // One animation object drives both views, so its single end listener handles hiding
            // both.
            mZoomView.startAnimation(fadeOut);
            mToolbarPreview.startAnimation(fadeOut);

            // start preview
            mCameraPreview.onStartPreview(true);

            // The camera controls fade in over 600 ms and the overlay over 800 ms. The overlay's
            // start listener makes the views visible as their fade begins.
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(600);
            mTitle.startAnimation(fadeIn);
            mButtonFlash.startAnimation(fadeIn);
            mCameraMode.startAnimation(fadeIn);
            mCameraPreview.startAnimation(fadeIn);

            AlphaAnimation overlayFadeIn = new AlphaAnimation(0, 1);
            overlayFadeIn.setDuration(800);
            overlayFadeIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    //Overlay
                    mOverlay.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.VISIBLE);
                    mButtonFlash.setVisibility(View.VISIBLE);
                    mCameraMode.setVisibility(View.VISIBLE);
                    // Touch is turned back on because onPictureTaken leaves the overlay in
                    // VIP_CAMERA_MODE_OFF.
                    mOverlay.setEnableTouch();
                    mToolbarCamera.setVisibility(View.VISIBLE);
                }

                public void onAnimationEnd(Animation animation) {}
                public void onAnimationRepeat(Animation animation) {}
            });
            mOverlay.startAnimation(overlayFadeIn);
        }
    };

    /**
     * Returns the images with result code CAMERA_RESULT_SUCCESS, which is 1 and not
     * Activity.RESULT_OK, so the caller must test for 1. Any exception is only logged and the
     * activity stays open.
     */
    private final View.OnClickListener mAcceptListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // The extras carry the color JPEG, the black-and-white PNG and the side flag,
                // under the same key the intent used to pass the side in.
                Intent intent = new Intent("com.vertifi.deposit.image");
                intent.putExtra("com.vertifi.deposit.image.color", mBytesColor);
                intent.putExtra("com.vertifi.deposit.image.bw", mBytesBW);
                intent.putExtra("com.vertifi.deposit.isFront", mIsFront);

                // set activity result and data
                setResult(CAMERA_RESULT_SUCCESS, intent);
                finish();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    };

    /**
     * Called from processPhoto's background thread, so the endorsement call runs off the main
     * thread. The verdict is stored in the shared model. If the call throws, iuRearEndorsement
     * keeps its previous value.
     */
    private void testRearEndorsement(final Bitmap bitmap) {
        try {
            mDepositModel.iuRearEndorsement = ImageProcessing.onProcessImageEndorsementTest(
                    bitmap,
                    mDepositModel.endorsements,
                    mDepositModel.endorsementThreshold,
                    mDepositModel.visionApiUrl,
                    mDepositModel.visionApiKey);

            // debug
            if (mDepositModel.debugMode) {
                // In debug mode the annotated bitmap from the test replaces the thumbnail, when
                // one exists.
                mZoomView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ImageProcessing.annotatedBitmap != null) {
                            mZoomView.setImageBitmap(ImageProcessing.annotatedBitmap);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The request code tells onActivityResult that an instruction screen returned, and it then
     * builds the overlay.
     */
    private void showCameraInstruction() {
        int activityCode = mIsFront ? ACTIVITY_CAMERA_INSTRUCTION_FRONT : ACTIVITY_CAMERA_INSTRUCTION_BACK;
        Navigator.showVertifiInstructions(this, mIsFront, activityCode);
    }

    /**
     * After a failed capture the toast shows, and 2 seconds later touch and the toggle's mode are
     * restored on the overlay.
     */
    public void onPictureFailed() {
        Toast.makeText(this, getResources().getString(R.string.focus_failed), Toast.LENGTH_SHORT).show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mOverlay.setEnableTouch();

                mOverlay.setCameraMode(mCameraMode.isChecked() ? VIP_CAMERA_MODE_AUTOMATIC : VIP_CAMERA_MODE_MANUAL);
            }
        }, 2000);
    }

    /**
     * Switches the overlay off, fades out the capture controls, stops the preview and shows an
     * empty zoom view with the preview toolbar, then starts processPhoto. Reject and accept stay
     * hidden until processing posts its result.
     */
    public void onPictureTaken() {
        try {
            mOverlay.setCameraMode(VIP_CAMERA_MODE_OFF);

            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(400);
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(400);
            mTitle.startAnimation(fadeOut);
            mButtonFlash.startAnimation(fadeOut);
            mCameraMode.startAnimation(fadeOut);
            // The listener is attached after the animations were started, but it still receives
            // the end callback because the animations run on later frames.
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    mOverlay.setVisibility(View.INVISIBLE);
                    mTitle.setVisibility(View.INVISIBLE);
                    mButtonFlash.setVisibility(View.INVISIBLE);
                    mCameraMode.setVisibility(View.INVISIBLE);
                    mToolbarCamera.setVisibility(View.INVISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationStart(Animation animation) {}
            });

            mCameraPreview.onStopPreview();

            // Cleared so the previous capture does not show while the new one is processed.
            mZoomView.setImageBitmap(null);
            mZoomView.startAnimation(fadeIn);
            mOverlay.startAnimation(fadeOut);
            mToolbarPreview.setVisibility(View.VISIBLE);
            mToolbarPreview.bringToFront();
            mZoomView.setVisibility(View.VISIBLE);

            // processPhoto reads rawImage, so it must be set by the time this callback runs.
            processPhoto();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Maps a preview point to a 200 by 200 area in the camera's -1000 to 1000 focus coordinates.
     * For example, x = 540 on a 1080-wide preview gives 0. x = 1080 gives 1000, which is clamped
     * to 800 so the area ends at exactly 1000.
     */
    private Rect calculateFocusArea(int x, int y) {
        int left = Float.valueOf((x / (float) mCameraPreview.getWidth()) * 2000 - 1000).intValue();
        int top = Float.valueOf((y / (float) mCameraPreview.getHeight()) * 2000 - 1000).intValue();
        left = Math.min(Math.max(left, -1000), 800);
        top = Math.min(Math.max(top, -1000), 800);

        return new Rect(left, top, left + 200, top + 200);
    }

    private void onShowFocusRect(final Point center, final boolean shouldTakePicture) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFocusRectView.getLayoutParams();
            // Margins are measured in mLayoutView, so the preview's own offset is added. The
            // rectangle's current size is subtracted by half to center it on the point.
            layoutParams.leftMargin = mCameraPreview.getLeft() + center.x - (mFocusRectView.getWidth() / 2);
            layoutParams.topMargin = mCameraPreview.getTop() + center.y - (mFocusRectView.getHeight() / 2);
            mFocusRectView.setLayoutParams(layoutParams);
            mFocusRectView.bringToFront();

            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(1000);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // The overlay is held off from the end of the 1 second fade-in until the 400
                    // ms fade-out ends.
                    mOverlay.setCameraMode(VIP_CAMERA_MODE_OFF);

                    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                    fadeOut.setDuration(400);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {}

                        public void onAnimationEnd(Animation animation) {
                            mFocusRectView.setVisibility(View.INVISIBLE);
                            // When a picture is being taken, the mode stays off and onPictureTaken
                            // or onPictureFailed restores it. Otherwise it returns to the mode the
                            // toggle selects.
                            mOverlay.setCameraMode(shouldTakePicture ? VIP_CAMERA_MODE_OFF : mCameraMode.isChecked() ? VIP_CAMERA_MODE_AUTOMATIC : VIP_CAMERA_MODE_MANUAL);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mFocusRectView.startAnimation(fadeOut);
                }

                public void onAnimationStart(Animation animation) {
                    // Only in manual mode, and not during a capture, does the overlay accept
                    // touches during the fade-in.
                    if (!shouldTakePicture) {
                        if (!mCameraMode.isChecked()) {
                            mOverlay.setEnableTouch();
                        }
                    }
                    mFocusRectView.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFocusRectView.startAnimation(fadeIn);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Shows an alignment drawing sized to the preview viewport. It scales up from 90 percent while
     * fading in over 400 ms, waits 1.2 s, then fades out over 1.4 s. The overlay stays off until
     * 1.6 s into that fade-out, when it resumes automatic detection or, in manual mode, shows the
     * center focus rectangle.
     */
    private void showAlignmentImage(int resourceID) {
        mOverlay.setCameraMode(VIP_CAMERA_MODE_OFF);
        if (!mCameraMode.isChecked()) {
            mOverlay.setEnableTouch();
        }
        final ImageView imageAlign = new ImageView(this);
        imageAlign.setImageDrawable(ContextCompat.getDrawable(this, resourceID));
        imageAlign.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The viewport fractions become pixels. For example, a 1920 by 1080 preview with left 0.1
        // and right 0.9 gives a crop width of 1536.
        int intLeft = (int) (sizePreview.width() * rectViewportPreview.left);
        int intTop = (int) (sizePreview.height() * rectViewportPreview.top);
        int intRight = (int) (sizePreview.width() * rectViewportPreview.right);
        int intBottom = (int) (sizePreview.height() * rectViewportPreview.bottom);
        int intCropWidth = intRight - intLeft;
        int intCropHeight = intBottom - intTop;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(intCropWidth, intCropHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 8 density-independent pixels, for example 24 pixels at a density of 3.0.
        int padding = (int) (8 * VIPApplication.mScreenDensity);
        lp.setMargins(padding, padding, padding, padding);
        imageAlign.setLayoutParams(lp);

        // add to view
        mLayoutView.addView(imageAlign);

        // animation
        AnimationSet animSet = new AnimationSet(true);
        // The pivot is the middle of the crop size, so the image grows from its center.
        ScaleAnimation scaleAnimation = new ScaleAnimation((float) 0.9, (float) 1.0, (float) 0.9, (float) 1.0, (float) intCropWidth/2, (float) intCropHeight/2);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(fadeInAnimation);
        animSet.setDuration(400);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAnimation.setDuration(1400);
                fadeOutAnimation.setStartOffset(1200);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (!mCameraMode.isChecked()) {
                                    Point center= new Point(mCameraPreview.getWidth() / 2, mCameraPreview.getHeight() / 2);

                                    onShowFocusRect(center, false);
                                } else
                                    mOverlay.setCameraMode(VIP_CAMERA_MODE_AUTOMATIC);
                            }
                        }, 1600);
                    }

                    public void onAnimationEnd(Animation animation) {
                        imageAlign.setVisibility(View.GONE);
                        // Removal is deferred by 10 ms so it happens outside the end callback of
                        // the view's own animation.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mLayoutView.removeView(imageAlign);
                            }
                        }, 10);
                    }

                    public void onAnimationRepeat(Animation animation) {}
                });
                imageAlign.startAnimation(fadeOutAnimation);
            }

            public void onAnimationStart(Animation animation) {}

            public void onAnimationRepeat(Animation animation) {}
        });

        imageAlign.startAnimation(animSet);
    }

    /**
     * Waits off the main thread for the preview size, then builds the overlay on the main thread.
     * onCreate or onActivityResult starts it, each once per instruction path.
     */
    private class CreateOverlayTask extends AsyncTask<Void, Void, Void> {
        /**
         * The weak reference lets the polling loop stop if the activity is collected.
         * onPostExecute still uses the outer instance directly.
         */
        final WeakReference<VertifiCameraActivity> activityRef = new WeakReference<>(VertifiCameraActivity.this);

        protected Void doInBackground(final Void... params) {
            //waiting for preview size
            for (;;) {
                try {
                    VertifiCameraActivity activity = activityRef.get();

                    // A destroyed or collected activity ends the wait without a preview size, and
                    // onPostExecute then returns early.
                    if (activity == null || activity.isDestroyed()) {
                        break;
                    }

                    if (activity.sizePreview != null)
                        break;

                    // Polls every 100 ms. The loop ends once sizePreview is set or the activity
                    // has been destroyed or garbage collected.
                    Thread.sleep(100);
                } catch (Exception e) {
                    // Exceptions, including an interrupted sleep, are logged and the loop keeps
                    // polling.
                    Timber.e(e);
                }
            }

            return null;
        }

        protected void onPostExecute(final Void unused) {
            if (sizePreview == null)
                return;
            // The overlay shares the preview's layout params, so it covers the same area and the
            // corner points line up.
            mOverlay = new CameraOverlay(VertifiCameraActivity.this);
            // keep the same as preview
            ViewGroup.LayoutParams layoutParams = mCameraPreview.getLayoutParams();
            mOverlay.setLayoutParams(layoutParams);

            mOverlay.setCameraMode(mCameraMode.isChecked() ? VIP_CAMERA_MODE_AUTOMATIC : VIP_CAMERA_MODE_MANUAL);
            // The alignment image is added before the overlay, and RelativeLayout draws children
            // in the order added, so the overlay draws above it.
            showAlignmentImage(mIsFront ? R.drawable.ckalignfront : R.drawable.ckalignback);
            mLayoutView.addView(mOverlay);

            Bundle bundle = getIntent().getExtras();
            // The title comes from an optional extra. The title and camera controls are raised
            // above the newly added views.
            if (bundle != null) {
                mTitle.setText(getIntent().getExtras().getString("com.vertifi.deposit.overlay.title"));
                mTitle.bringToFront();
                mButtonFlash.bringToFront();
                mCameraMode.bringToFront();
            }
        }
    }

    /**
     * Builds the only intent form onCreate accepts; the side flag is read back with default true.
     */
    public static Intent createIntent(final Activity ctx, final boolean isFront) {
        final Intent intent = new Intent(ctx, VertifiCameraActivity.class);
        intent.putExtra("com.vertifi.deposit.isFront", isFront);

        return intent;
    }

    /**
     * Corner order is a top-left, b top-right, c bottom-left, d bottom-right. The overlay redraws
     * only when at least one coordinate changed. Calls before the overlay exists throw on the null
     * mOverlay, and the catch logs them.
     */
    public void setCorners(Point a, Point b, Point c, Point d) {
        try {
            // redraw only when a corner has moved
            if (mOverlay.mPointTL.x != a.x || mOverlay.mPointTL.y != a.y ||
                    mOverlay.mPointBL.x != c.x || mOverlay.mPointBL.y != c.y ||
                    mOverlay.mPointTR.x != b.x || mOverlay.mPointTR.y != b.y ||
                    mOverlay.mPointBR.x != d.x || mOverlay.mPointBR.y != d.y) {

                // The overlay's existing Point objects are updated in place rather than replaced.
                mOverlay.mPointTL.x = a.x;
                mOverlay.mPointTL.y = a.y;
                mOverlay.mPointTR.x = b.x;
                mOverlay.mPointTR.y = b.y;
                mOverlay.mPointBL.x = c.x;
                mOverlay.mPointBL.y = c.y;
                mOverlay.mPointBR.x = d.x;
                mOverlay.mPointBR.y = d.y;

                mOverlay.invalidate();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Triggered by a tap or, with a null event, by automatic capture. It flashes the focus
     * rectangle and asks the preview to focus on the matching area and take the picture.
     */
    public void onTakePicture(MotionEvent event, final int mode) {
        Point center;
        // Without a touch event, focus is placed at 80 percent of the width and the vertical
        // center.
        if (event != null)
            center = new Point((int) event.getX(), (int) event.getY());
        else
            center = new Point((int) (mCameraPreview.getWidth() * 0.8), mCameraPreview.getHeight() / 2);
        Rect focusRect = calculateFocusArea(center.x, center.y);

        // true keeps the overlay off after the focus animation until the capture result arrives.
        onShowFocusRect(center, true);

        mCameraPreview.onTakePicture(focusRect, mode);
    }

    /**
     * Disabled buttons vanish at once, while enabled ones fade in over 200 ms. The enabled flag is
     * set in both cases, and onBackPressed reads it.
     */
    private void setImageButtonEnabled(ImageButton button, boolean enabled) {
        if (!enabled)
            button.setVisibility(View.INVISIBLE);
        else {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            button.setAnimation(fadeIn);
            button.setVisibility(View.VISIBLE);
        }

        button.setEnabled(enabled);
    }

    /**
     * Asks the preview for the next mode in order, falling back to the following ones if a mode is
     * refused. After off it tries auto, after auto it tries on, and after on it tries off. If the
     * preview accepts none, nothing changes.
     */
    private void setNextFlashMode() {
        String[] flashModes = null;
        int[] flashButtons = null;
        String[] flashLabels = null;
        switch (mFlashMode) {
            case 0: // try auto first
                flashModes = new String[] {"auto", "on", "off"};
                flashButtons = new int[] {R.drawable.flash_automatic, R.drawable.flash_on, R.drawable.flash_off};
                flashLabels = new String[] {getResources().getString(R.string.flash_mode_auto), getResources().getString(R.string.flash_mode_on), getResources().getString(R.string.flash_mode_off)};
                break;
            case 1: // try on first
                flashModes = new String[] {"on", "off", "auto"};
                flashButtons = new int[] {R.drawable.flash_on, R.drawable.flash_off, R.drawable.flash_automatic};
                flashLabels = new String[] {getResources().getString(R.string.flash_mode_on), getResources().getString(R.string.flash_mode_off), getResources().getString(R.string.flash_mode_auto)};
                break;
            case 2: // try off first
                flashModes = new String[] {"off", "auto", "on"};
                flashButtons = new int[] {R.drawable.flash_off, R.drawable.flash_automatic, R.drawable.flash_on};
                flashLabels = new String[] {getResources().getString(R.string.flash_mode_off), getResources().getString(R.string.flash_mode_auto), getResources().getString(R.string.flash_mode_on)};
                break;
            default:
                return;
        }

        // The first mode the preview accepts updates the button's icon and accessibility label.
        for (int i = 0; i < flashModes.length; i++) {
            if (mCameraPreview.onSetFlashMode(flashModes[i])) {
                mButtonFlash.setImageDrawable(ContextCompat.getDrawable(this, flashButtons[i]));
                mButtonFlash.setContentDescription(flashLabels[i]);
                // Stores the accepted mode as 0, 1 or 2, which picks the switch case that starts
                // the next attempt with the mode after it; for example, accepting "auto" stores 1,
                // and the next press tries "on" first.
                mFlashMode = flashModes[i].equals("off") ? 0 : flashModes[i].equals("auto") ? 1 : 2;
                break;
            }
        }
    }
}
