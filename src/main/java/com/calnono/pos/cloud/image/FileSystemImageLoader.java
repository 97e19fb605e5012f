/*
 * Stores bitmaps as files in the app's internal files directory and reads them back, keeping
 * decoded bitmaps in the static mImageCache map. Every name passes through formatFileName first.
 * writeImageToFileSystem records each name in the default SharedPreferences and writes the file.
 * retrieveImageFromFileSystem reads a file only when that record matches, serves mImageCache first
 * and samples large images down. getInstance lazily creates the single shared instance.
 */
package com.calnono.pos.cloud.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class FileSystemImageLoader {
	public static FileSystemImageLoader singleton;

	// Allowing for a static image cache to cache images on phone
	public static AbstractMap<String, Bitmap> mImageCache = new ConcurrentHashMap<String, Bitmap>();

	/**
	 * MessageFormat with only {0} yields the argument as is, so the stored file name equals the
	 * normalised name.
	 */
	private String imageFileName = "{0}";
	/**
	 * {1} takes the files directory and {0} the normalised name, matching the argument order in
	 * getImageFileURL.
	 */
	private String imageFilePathURL = "file://{1}/{0}";
	/**
	 * Pixel limit on the longer side that shrinkBitmap uses to pick a sample size.
	 */
	private long IMAGE_MAX_SIZE = 800;

	private FileSystemImageLoader() {
	}

	public static FileSystemImageLoader getInstance() {
		if (singleton == null) {
			singleton = new FileSystemImageLoader();
		}
		return singleton;
	}

	public String getImageFileURL(String fileName, Context context) {
		String imageFilePathURLNew = MessageFormat.format(imageFilePathURL,
				formatFileName(fileName), context.getFilesDir()
						.getAbsolutePath());
		return imageFilePathURLNew;
	}

	public boolean writeImageToFileSystem(String fileName, Bitmap bitmap,
			Context context) {
		File rootDir = context.getFilesDir();
		fileName = formatFileName(fileName);
		String imageFileNameFormatted = MessageFormat.format(imageFileName,
				fileName);

		// The key is the formatted file name, the value is the
		// saved filename in the file system.
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString(fileName,
						imageFileNameFormatted)
				.commit();

		// The preference entry is committed before the file is written, so it remains even when
		// writing fails or the extension is unsupported.
		File imageFile = new File(rootDir.getAbsolutePath(),
				imageFileNameFormatted);
		if (imageFile.exists()) {
			imageFile.delete();
		}

		FileOutputStream fout = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, and the file is created fresh because any old one
			// was deleted above.
			fout = context.openFileOutput(imageFileNameFormatted, 0);

			// The extension is everything after the first dot, so logo.v2.png yields v2.png and
			// matches nothing. Only png, jpg and jpeg are compressed and return true. gif or any
			// other extension returns false and leaves the file opened above empty.
			if (fileName.contains(".")) {
				int extensionPos = fileName.indexOf(".") + 1;
				if (fileName.length() >= extensionPos) {
					String extension = fileName.substring(extensionPos)
							.trim();
					if (extension.equalsIgnoreCase("png")) {
						// PNG is lossless, so quality 100 matters only for JPEG.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
						fout.flush();
						fout.close();
						return true;
					} else if (extension.equalsIgnoreCase("jpg")
							|| extension.equalsIgnoreCase("jpeg")) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
						fout.flush();
						fout.close();
						return true;
					} else if (extension.equalsIgnoreCase("gif")) {
						
					}
				}
			}

		} catch (Exception ex) {
			Log.e("Writing To Drive", ex.getMessage());
			ex.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Needs both a matching preference record and the file on disk. Applying formatFileName a
	 * second time changes nothing, since its output has no slashes or spaces and is already lower
	 * case.
	 */
	public boolean doesFileExist(String fileName, Context context) {
		File rootDir = context.getFilesDir();
		String formatFileName = "";
		formatFileName = formatFileName(fileName);
		fileName = MessageFormat.format(imageFileName, formatFileName(formatFileName));

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String fileNameOnFileSystem = sharedPreferences.getString(
				formatFileName,
				"");
		
		// A missing record reads as the empty string, which fails the comparison for any non-empty
		// name.
		if (fileNameOnFileSystem.equalsIgnoreCase(fileName)) {
			File imageFile = new File(rootDir.getAbsolutePath(), fileName);
			if (imageFile.exists()) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Checks only the file, ignoring the preference record that retrieveImageFromFileSystem
	 * requires.
	 */
	public boolean doesImageExist(String fileName, Context context) {
		String formatFileName = "";
		formatFileName = formatFileName(fileName);
		fileName = MessageFormat.format(imageFileName, formatFileName(formatFileName));

		File imagesDir = context.getFilesDir();
		File imageFile = new File(imagesDir, fileName);
		return imageFile.exists();
	}

	/**
	 * Defaults to shrinking.
	 */
	public Bitmap retrieveImageFromFileSystem(String fileName, Context context) {
		return retrieveImageFromFileSystem(fileName, context, true);
	}

	public Bitmap retrieveImageFromFileSystem(String fileName, Context context,
			boolean shrinkImage) {
		try {
			String originalFileName = formatFileName(fileName);
			fileName = MessageFormat.format(imageFileName, formatFileName(originalFileName));

			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);

			String fileNameOnFileSystem = sharedPreferences.getString(
					originalFileName,
					"");
			// A file not recorded by writeImageToFileSystem is not read, even if it exists.
			if (fileNameOnFileSystem.equalsIgnoreCase(fileName)) {

				mImageCache.keySet();
				// The cache key ignores shrinkImage, so whichever decode happens first, shrunk or
				// full size, is what every later caller for that name gets.
				if (mImageCache.containsKey(fileName)) {
					return mImageCache.get(fileName);
				}

				File imageFile = new File(context.getFilesDir(), fileName);
				if (imageFile.exists()) {
					if (shrinkImage) {
						Bitmap bitmap = shrinkBitmap(imageFile.getAbsolutePath(), context);
						if (bitmap != null) mImageCache.put(fileName, bitmap);
						return bitmap;
					} else {
						FileInputStream fin = new FileInputStream(imageFile);
						Bitmap bitmap = BitmapFactory.decodeStream(fin);
						fin.close();
						if (bitmap != null) mImageCache.put(fileName, bitmap);
						return bitmap;
					}
				}
			} else {
				if (fileNameOnFileSystem != null
						&& fileNameOnFileSystem.length() > 0) {
					// File was removed in file system, need to delete file
					// reference

				}
			}
		} catch (Exception ex) {
			// Any exception ends in a null result.
			ex.printStackTrace();
			Log.e("ERROR FILE RETRIEVE", ex.getMessage());
		}
		return null;
	}

	/**
	 * Decodes twice: first only the bounds, with no pixel memory, then the pixels with the chosen
	 * sample size.
	 */
	private Bitmap shrinkBitmap(String fileName, Context context) {

		Bitmap image = null;

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(fileName);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				// The exponent is ceil(log2(longer side / 800)). A 2000x1500 image gives log2(2.5)
				// ≈ 1.32, rounded up to 2, so scale 4 and a 500x375 bitmap; a 1200 px side gives
				// scale 2 and 600 px.
				scale = (int) Math.pow(
						2,
						(int) Math.ceil(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(
										o.outHeight,
										o.outWidth))
								/ Math.log(0.5)));
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// The decoder keeps one pixel in every scale along each axis, and a scale of 1 decodes
			// full size.
			o2.inSampleSize = scale;

			FileInputStream fis1 = new FileInputStream(fileName);
			image = BitmapFactory.decodeStream(fis1, null, o2);
			fis1.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any exception a garbage collection is requested and null is returned.
			System.gc();
		}
		return image;
	}

	public void clearImageCache() {

	}

	/**
	 * Null becomes the empty string. For example, Menu/Burger Deluxe.PNG becomes
	 * menu_burger-deluxe.png.
	 */
	private String formatFileName(String imageURL) {
		String formattedStr = "";
		if (imageURL != null) {
			formattedStr = imageURL.replace("/", "_").replace(" ", "-")
					.toLowerCase();
		}
		return formattedStr;
	}
}
