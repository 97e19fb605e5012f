/*
 * Prefetches images to disk on a pool of worker threads. queueImage wraps a name and URL in a
 * RetrieveImages task. Each task strips parentheses and stops when FileSystemImageLoader already
 * returns a bitmap; otherwise it downloads the URL and writes the result to the files directory.
 * No view is updated.
 */
package com.calnono.pos.cloud.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageDownloaderExecutor {

	private ExecutorService executorService;

	private Context context;

	public ImageDownloaderExecutor(Context context) {
		executorService = newPool(5);
		this.context = context;
	}

	public ImageDownloaderExecutor(Context context, int threadPoolSize) {
		executorService = newPool(threadPoolSize);
		this.context = context;
	}

	/**
	 * Core and maximum size are equal and the queue is unbounded, so at most size threads run and
	 * further tasks wait. allowCoreThreadTimeOut lets idle threads end after 60 seconds.
	 */
	private static ExecutorService newPool(int size) {
		ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}

	public void queueImage(String imageName, String imageURL) {
		try {
			// Blank names are dropped, and an exception from execute is only logged.
			if (imageName != null && imageName.trim().length() > 0) {
				RetrieveImages retrieveImages = new RetrieveImages(imageName,
						imageURL);
				executorService.execute(retrieveImages);
			}
		} catch (Exception ex) {
			Log.e("Error", ex.getMessage());
			ex.printStackTrace();
		}
	}

	private class RetrieveImages implements Runnable {

		private String fileName = null;

		private String imageURL = null;

		public RetrieveImages(String fileName, String imageURL) {
			this.fileName = fileName;
			this.imageURL = imageURL;
		}

		@Override
		public void run() {
			retrieveImage();
		}

		private void retrieveImage() {
			if (fileName != null && fileName.trim().length() != 0) {
				Bitmap bitmap = null;
				// Files are stored under the name without parentheses, so a(1).png becomes a1.png,
				// and readers must strip them too.
				fileName = fileName.replaceAll("\\(", "");
				fileName = fileName.replaceAll("\\)", "");
				// This lookup also decodes the file and puts the bitmap into mImageCache.
				bitmap = FileSystemImageLoader.getInstance()
						.retrieveImageFromFileSystem(fileName,
								context);
				if (bitmap != null) {
					return;
				}

				if (bitmap == null) {
					imageURL = imageURL.replaceAll("\\(", "");
					imageURL = imageURL.replaceAll("\\)", "");
					bitmap = loadImageFromUrl(imageURL);
					if (bitmap != null) {
						FileSystemImageLoader
								.getInstance()
								.writeImageToFileSystem(fileName,
										bitmap,
										context);
					}
				}
			}
		}

		private int getImageSizeOnDisk(Bitmap bitmap) {
			if (bitmap == null) {
				return 0;
			}

			int version = android.os.Build.VERSION.SDK_INT;
			if (version < 12) {
				// getByteCount exists only from API 12, and row bytes times height gives the same
				// count.
				return (bitmap.getRowBytes() * bitmap.getHeight());
			} else {
				return bitmap.getByteCount();
			}
		}

		private Bitmap loadImageFromUrl(String url) {
			Bitmap bitmap = null;
			InputStream inputStream = null;
			try {

				// Spaces become '+'. Any failure yields null, and the inner catch absorbs closing
				// a null stream after a failed open.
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
	}
}
