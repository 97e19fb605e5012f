/*
 * Downloads one image off the UI thread and sets it on an ImageView, optionally behind a spinner
 * dialog. The dialog is built through runOnUiThread from doInBackground and dismissed in
 * onPostExecute.
 */
package com.calnono.pos.cloud.image;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.handheld.R;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloaderTask extends AsyncTask<String, Integer, Bitmap> {

	/**
	 * Kept from the constructor, but doInBackground downloads the first argument passed to execute
	 * instead.
	 */
	private String imageURL = null;

	private ImageView imageView = null;

	private ProgressDialog progressDialog = null;
	
	private Activity activtity;
	
	private boolean showProgressDialog = false;

	public ImageDownloaderTask(String imageURL, ImageView imageView, boolean showProgressDialog, Activity activtity) {
		this.imageURL = imageURL;
		this.imageView = imageView;
		this.showProgressDialog = showProgressDialog;
		this.activtity = activtity;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Exceptions from dismiss are ignored.
		if (showProgressDialog && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {

			}
		}
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}

	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		if (showProgressDialog) {
			// A dialog must be created on the UI thread, so it is posted there from this worker
			// thread. setCancelable(false) keeps it up until it is dismissed.
			activtity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(activtity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					String progressMessage = activtity.getString(R.string.settle_remove_processing);

					progressDialog.setMessage(progressMessage);
					progressDialog.show();
				}
			});
		}
		try {
			// Spaces become '+'. A failed open or decode yields null and leaves the view
			// unchanged.
			inputStream = new URL(urls[0].replace(" ", "+")).openStream();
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
