/*
 * Loads one image for an ImageView off the UI thread and shows it either as the view's image or as
 * its background. doInBackground looks in ImageRuntimeCache by imageURL, then asks
 * FileSystemImageLoader for the stored copy under fileName, and only then downloads imageURL and
 * writes the bitmap back to disk. onPostExecute applies the drawable on the UI thread, can resize
 * the view through its layout params, hides the progress bar and sets imageLoaded. The setters
 * must run before execute, because both phases read these fields.
 */
package com.calnono.pos.cloud.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

public class AsyncImageLoaderTask extends AsyncTask<String, Integer, Drawable> 
{
	private ImageView imageView = null;
	private String fileName = null;
	private String imageURL = null;
	private ProgressBar progressbar = null;
	private int newWidth = -1, newHeight = -1;
	private int imageSetType = 1;
	private boolean shrinkImage = false, isImageBackground = false;
	private Resources resources = null;
	private Context context = null;
	/**
	 * Set only when the bitmap came from disk, so that onPostExecute does not read the file back a
	 * second time.
	 */
	private boolean fromFileSystem = false;
	/**
	 * Target layout size in pixels, applied only when both values are above zero.
	 */
	private int finalPixelWidth = -1, finalPixelHeight = -1;
	/**
	 * Becomes true once onPostExecute finishes, even when no drawable was produced, so it marks
	 * completion rather than a shown image.
	 */
	private boolean imageLoaded = false;

	public final static int IMG_BACKGROUND = 1;
	public final static int IMG_BITMAP = 2;
	
	public AsyncImageLoaderTask(ImageView imageView, String fileName, String imageURL, ProgressBar progressbar, Resources resources, Context context)
	{
		this.imageView = imageView;
		this.fileName = fileName;
		this.imageURL = imageURL;
		this.progressbar = progressbar;
		this.resources = resources;
		this.context = context;
	}
	
	/**
	 * Height comes first and width second, the reverse of setDimensions.
	 */
	public void setFinalPixelHeightAndWidth( int finalPixelHeight, int finalPixelWidth )
	{
		this.finalPixelHeight = finalPixelHeight;
		this.finalPixelWidth = finalPixelWidth;
	}
	
	public void setImageSetType(int imageSetType)
	{
		this.imageSetType = imageSetType;
	}
	
	public void setIsImageBackground( boolean isImageBackground)
	{
		this.isImageBackground = isImageBackground;
	}
	
	public void setDimensions(int newWidth, int newHeight)
	{
		this.newWidth = newWidth;
		this.newHeight = newHeight;
	}
	
	@Override
	protected Drawable doInBackground(String... params) 
	{
		Drawable drawable = null;
		// A null or blank fileName skips every lookup and returns null, so onPostExecute only
		// hides the progress bar.
		if (fileName != null && fileName.trim().length() != 0) {
			Bitmap bitmap = null;
			
			// First check to see if the image is in memory cache
			bitmap = ImageRuntimeCache.getInstance().getBitmapFromMemCache(imageURL);
			if (bitmap != null) 
			{
				// onProgressUpdate uses progressbar without a null check, so each publishProgress
				// call is guarded at its call site.
				if (progressbar != null) publishProgress(View.INVISIBLE);
				
				drawable = new BitmapDrawable(resources, bitmap);
				return drawable;
			}
			
			// The two-argument overload decodes with shrinking on, so images larger than 800 px
			// come back sampled down.
			bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(fileName,
					context);
			
			if (bitmap != null) {
				fromFileSystem = true;
				drawable = new BitmapDrawable(resources, bitmap);
			}
			else {
				Log.i("IMAGE NOT RETRIEVED FROM FILE SYSTEM : ", imageURL);
				// The bar is shown only for a network download, not for cache or disk hits.
				if (progressbar != null) publishProgress(View.VISIBLE);
				bitmap = loadImageFromUrl(imageURL);
				if (bitmap != null) {
					
					// Storing the download lets later loads with the same fileName be served from
					// disk; the returned success flag is not checked.
					FileSystemImageLoader.getInstance().writeImageToFileSystem(fileName, bitmap, context);
					drawable = new BitmapDrawable(resources, bitmap);
				}
			}
		}
		return drawable;
	}

	@Override
	protected void onProgressUpdate(Integer... visibility) {
		progressbar.setVisibility(visibility[0]);
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		if (drawable != null && imageView!= null) {
			
			// A downloaded drawable is full size, so with shrinkImage on, the stored file is read
			// back sampled down. If that read returns null, neither branch below runs and the view
			// keeps its old content.
			if (shrinkImage && fromFileSystem == false) {
			   Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(
						fileName, context);
			   if (bitmap != null && isImageBackground == false) {
				   imageView.setImageDrawable(new BitmapDrawable(resources, bitmap));
			   }
			   else if (bitmap != null && isImageBackground) {
				   try {
					   Class<?> viewClass = imageView.getClass();
					   String backgroundSetter = "setBackground";
					   // setBackground exists only from API 16, and older versions have
					   // setBackgroundDrawable, so the method name is chosen at runtime and called
					   // by reflection. Any exception is swallowed and leaves the background
					   // unchanged.
					   if (android.os.Build.VERSION.SDK_INT < 16) backgroundSetter += "Drawable";
					   Method setBackground = viewClass.getMethod(backgroundSetter, new Class[] { Drawable.class });
					   setBackground.invoke(imageView, new BitmapDrawable(resources, bitmap));
				   }
				   catch (Exception e) {}
			   }
			}
			else {
			  if (isImageBackground) {
				  try {
					   Class<?> viewClass = imageView.getClass();
					   String backgroundSetter = "setBackground";
					   if (android.os.Build.VERSION.SDK_INT < 16) backgroundSetter += "Drawable";
					   Method setBackground = viewClass.getMethod(backgroundSetter, new Class[] { Drawable.class });
					   setBackground.invoke(imageView, drawable);
				   }
				   catch (Exception e) {
					   
				   }
			  }
			  else {
			     imageView.setImageDrawable(drawable);
			  }
			}
			
			// requestLayout makes the changed height and width take effect.
			if (finalPixelHeight > 0 && finalPixelWidth > 0) {
				imageView.getLayoutParams().height = finalPixelHeight;
				imageView.getLayoutParams().width = finalPixelWidth;
				imageView.requestLayout();
			}
		}
		
		// The bar is hidden whether or not a drawable was produced.
		if (progressbar != null) {
			progressbar.setVisibility(View.INVISIBLE);
		}
		imageLoaded = true;
	}

   public boolean isImageLoaded()
   {
	   return imageLoaded;
   }
   
   public void setShrinkImage(boolean shrinkImage)
   {
	   this.shrinkImage = shrinkImage;
   }

	/**
	 * Spaces become '+' before the URL is opened. Any failure in opening or decoding is printed
	 * and yields null, and the inner catch also absorbs closing the null stream left by a failed
	 * open.
	 */
	public Bitmap loadImageFromUrl(String url) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			
			inputStream = new URL(url.replace(" ", "+")).openStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				inputStream.close();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	
	/**
	 * A failed download still returns a BitmapDrawable, one that wraps a null bitmap.
	 */
	public Drawable loadDrawableFromUrl(String url) {
		Bitmap bitmap = loadImageFromUrl(url);
		return new BitmapDrawable(resources, bitmap);
	}

	/**
	 * Each axis is scaled on its own, so the aspect ratio can change: 400x200 to 200x200 gives
	 * scales of 0.5 and 1.0. The input is recycled and must not be used afterwards; a bitmap
	 * returned unchanged is not recycled.
	 */
	private Bitmap resizeBitmap(Bitmap bitmap) {
		// A non-positive width or height, such as the default -1, means no resize.
		if (newWidth <= 0 || newHeight <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (newWidth == width && newHeight == height) {
			return bitmap;
		}

		// calculate scales
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// create a matrix for resize
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// resize bitmap and recycle original
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		bitmap.recycle();
		return result;
	}
}
