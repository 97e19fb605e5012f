/*
 * Downloads a report as a PDF in the background, using the `ReportRequestBean` passed in the
 * intent, and displays it in a `PDFView`. `retrievePDF` builds the URL from the station's report
 * template plus `getQuery`. It deletes older temporary reports, streams the response into the
 * app's private files directory and records the new file name in `pdfGeneratedName`.
 * `processPrintPDF` later copies that same file to the system print framework, so printing depends
 * on a download having already succeeded.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.PDFView;
import com.calnono.pos.cloud.beans.ReportRequestBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class ReportViewerActivity extends BasicActivity {
							
	/**
	 * Used both to build each file name and to recognise old report files for deletion.
	 */
	private String pdfSuffix      = "tempreport-";
	/**
	 * `MessageFormat` pattern; because the argument is already a `String`, "12345" yields
	 * "tempreport-12345" with no number grouping.
	 */
	private String pdfFileName    = pdfSuffix + "{0}";
	private String pdfGeneratedName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		initializeView();
		setSupportOnBackOperation(true);
		setEmployeeAndNotificationBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void initializeView() {
		setContentView(R.layout.tablet_pdf_reportviewer);
		new AsyncTask<Void, Void, File>() {

			private ProgressDialog progressDialog;
			
			protected void onPreExecute() {
				super.onPreExecute();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progressDialog = new PrecisionProgressDialog(ReportViewerActivity.this);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage(getString(R.string.reports_generating_retrieving));
						progressDialog.setIndeterminate(true);
						// The spinner cannot be dismissed by the user; it stays until
						// `onPostExecute` runs.
						progressDialog.setCancelable(false);
						progressDialog.show();
					}
				});
			}

			@Override
			protected File doInBackground(Void... params) {
				return retrievePDF();
			}
			
			@Override
			protected void onPostExecute(final File pdf) {
				super.onPostExecute(pdf);
				// Skips dismissing when the activity is already destroyed, and ignores any
				// exception from `dismiss`.
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {}
				}
				// A null file means the download failed or the server answered with status 403;
				// the error message is shown instead.
				if(pdf != null) {
					((PDFView) findViewById(R.id.pdfview)).fromFile(pdf)
					.defaultPage(1)
					.showMinimap(false)
					.swipeVertical(false)
					.enableSwipe(true)
					.load();
				} else {
					displayErrorMessage(null, false, true);
				}
			}
			
		}.execute();
	}
	
	@Override
	public void processLogout(View view) {
		Intent startLogin = new Intent(this, LoginActivity.class);
		startLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startLogin);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
	public void processCancel(View view) {
		finish();
	}

	private File retrievePDF() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(StationConfigSession.getStationDetailsBean().getReportServiceTemplateURL() + getQuery());
			
			connection = (HttpURLConnection)url.openConnection();
			
			// Connecting and reading each give up after 30 seconds, which ends in the exception
			// path and a null result.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			
			// Reading a header makes the connection send the request. A "Status" header of "403"
			// ends the download with no file.
			String statusByHttpURLConnection = connection.getHeaderField("Status");
			if(statusByHttpURLConnection != null) {
				if(statusByHttpURLConnection.equals("403")) {
					return null;
				}
			}
			
			inputStream = connection.getInputStream();
			// The current time in milliseconds makes each download's file name different from the
			// previous one.
			String tempFileName = String.valueOf(System.currentTimeMillis());
			String fileName = MessageFormat.format(pdfFileName, tempFileName);
			
			// Remove previously generated temporary reports
			File[] listFile = new File(getFilesDir().getAbsolutePath()).listFiles();
			// `listFiles` returns null if the directory cannot be listed, in which case no cleanup
			// happens.
			if(listFile != null) {
				for(int i=0, lengthFile = listFile.length; i< lengthFile; i++) {
					if(listFile[i].isFile()) {
						// Deletes every plain file whose name contains the prefix, including the
						// report viewed previously.
						if(listFile[i].getName().contains(pdfSuffix)) {
							listFile[i].delete();
						}
					}
				}
			}
			
			File pdfFile = new File(getFilesDir().getAbsolutePath(), fileName);
			if(pdfFile.exists()) {
				pdfFile.delete();
			}
			
			// `openFileOutput` writes into `getFilesDir()`, the same directory `pdfFile` points
			// to, so the returned `File` names the written data.
			OutputStream outputStream = openFileOutput(fileName, MODE_PRIVATE);
			inputToOutputStream(outputStream, inputStream);
			// Recorded so that printing can reopen this exact file.
			this.pdfGeneratedName = fileName;
			connection.disconnect();
			return pdfFile;
        } catch (Exception e) {
        	// The exception message may contain the request URL with the credentials
        	Log.e("ERRROR", "Report retrieval failed: " + e.getClass().getName());
        } finally {
        	if(inputStream != null) {
        		try {
        			inputStream.close();
        		} catch (Exception e) {}
        	}
        	if(connection != null) {
        		connection.disconnect();
        	}
        }
		// Reached only after an exception, including a failed copy rethrown by
		// `inputToOutputStream`.
		return null;
	}
	
	/**
	 * Copies the stream in 1 KB chunks until `read` returns -1. Any failure is rethrown as a
	 * `RuntimeException` for the caller's catch, and both streams are closed either way.
	 */
	private void inputToOutputStream(OutputStream outputStream, InputStream inputStream) {
		try {
			OutputStream out=new BufferedOutputStream(outputStream);
			byte buf[]=new byte[1024];
			int len;
			while((len=inputStream.read(buf))!=-1){
				out.write(buf,0,len);
			}
			out.close();
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		finally {
			try {
				inputStream.close();
				outputStream.close();
			} catch (Exception e) {}
		}
	}
	/**
	 * The result is appended directly to the template URL, so that URL must already end where the
	 * query string begins.
	 */
	private String getQuery() throws UnsupportedEncodingException {
		// Address the Request Params
		ReportRequestBean request = (ReportRequestBean) getIntent().getSerializableExtra("reportrequest");
		// Because this is a `HashMap`, parameters come out in hash order, not in the order they
		// are added.
		Map<String, String> requestParams = new HashMap<String, String>(10, 1);
		requestParams.put("username", request.getUserName());
		requestParams.put("password", request.getPassword());
		requestParams.put("reportcd", String.valueOf(request.getReportCD()));
		requestParams.put("StoreFrontCD", String.valueOf(request.getStoreFrontCD()));
		requestParams.put("BusinessID", String.valueOf(request.getBusinessID()));
		requestParams.put("BeginDate", String.valueOf(request.getBeginDate()));
		requestParams.put("EndDate", String.valueOf(request.getEndDate()));
		requestParams.put("StationCD", String.valueOf(StationConfigSession.getStationDetailsBean().getLicenseStationCode()));
		CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
		// `EmployeeCD` is sent only when an employee is logged in.
		if (employee != null) {
			requestParams.put("EmployeeCD", String.valueOf(employee.getEmployeeCD()));
		}

		
		StringBuilder result = new StringBuilder();
        boolean first = true;

        for (String key : requestParams.keySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Keys and values are URL-encoded as UTF-8, so a space becomes "+" and "&" becomes
            // "%26".
            result.append(URLEncoder.encode(requestParams.get(key), "UTF-8"));
        }

		return result.toString();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void processPrintPDF(View view) {
		 // Get a PrintManager instance
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		// The print job is titled with the app name followed by " Document".
		printManager.print(getString(R.string.app_name) + " Document",new PrintDocumentAdapter() {
			@Override
			public void onLayout(PrintAttributes oldAttributes,
					PrintAttributes newAttributes,
					CancellationSignal cancellationSignal,
					LayoutResultCallback callback, Bundle metadata) {
				if(cancellationSignal.isCanceled()){
					callback.onLayoutCancelled();
					return;
				}
				// The page count is left unknown, and `true` tells the framework the content
				// changed, so it calls `onWrite`.
				callback.onLayoutFinished(new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
			}
			
			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,CancellationSignal cancellationSignal, WriteResultCallback callback) {
		        InputStream in = null;
		        OutputStream out = null;
		        try {
					in = new FileInputStream(new File(getFilesDir().getAbsolutePath(),pdfGeneratedName));
					out = new FileOutputStream(destination.getFileDescriptor());

		            byte[] buf = new byte[1024];
		            int bytesRead;
		            // Copies the stored PDF byte for byte; the framework receives the document
		            // unchanged.
		            while ((bytesRead = in.read(buf)) > 0) {
		                out.write(buf, 0, bytesRead);
		            }
		            // Reports all pages as written, whatever ranges were requested, because the
		            // whole file was copied.
		            PageRange[] writtenPages = new PageRange[]{PageRange.ALL_PAGES};
					callback.onWriteFinished(writtenPages);
				} catch (FileNotFoundException e) {
					callback.onWriteFailed(e.getMessage());
				} catch (Exception e) {
					callback.onWriteFailed(e.getMessage());
				}
		        finally {
		            try {
		                if (in != null) {
		                    in.close();
		                }
		                if (out != null) {
		                    out.close();
		                }
		            } catch (IOException e) {
		            	// Close failures are only logged; the callback has already reported
		            	// success or failure by this point.
		            	e.printStackTrace();
		            }
		        }
			}
		},null);
		
	}
}
