// Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain FrameLayout that plays
// nothing. initialize() answers onInitializationSuccess, posted to the main looper, with this
// view's one player, which keeps the video id it is asked to load and its style.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Player player = new Player();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    private static final class Player implements YouTubePlayer {
        private String videoId;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private PlayerStateChangeListener stateChangeListener;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateChangeListener = listener;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public String getVideoId() {
            return videoId;
        }

        @Override
        public PlayerStyle getPlayerStyle() {
            return style;
        }
    }
}
