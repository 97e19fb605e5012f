/*
 * Downloads .mp4 videos from URLs into the app's private files directory on a fixed thread pool,
 * and deletes saved .mp4 files that are no longer wanted. queueVideo checks a URL, takes its last
 * path segment as the file name, and hands it to a RetrieveVideos task. That task normalises the
 * name further, skips the download when a non-empty file of that name already exists, and
 * otherwise streams the URL into the file. deleteUnusedVideoFiles rebuilds the same names from a
 * set of URLs to decide which files to keep. The Context supplies the storage location for both
 * paths, so every name must be derived the same way in each.
 */
package com.calnono.pos.cloud.video;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloaderExecutor {

    /**
     * MessageFormat pattern for the saved name; with "{0}" the result is just the normalised name
     * passed in.
     */
    private String videoFileName = "{0}";
    private ExecutorService executorService;
    private Context context;

    // Use the default five-thread executor
    public VideoDownloaderExecutor(Context context) {
        // Tasks beyond the five busy threads wait in the executor's unbounded queue rather than
        // being rejected.
        executorService = Executors.newFixedThreadPool(5);
        this.context = context;
    }

    // Allow for setting of the executor thread count
    public VideoDownloaderExecutor(Context context, int numberOfThreads) {
        // Executors throws IllegalArgumentException when numberOfThreads is zero or negative.
        executorService = Executors.newFixedThreadPool(numberOfThreads);
        this.context = context;
    }

    /**
     * Returns without queueing for a null URL, a trimmed length of 4 or less, no slash, a trailing
     * slash, or a URL not ending in ".mp4" (any case). The download runs later on a pool thread,
     * so the file may not exist yet when this returns.
     */
    public void queueVideo(String videoURL) {
        try {
            String fileName;
            if (videoURL == null || videoURL.trim().length() <= 4) {
                return;
            }
            int lastSlashPos = videoURL.lastIndexOf("/");
            if (lastSlashPos < 0 || lastSlashPos + 1 >= videoURL.length()) {
                return;
            }
            // The suffix test runs on the untrimmed URL, so a URL with trailing whitespace is not
            // queued.
            if (videoURL.toLowerCase().endsWith(".mp4")) {
                fileName = videoURL.trim().substring(lastSlashPos + 1).toLowerCase().replaceAll("%20", "");
                // Repeated URLs are not filtered here; each call submits a new task, and a later
                // task skips the download if it finds a non-empty file.
                executorService.execute(new RetrieveVideos(fileName, videoURL));
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    public void deleteUnusedVideoFiles(Set<String> setVideoURL, Context context) {
        Set<String> setVideoFileNames = new HashSet<String>();
        if (setVideoURL != null) {
            for (String videoURL : setVideoURL) {
                if (videoURL == null || videoURL.trim().length() <= 4) {
                    continue;
                }
                int lastSlashPos = videoURL.lastIndexOf("/");
                if (lastSlashPos < 0 || lastSlashPos + 1 >= videoURL.length()) {
                    continue;
                }
                if (videoURL.toLowerCase().endsWith(".mp4")) {
                    // Same derivation as queueVideo and formatFileName, so a kept URL maps to the
                    // exact file name that was saved.
                    String videoFile = videoURL.trim().substring(lastSlashPos + 1).toLowerCase().replaceAll("%20", "").replace(" ", "-");
                    setVideoFileNames.add(videoFile);
                }
            }
        }

        // Uses the context argument, not the field set in the constructor.
        File filesDir = context.getFilesDir();
        File[] aVideoFiles = filesDir.listFiles();
        for (int x = 0; x < aVideoFiles.length; x++) {
            String fileName = aVideoFiles[x].getName();
            // The suffix check ignores case, but the set lookup is case-sensitive; the kept names
            // are lowercased to match the names the downloader saves.
            if (fileName.toLowerCase().endsWith(".mp4") && !setVideoFileNames.contains(fileName)) {
                Log.e("REMOVING UNUSED MP4", fileName);
                // The boolean result of delete is not checked, so a failed delete leaves the file
                // in place without notice.
                aVideoFiles[x].delete();
            }
        }
    }

    /**
     * Streams the URL body into fileName in 1024-byte chunks. On any exception it deletes the
     * file, so a partial download never passes retrieveVideo's "exists and non-empty" check, and a
     * later queueing retries it.
     */
    private void loadVideoFromUrlAndSaveToFileSystem(String fileName, String videoURL) {
        FileOutputStream fos = null;
        DataInputStream dis = null;
        InputStream iStream = null;

        try {
            URL url = new URL(videoURL);
            iStream = url.openStream();
            dis = new DataInputStream(iStream);

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length;

            // MODE_PRIVATE truncates any existing file of this name before writing.
            fos = context.openFileOutput(fileName, context.MODE_PRIVATE);
            // read returns -1 at end of stream; with a non-empty buffer it blocks rather than
            // returning 0.
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            // Closing here lets a failure during close reach the catch and remove the file. The
            // finally block repeats the closes for the error path.
            dis.close();
            fos.close();
        } catch (Exception e) {
            context.deleteFile(fileName);
            Log.e("Error: ", e.getMessage());
        } finally {
            closeQuietly(dis);
            closeQuietly(iStream);
            closeQuietly(fos);
        }
    }

    /**
     * Swallows close failures so that one bad close does not stop the remaining streams from being
     * closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Pool task for one download. It uses the outer context and videoFileName.
     */
    private class RetrieveVideos implements Runnable {

        private String fileName;
        private String videoURL;

        public RetrieveVideos(String fileName, String videoURL) {
            this.fileName = fileName;
            this.videoURL = videoURL;
        }

        @Override
        public void run() {
            retrieveVideo();
        }

        /**
         * Turns slashes into underscores and spaces into dashes, then lowercases. Null gives "".
         * Example: "my clip.mp4" becomes "my-clip.mp4".
         */
        private String formatFileName(String fileName) {
            if (fileName != null) {
                fileName = fileName.replace("/", "_").replace(" ", "-");
                fileName = fileName.toLowerCase();

                return fileName;
            } else {
                return "";
            }
        }

        private String retrieveVideo() {
            if (fileName == null || fileName.trim().length() == 0) {
                return null;
            }
            // Normalising again and lowercasing again change nothing on a name that is already
            // normalised, so the doubled steps give the same result.
            fileName = formatFileName(fileName);
            String formattedFileName = MessageFormat.format(videoFileName, formatFileName(fileName));
            formattedFileName = formattedFileName.toLowerCase().replaceAll("%20", "");
            File file = new File(context.getFilesDir(), formattedFileName);

            // A zero-length file counts as missing and is downloaded again.
            if (file.exists() && file.length() > 0) {
                return formattedFileName;

            } else {// File doesn't exist or is empty, must be downloaded.
                loadVideoFromUrlAndSaveToFileSystem(formattedFileName, videoURL);
            }
            return null;
        }
    }
}
