// Stand-in for the YouTube Android Player API (Google's jar is in no registry): the activity base
// class that hosts a YouTubePlayerView. The stand-in player needs nothing from it.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
