/*
 * Builds a chooser intent that lets the user pick an image or video through any installed app, and
 * turns the returned result into a file path. getPickImageIntent uses addIntentsToList to make one
 * package-targeted copy of an ACTION_PICK intent for each resolving activity.
 * getImagePathFromResult treats a result with no usable data as a camera shot stored in a temp
 * file in the external cache. It then looks up the file path through getRealPathFromURI.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.calnono.pos.handheld.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerUtil {

  private static final String TAG = "ImagePicker";

  private static final String TEMP_IMAGE_NAME = "tempImage";

  private static final int DEFAULT_MIN_WIDTH_QUALITY = 400;// min pixels
  public static int minWidthQuality = DEFAULT_MIN_WIDTH_QUALITY;

  /**
   * Values for getPickImageIntent's mediaTypes argument. Any other value is treated like
   * MEDIATYPE_ALL.
   */
  public static int MEDIATYPE_IMAGE = 1;
  public static int MEDIATYPE_VIDEO = 2;
  public static int MEDIATYPE_ALL = 0;

  public static Intent getPickImageIntent(Context context) {
    // The literal 0 equals MEDIATYPE_ALL, so this asks for both images and videos.
    return getPickImageIntent(context, 0);
  }

  public static Intent getPickImageIntent(Context context, int mediaTypes) {
    Intent chooserIntent = null;

    List<Intent> intentList = new ArrayList<>();

    Intent pickIntent = new Intent(Intent.ACTION_PICK);

    if (mediaTypes == MEDIATYPE_ALL) {
      pickIntent.setType("image/* video/*");
    } else if (mediaTypes == MEDIATYPE_IMAGE) {
      pickIntent.setType("image/*");
    } else if (mediaTypes == MEDIATYPE_VIDEO) {
      pickIntent.setType("video/*");
    } else {
      pickIntent.setType("image/* video/*");
    }

    // Returns the same list it was given, filled with one copy of pickIntent for each app that can
    // handle it.
    List<Intent> otherImageIntents = addIntentsToList(context, intentList, pickIntent);
    // When no app resolves the intent, this method returns null, so callers must check before
    // starting it. Otherwise the last copy becomes the chooser's main intent and the rest are
    // offered as extra choices. With three apps, for example, the third is the main intent and the
    // other two are extras.
    if (otherImageIntents.size() > 0) {
      //get the actual chooser intent
      chooserIntent = Intent.createChooser(otherImageIntents.remove(otherImageIntents.size() - 1),
                                           context.getString(R.string.setup_station_dual_screen_file_choose));

      // add all the other intents
      chooserIntent.putExtra(
        Intent.EXTRA_INITIAL_INTENTS,
        otherImageIntents.toArray(new Parcelable[]{}));
    }

    return chooserIntent;
  }

  private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
    for (ResolveInfo resolveInfo : resInfo) {
      String packageName = resolveInfo.activityInfo.packageName;
      Intent targetedIntent = new Intent(intent);
      targetedIntent.setPackage(packageName);
      list.add(targetedIntent);
      Log.d(TAG, "Intent: " + intent.getAction() + " package: " + packageName);
    }
    return list;
  }

  public static String getImagePathFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
    Log.d(TAG, "getImageFromResult, resultCode: " + resultCode);

    File imageFile = getTempFile(context);

    // Any result other than RESULT_OK returns this empty string.
    String selectedImage = "";

    if (resultCode == Activity.RESULT_OK) {
      Uri selectedImageUri;
      // The result counts as a camera shot when there is no intent or no data, or when its URI
      // contains the temp file path. The image is then read from the temp file.
      boolean isCamera = (imageReturnedIntent == null ||
        imageReturnedIntent.getData() == null  ||
        imageReturnedIntent.getData().toString().contains(imageFile.toString()));

      if(isCamera) {     /*** CAMERA ***/
        selectedImageUri = Uri.fromFile(imageFile);
      } else {            /*** ALBUM ***/
        selectedImageUri = imageReturnedIntent.getData();
      }
      // The media store path is used when there is one, otherwise the URI path. If the external
      // storage root appears in the result, everything before it is cut off. For example,
      // "/root/storage/emulated/0/a.jpg" becomes "/storage/emulated/0/a.jpg".
      String realPath = getRealPathFromURI(context, selectedImageUri);
      selectedImage = realPath != null ? realPath : selectedImageUri.getPath();

      if(selectedImage.contains(android.os.Environment.getExternalStorageDirectory().getAbsolutePath())) {
        selectedImage = selectedImage.substring(selectedImage.indexOf(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()));
      }

      Log.d(TAG, "selectedImage: " + selectedImage);
    }

    return selectedImage;
  }

  /**
   * Returns the media store DATA column of the first row. It returns null when the query gives no
   * cursor, lacks that column or has no rows. The cursor is closed on every path, including
   * exceptions.
   */
  public static String getRealPathFromURI(Context context, Uri contentURI) {
    Cursor cursor = null;
    try {
      String[] proj = { MediaStore.Images.Media.DATA };
      cursor = context.getContentResolver().query(contentURI, proj, null, null, null);
      if (cursor == null) {
        return null;
      }
      int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
      if (column_index < 0 || !cursor.moveToFirst()) {
        return null;
      }
      return cursor.getString(column_index);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private static File getTempFile(Context context) {
    // The name never changes, so every call points at the same file. Missing parent directories
    // are created.
    File imageFile = new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
    imageFile.getParentFile().mkdirs();
    return imageFile;
  }

}
