package com.vertifi.imageproc;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Vertifi's image-processing library, which no registry serves. It finds the check in
 * the photo by its contrast with the background, crops to it, and draws a black-and-white image at
 * a brightness picked from the image (Otsu's threshold) or given by the caller. Errors come back as
 * the library's key strings. The rear-endorsement test needs the vendor's vision service and is
 * not run.
 */
public class ImageProcessing
{
	public enum IURearEndorsement
	{
		VIP_ENDORSEMENT_TEST_NOT_TESTED,
		VIP_ENDORSEMENT_TEST_PASSED
	}

	public static Bitmap annotatedBitmap;

	private static final int CONTRAST = 40;

	private final boolean isFront;
	private int[] luminance;
	private int width;
	private int height;
	private int brightness = 50;

	public ImageProcessing(final boolean isFront)
	{
		this.isFront = isFront;
	}

	/**
	 * Crops the photo to the viewport (fractions of the photo) and returns that part; corners get
	 * the located check's top-left, top-right, bottom-left and bottom-right in it.
	 */
	public Bitmap onProcessImageCropLocate(final Bitmap bitmap, final Point[] corners, final ArrayList<String> errors,
			final Rect frontRect, final RectF viewport, final Rect sizeRawImage)
	{
		final RectF v = viewport != null ? viewport : new RectF(0, 0, 1, 1);
		final int left = Math.max(0, (int) (v.left * bitmap.getWidth()));
		final int top = Math.max(0, (int) (v.top * bitmap.getHeight()));
		final int right = Math.min(bitmap.getWidth(), (int) (v.right * bitmap.getWidth()));
		final int bottom = Math.min(bitmap.getHeight(), (int) (v.bottom * bitmap.getHeight()));
		// A copy, never the photo itself: the caller recycles the photo once this returns.
		final Bitmap crop = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top).copy(Bitmap.Config.ARGB_8888, true);

		final int w = crop.getWidth();
		final int h = crop.getHeight();
		final int[] lum = luminance(crop);
		long border = 0;
		for (int x = 0; x < w; x++)
			border += lum[x] + lum[(h - 1) * w + x];
		for (int y = 0; y < h; y++)
			border += lum[y * w] + lum[y * w + w - 1];
		final int background = (int) (border / (2L * (w + h)));

		final int[] rows = new int[h];
		final int[] cols = new int[w];
		long sum = 0;
		int count = 0;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if (Math.abs(lum[y * w + x] - background) > CONTRAST)
				{
					rows[y]++;
					cols[x]++;
					sum += lum[y * w + x];
					count++;
				}
		final int x0 = first(cols, h / 4), x1 = last(cols, h / 4), y0 = first(rows, w / 4), y1 = last(rows, w / 4);
		if (x0 < 0 || y0 < 0)
		{
			errors.add("FramingError");
			corners[0] = new Point(0, 0);
			corners[1] = new Point(w - 1, 0);
			corners[2] = new Point(0, h - 1);
			corners[3] = new Point(w - 1, h - 1);
			return crop;
		}
		corners[0] = new Point(x0, y0);
		corners[1] = new Point(x1, y0);
		corners[2] = new Point(x0, y1);
		corners[3] = new Point(x1, y1);

		if (x0 == 0 || y0 == 0 || x1 == w - 1 || y1 == h - 1)
			errors.add("FramingError");
		final long mean = sum / count;
		if (mean < 60)
			errors.add("TooDark");
		else if (mean > 250)
			errors.add("TooLight");
		if (!isFront && frontRect != null && frontRect.height() > 0)
		{
			final float front = frontRect.width() / (float) frontRect.height();
			final float back = (x1 - x0 + 1) / (float) (y1 - y0 + 1);
			if (Math.abs(back - front) / front > 0.2f)
				errors.add("OutOfScale");
		}
		return crop;
	}

	/**
	 * Cuts the image to the box that the corners span.
	 */
	public Bitmap onProcessImageCropTransform(final Bitmap bitmap, final Point[] corners, final List<String> errors, final Rect frontRect)
	{
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = 0, y1 = 0;
		for (final Point p : corners)
		{
			x0 = Math.min(x0, p.x);
			y0 = Math.min(y0, p.y);
			x1 = Math.max(x1, p.x);
			y1 = Math.max(y1, p.y);
		}
		if (x1 <= x0 || y1 <= y0)
		{
			errors.add("CropError");
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, x0, y0, x1 - x0 + 1, y1 - y0 + 1);
	}

	public void onProcessImageBWBindImage(final Bitmap bitmap)
	{
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		luminance = luminance(bitmap);
	}

	/**
	 * Picks the brightness at Otsu's threshold of the bound image, then draws it.
	 */
	public Bitmap onProcessImageBWDrawImageAuto(final List<String> errors)
	{
		final int[] histogram = new int[256];
		for (final int l : luminance)
			histogram[l]++;
		long total = 0;
		for (int i = 0; i < 256; i++)
			total += (long) i * histogram[i];
		long below = 0, belowSum = 0;
		double best = -1;
		int threshold = 128;
		for (int t = 0; t < 256; t++)
		{
			below += histogram[t];
			belowSum += (long) t * histogram[t];
			final long above = luminance.length - below;
			if (below == 0 || above == 0)
				continue;
			final double m0 = belowSum / (double) below, m1 = (total - belowSum) / (double) above;
			final double between = (double) below * above * (m0 - m1) * (m0 - m1);
			if (between > best)
			{
				best = between;
				threshold = t + 1;
			}
		}
		return onProcessImageBWDrawImage(Math.round(100 - threshold * 100 / 255f), errors);
	}

	/**
	 * Pixels at or above the threshold that the brightness (0-100) gives are white: 50 cuts at
	 * mid-grey, higher values give a whiter image.
	 */
	public Bitmap onProcessImageBWDrawImage(final int brightness, final List<String> errors)
	{
		this.brightness = brightness;
		final int threshold = Math.round(255 * (100 - brightness) / 100f);
		final int[] pixels = new int[luminance.length];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = luminance[i] >= threshold ? 0xFFFFFFFF : 0xFF000000;
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public int getBrightness()
	{
		return brightness;
	}

	public void onProcessImageDestroy()
	{
		luminance = null;
	}

	/**
	 * The test asks the vendor's vision service, which has no stand-in here; it reports not tested.
	 */
	public static IURearEndorsement onProcessImageEndorsementTest(final Bitmap bitmap, final ArrayList<String> endorsements,
			final short threshold, final String visionApiUrl, final String visionApiKey)
	{
		return IURearEndorsement.VIP_ENDORSEMENT_TEST_NOT_TESTED;
	}

	private static int[] luminance(final Bitmap bitmap)
	{
		final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < pixels.length; i++)
		{
			final int c = pixels[i];
			pixels[i] = (299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF)) / 1000;
		}
		return pixels;
	}

	private static int first(final int[] counts, final int min)
	{
		for (int i = 0; i < counts.length; i++)
			if (counts[i] > min)
				return i;
		return -1;
	}

	private static int last(final int[] counts, final int min)
	{
		for (int i = counts.length - 1; i >= 0; i--)
			if (counts[i] > min)
				return i;
		return -1;
	}
}
