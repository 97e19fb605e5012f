// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (download-only jar, not on Maven Central).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
