/*
 * Stores one side of a check as two private app files, a black-and-white image and a color image,
 * and keeps the black-and-white image's pixel size plus a list of result strings for that side.
 * The set methods write raw bytes to disk. The get methods read the bytes back on the disk
 * executor, either as decoded drawables or as raw bytes, and report through the two callback
 * interfaces. Result strings ending in Usability count as warnings and all others as errors. The
 * shared DepositModel.LOCK guards setting the size rectangle and clearing the results.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AndroidException;

import com.nortaria.mobile.widgets.remotedeposit.vertifi.AppExecutors;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DepositImage
{
	public final static int							VIP_COLOR_IMAGE_JPG_QUALITY	= 30;
	
	/**
	 * Null until setImage or clearImage runs; clearImage leaves an empty 0,0,0,0 rectangle.
	 */
	private Rect									imageRect;
	
	private final String							imageName;
	
	private final String							imageColorName;
	
	private final ArrayList<String>					imageResults;
	
	/**
	 * Package-private; DepositItem supplies the two file names, which are resolved in the app's
	 * private files directory.
	 */
	DepositImage(final String filename, final String filenameColor)
	{
		this.imageName = filename;
		
		this.imageColorName = filenameColor;
		
		this.imageResults = new ArrayList<String>();
	}
	
	public Rect getImageRect()
	{
		return this.imageRect;
	}
	
	public ArrayList<String> getImageResults()
	{
		return this.imageResults;
	}
	
	public void clearImageResults()
	{
		this.imageResults.clear();
	}
	
	public void addResult(final String result)
	{
		this.imageResults.add(result);
	}
	
	public void getImage(final ImageCallback imageCallback)
	{
		// Task to be done in Background
		AppExecutors.getInstance().diskIO().execute(() -> {
			try
			{
				final Context appContext = VIPApplication.getAppContext();
				
				// Opening the file only checks that it exists: a missing file raises
				// FileNotFoundException, which goes to onError instead of decoding.
				final FileInputStream fis = appContext.openFileInput(this.imageName);
				if (fis != null)
				{
					fis.close();
					
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					// RGB_565 uses two bytes per pixel instead of four, so a 1600x700 scan takes
					// about 2.2 MB rather than 4.5 MB.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inSampleSize = 1;
					
					// getFilesDir is the directory that openFileOutput writes to, so this path
					// points at the file saved by setImage.
					final String strPath = String.format("%s/%s", appContext.getFilesDir(), this.imageName);
					final Bitmap image = BitmapFactory.decodeFile(strPath, options);
					
					final BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), image);
					
					drawable.setCallback(null);
					
					// Return Value to callback
					AppExecutors.getInstance().mainThread().execute(() -> imageCallback.onSuccess(drawable));
				}
			}
			catch (final FileNotFoundException fne)
			{
				imageCallback.onError(fne);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
				// Return Value to callback
				imageCallback.onError(e);
			}
		});
	}
	
	/**
	 * Overwrites the black-and-white file with the given bytes, then reads only the image header
	 * to record its size. If writing throws, the error is printed and imageRect keeps its previous
	 * value.
	 */
	public void setImage(final byte[] imageData)
	{
		try
		{
			final Context appContext = VIPApplication.getAppContext();
			
			try (final FileOutputStream fos = appContext.openFileOutput(this.imageName, Context.MODE_PRIVATE))
			{
				fos.write(imageData);
			}
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decoding fills outWidth and outHeight without allocating pixels; for a
			// 1200x540 image, imageRect becomes 0,0,1200,540.
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			
			final String strPath = String.format("%s/%s", appContext.getFilesDir(), this.imageName);
			BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
			
			final int nHeight = options.outHeight;
			final int nWidth = options.outWidth;
			
			synchronized (DepositModel.LOCK)
			{
				this.imageRect = new Rect(0, 0, nWidth, nHeight);
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the black-and-white bytes on the disk executor. A null result, as when the file cannot
	 * be opened, is reported as a NullPointerException. Both callbacks run on that background
	 * thread.
	 */
	public void getImageData(final ImageDataCallback imageDataCallback)
	{
		// Task to be done in Background, returns imageData
		AppExecutors.getInstance().diskIO().execute(new Runnable()
		{
			@Override
			public void run()
			{
				final byte[] imageData = DepositImage.this.getImageDataSync();
				if (imageData == null)
				{
					imageDataCallback.onError(new NullPointerException());
					return;
				}
				// Return Value to callback
				imageDataCallback.onSuccess(imageData);
			}
		});
	}
	
	/**
	 * Blocking read of the whole black-and-white file, sized by available(). Returns null when the
	 * file cannot be opened, after printing the exception.
	 */
	public byte[] getImageDataSync()
	{
		final Context appContext = VIPApplication.getAppContext();
		
		byte[] imageData = null;
		int nBytesActual = 0;
		
		try
		{
			final FileInputStream fis = appContext.openFileInput(this.imageName);
			
			final int nBytes = fis.available();
			
			imageData = new byte[nBytes];
			
			nBytesActual = fis.read(imageData, 0, nBytes);
			
			fis.close();
			
			if (nBytesActual != nBytes)
			{
				throw new AndroidException("B/W Image Read Error");
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		return(imageData);
	}
	
	/**
	 * Same steps as getImage, applied to the color file and decoded with the default bitmap
	 * config.
	 */
	public void getImageColor(final ImageCallback imageCallback)
	{
		// Task to be done in Background
		AppExecutors.getInstance().diskIO().execute(() -> {
			try
			{
				final Context appContext = VIPApplication.getAppContext();
				
				final FileInputStream fis = appContext.openFileInput(this.imageColorName);
				if (fis != null)
				{
					fis.close();
					
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = 1;
					
					final String strPath = String.format("%s/%s", appContext.getFilesDir(), this.imageColorName);
					final Bitmap image = BitmapFactory.decodeFile(strPath, options);
					
					final BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), image);
					
					drawable.setCallback(null);
					
					// Return Value to callback
					imageCallback.onSuccess(drawable);
				}
			}
			catch (final FileNotFoundException fne)
			{
				imageCallback.onError(fne);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
				// Return Value to callback
				imageCallback.onError(e);
			}
		});
	}
	
	/**
	 * Overwrites the color file only; unlike setImage, it does not update imageRect.
	 */
	public void setImageColor(final byte[] imageData)
	{
		try
		{
			final Context appContext = VIPApplication.getAppContext();
			
			try (final FileOutputStream fos = appContext.openFileOutput(this.imageColorName, Context.MODE_PRIVATE))
			{
				fos.write(imageData);
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Color counterpart of getImageData, with the same rule that a null result is reported as a
	 * NullPointerException.
	 */
	public void getImageColorData(final ImageDataCallback imageDataCallback)
	{
		// Task to be done in Background, returns imageData
		AppExecutors.getInstance().diskIO().execute(new Runnable()
		{
			@Override
			public void run()
			{
				final byte[] imageColorData = DepositImage.this.getImageColorDataSync();
				if (imageColorData == null)
				{
					imageDataCallback.onError(new NullPointerException());
					return;
				}
				// Return Value to callback
				imageDataCallback.onSuccess(imageColorData);
			}
		});
	}
	
	/**
	 * Color counterpart of getImageDataSync, with the same null return when the file cannot be
	 * opened.
	 */
	public byte[] getImageColorDataSync()
	{
		final Context appContext = VIPApplication.getAppContext();
		
		byte[] imageData = null;
		int nBytesActual = 0;
		
		try
		{
			final FileInputStream fis = appContext.openFileInput(this.imageColorName);
			
			final int nBytes = fis.available();
			
			imageData = new byte[nBytes];
			
			nBytesActual = fis.read(imageData, 0, nBytes);
			
			fis.close();
			
			if (nBytesActual != nBytes)
			{
				throw new AndroidException("Color Image Read Error");
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		return(imageData);
	}
	
	/**
	 * Checks only the black-and-white file; any failure to open it, including a missing file,
	 * yields false.
	 */
	public boolean isImagePresent()
	{
		boolean result = false;
		
		try
		{
			final Context appContext = VIPApplication.getAppContext();
			
			final FileInputStream fis = appContext.openFileInput(this.imageName);
			if (fis != null)
			{
				fis.close();
				result = true;
			}
			
		}
		catch (final Exception e)
		{
		}
		
		return(result);
	}
	
	/**
	 * Resets the size and results under the lock, then deletes both files. A missing file or any
	 * exception is ignored, so calling it twice has no further effect.
	 */
	public void clearImage()
	{
		try
		{
			final Context appContext = VIPApplication.getAppContext();
			
			synchronized (DepositModel.LOCK)
			{
				this.imageRect = new Rect();
				
				this.imageResults.clear();
			}
			
			appContext.deleteFile(this.imageName);
			
			appContext.deleteFile(this.imageColorName);
		}
		catch (final Exception e)
		{
		}
	}
	
	/**
	 * True as soon as one result does not end in Usability; an empty list gives false. With
	 * TooDark and DateUsability, hasErrors is true and countErrors returns 1.
	 */
	public boolean hasErrors()
	{
		boolean result = false;
		
		for (final String strResult : this.imageResults)
		{
			if (!strResult.endsWith("Usability"))
			{
				result = true;
				break;
			}
		}
		
		return(result);
	}
	
	public int countErrors()
	{
		int result = 0;
		
		for (final String strResult : this.imageResults)
		{
			if (!strResult.endsWith("Usability"))
			{
				result++;
			}
		}
		
		return(result);
	}
	
	/**
	 * Mirror of hasErrors: for TooDark and DateUsability, hasWarnings is true and countWarnings
	 * returns 1; an empty list gives false and 0.
	 */
	public boolean hasWarnings()
	{
		boolean result = false;
		
		for (final String strResult : this.imageResults)
		{
			if (strResult.endsWith("Usability"))
			{
				result = true;
				break;
			}
		}
		
		return(result);
	}
	
	public int countWarnings()
	{
		int result = 0;
		
		for (final String strResult : this.imageResults)
		{
			if (strResult.endsWith("Usability"))
			{
				result++;
			}
		}
		
		return(result);
	}
	
	/**
	 * Receives the raw file bytes from getImageData or getImageColorData.
	 */
	public interface ImageDataCallback
	{
		void onSuccess(byte[] imageData);
		
		void onError(Exception e);
	}
	
	/**
	 * Receives the decoded drawable from getImage or getImageColor, or the exception that stopped
	 * it.
	 */
	public interface ImageCallback
	{
		void onSuccess(BitmapDrawable image);
		
		void onError(Exception e);
	}
}
