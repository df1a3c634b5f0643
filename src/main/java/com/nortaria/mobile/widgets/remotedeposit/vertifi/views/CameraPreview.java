/*
 * Drives android.hardware.Camera for the check capture screen and writes its results into public
 * fields of the hosting VertifiCameraActivity. The surface callbacks own the camera: it opens on
 * creation and is released on destruction. After release, onStartPreview, onStopPreview,
 * onTakePicture and onSetFlashMode find it null and either return early or report failure. Frames
 * are scanned only while the preview callback is set; a capture clears it, focuses, then takes the
 * JPEG.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.VertifiCameraActivity;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The camera's preview for VertifiCameraActivity. It fills the activity's preview and photo sizes
 * and viewports, follows the check in each preview frame (setCorners), and takes the photo
 * (onPictureTaken with rawImage set, or onPictureFailed).
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	/** A check is about 2.2 times as wide as it is high; the viewport keeps that shape inside 5% margins. */
	private static final float CHECK_ASPECT = 2.2f;

	private final VertifiCameraActivity mActivity;
	private Camera mCamera;
	private Camera.Size mPreviewSize;

	public CameraPreview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The cast throws unless the context is a VertifiCameraActivity.
		mActivity = (VertifiCameraActivity) context;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			// With no back-facing camera this returns null, and the next line's
			// NullPointerException lands in the catch like any other open failure.
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			final Camera.Parameters parameters = mCamera.getParameters();
			mPreviewSize = parameters.getPreviewSize();
			final Camera.Size pictureSize = parameters.getPictureSize();
			mActivity.sizeRawImage = new Rect(0, 0, pictureSize.width, pictureSize.height);
			mActivity.rectViewportPhoto = viewport(pictureSize.width, pictureSize.height);
			onStartPreview(true);
		}
		catch (Exception e)
		{
			Timber.e(e);
			mActivity.onPictureFailed();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// The preview viewport follows the surface size, which can differ from the picture size
		// used above.
		mActivity.rectViewportPreview = viewport(width, height);
		mActivity.sizePreview = new Rect(0, 0, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		onStopPreview();
		if (mCamera != null)
			mCamera.release();
		// Cleared so later calls take their null branch instead of using a released camera.
		mCamera = null;
	}

	public void onStartPreview(boolean autoFocus)
	{
		if (mCamera == null)
			return;
		if (autoFocus)
		{
			final Camera.Parameters parameters = mCamera.getParameters();
			// Continuous-picture focus is set only when the device lists it; otherwise the camera
			// keeps its current focus mode.
			if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				mCamera.setParameters(parameters);
			}
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	public void onStopPreview()
	{
		if (mCamera == null)
			return;
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
	}

	/**
	 * Focuses on the given area (-1000..1000 on both axes), then takes the photo.
	 */
	public void onTakePicture(Rect focusRect, int mode)
	{
		if (mCamera == null)
		{
			mActivity.onPictureFailed();
			return;
		}
		try
		{
			final Camera.Parameters parameters = mCamera.getParameters();
			if (parameters.getMaxNumFocusAreas() > 0)
			{
				final List<Camera.Area> areas = Collections.singletonList(new Camera.Area(focusRect, 1000));
				parameters.setFocusAreas(areas);
				mCamera.setParameters(parameters);
			}
			// Frame tracking stops so that setCorners is not fed while focusing and shooting.
			mCamera.setPreviewCallback(null);
			mCamera.autoFocus((success, camera) -> {
				if (!success)
				{
					mActivity.onPictureFailed();
					// Focus failed, so tracking resumes for another try.
					mCamera.setPreviewCallback(this);
					return;
				}
				// The third callback receives JPEG data, which becomes rawImage.
				camera.takePicture(null, null, (data, c) -> {
					mActivity.rawImage = data;
					mActivity.onPictureTaken();
				});
			});
		}
		catch (Exception e)
		{
			Timber.e(e);
			mActivity.onPictureFailed();
		}
	}

	public boolean onSetFlashMode(String mode)
	{
		if (mCamera == null)
			return false;
		final Camera.Parameters parameters = mCamera.getParameters();
		final List<String> modes = parameters.getSupportedFlashModes();
		// false tells the caller the device cannot use that flash mode; nothing is changed.
		if (modes == null || !modes.contains(mode))
			return false;
		parameters.setFlashMode(mode);
		mCamera.setParameters(parameters);
		return true;
	}

	/**
	 * Finds the check in the frame's luminance (NV21's first plane) as the box of pixels that
	 * stand out from the frame's border, and hands its corners, in view pixels, to the activity.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (mPreviewSize == null || getWidth() == 0)
			return;
		// Every fourth pixel in each direction is sampled; the border is the top and bottom rows.
		final int w = mPreviewSize.width, h = mPreviewSize.height, step = 4;
		long border = 0;
		for (int x = 0; x < w; x += step)
			border += (data[x] & 0xFF) + (data[(h - 1) * w + x] & 0xFF);
		// Example: with w 640, each row gives 160 samples, so the sum is divided by 320.
		final int background = (int) (border / (2L * ((w + step - 1) / step)));
		int x0 = w, y0 = h, x1 = -1, y1 = -1;
		for (int y = 0; y < h; y += step)
			for (int x = 0; x < w; x += step)
				if (Math.abs((data[y * w + x] & 0xFF) - background) > 40)
				{
					x0 = Math.min(x0, x);
					y0 = Math.min(y0, y);
					x1 = Math.max(x1, x);
					y1 = Math.max(y1, y);
				}
		// No sampled pixel stood out, so the previous corners stay.
		if (x1 < 0)
			return;
		// Scales frame pixels to view pixels; the corners go top-left, top-right, bottom-left,
		// bottom-right.
		final float sx = getWidth() / (float) w, sy = getHeight() / (float) h;
		mActivity.setCorners(new Point((int) (x0 * sx), (int) (y0 * sy)), new Point((int) (x1 * sx), (int) (y0 * sy)),
				new Point((int) (x0 * sx), (int) (y1 * sy)), new Point((int) (x1 * sx), (int) (y1 * sy)));
	}

	private static RectF viewport(int width, int height)
	{
		// Works in fractions of the frame, centred. Example: 1920×1080 gives h 0.727, under the
		// 0.9 cap, so the rect is 0.05, 0.136, 0.95, 0.864. By contrast, 1000×200 gives h 2.05, so
		// h is capped at 0.9 and w becomes 0.396.
		float w = 0.9f, h = w * width / CHECK_ASPECT / height;
		if (h > 0.9f)
		{
			h = 0.9f;
			w = h * height * CHECK_ASPECT / width;
		}
		return new RectF((1 - w) / 2, (1 - h) / 2, (1 + w) / 2, (1 + h) / 2);
	}
}
