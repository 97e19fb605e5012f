/*
 * Reads stored images on a fixed thread pool and hands each one to its ImageView on the activity's
 * UI thread. Only FileSystemImageLoader is consulted, with no download, and when it returns null
 * the view is left as is.
 */
package com.calnono.pos.cloud.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderExecutor {

	private ExecutorService executorService;
	
	private Context context;
	
	private Activity activity;

	public ImageLoaderExecutor(Context context, Activity parentActivity) {
		// The default pool has five threads.
		executorService = Executors.newFixedThreadPool(5);
		this.context = context;
		this.activity = parentActivity;
	}

	public ImageLoaderExecutor(Context context, Activity parentActivity, int threadPoolSize) {
		executorService = Executors.newFixedThreadPool(threadPoolSize);
		this.context = context;
		this.activity = parentActivity;
	}
	
	public void queueImage(String imageName, ImageView imageView) {
		RetrieveImages retrieveImages = new RetrieveImages(imageName, imageView);
		executorService.execute(retrieveImages);
	}
	
	private class RetrieveImages implements Runnable {
		
		private String fileName = null;
		
		private ImageView imageView = null;
		
		public RetrieveImages(String fileName, ImageView imageView) {
			this.fileName = fileName;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			retrieveImage();
		}
		
		private void retrieveImage() {
			if (fileName == null || fileName.trim().length() == 0) {
				return;
			}
  
			// Uses the shrinking overload, so large images arrive sampled down.
			Bitmap image = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(
					fileName, context);
			if (image != null) {
				// Views may only be changed on the UI thread.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						imageView.setImageBitmap(image);
					}
				});
			}
		}
	}
}
