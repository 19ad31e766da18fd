// Stand-in for the YouTube Android Player API: the player interface and its nested types, with
// only the members the app uses plus two read-backs, getVideoId() and getPlayerStyle().
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlayerStyle(PlayerStyle style);

    /** Stand-in read-back: the id last given to loadVideo, or null. */
    String getVideoId();

    /** Stand-in read-back: the style last set (DEFAULT until one is set). */
    PlayerStyle getPlayerStyle();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        DEFAULT,
        CHROMELESS
    }

    enum ErrorReason {
        UNKNOWN
    }
}
