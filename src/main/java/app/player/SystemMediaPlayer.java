/*
 * Wraps android.media.MediaPlayer as the PlayerBase used by MediaManager, building a fresh
 * MediaPlayer on each prepare from the current VideoSource. It registers itself for each player
 * callback. Each callback posts a Runnable to MediaManager's mainHandler, where a static notify
 * method forwards the event to PlayerHelper.getCurrentPlayer() if that is not null. The control
 * methods check for a null MediaPlayer because MediaManager's release message sets it to null.
 * Preparation reaches the view either when playback starts for mp3 or wav sources, or at the first
 * rendered video frame.
 */
package app.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.util.Map;

import common.util.PlayerHelper;

public class SystemMediaPlayer extends PlayerBase implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null before the first prepare and after each release by MediaManager.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        try {
            // A new instance is made on each prepare; when the prepare comes through
            // MediaManager.start, the previous one has already been released.
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // source must be set before prepare; its looping flag, headers and current value are
            // all read here.
            this.mediaPlayer.setLooping(this.source.looping);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.setOnSeekCompleteListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            System.out.println("dfsjsdjf== " + MediaPlayer.class.getName());
            // setDataSource(String, Map) is called reflectively to pass the request headers
            MediaPlayer.class.getDeclaredMethod("setDataSource", new Class[]{String.class, Map.class}).invoke(this.mediaPlayer, new Object[]{this.source.getCurrentValue().toString(), this.source.headers});
            // Asynchronous: onPrepared comes later on the looper of the thread that created the
            // player, here MediaManager's background thread, which is why each callback posts to
            // mainHandler.
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The failure is logged and reported as an unknown media error, so the view leaves
            // preparing.
            e.printStackTrace();
            onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * The static notify helpers run on the main thread via mainHandler and do nothing while
     * PlayerHelper.getCurrentPlayer() returns null.
     */
    public static void updateBufferProgress(final int percent) {
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().setBufferProgress(percent);
        }
    }

    public static void notifyError(int what, int extra) {
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().onError(what, extra);
        }
    }

    public static void notifyInfo(int what, int extra) {
        if (PlayerHelper.getCurrentPlayer() == null) {
            return;
        }
        // The rendering start is handled here and never forwarded to onInfo(what, extra).
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The first rendered frame counts as prepared only while the view's playState is 1 or
            // 2; in any other state the event is dropped.
            if (PlayerHelper.getCurrentPlayer().playState == 1 || PlayerHelper.getCurrentPlayer().playState == 2) {
                PlayerHelper.getCurrentPlayer().onPrepared();
                return;
            }
            return;
        }
        PlayerHelper.getCurrentPlayer().onInfo(what, extra);
    }

    public static void notifyCompletion() {
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().onAutoCompletion();
        }
    }

    public static void notifyPrepared() {
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().onPrepared();
        }
    }

    public static void notifySeekComplete() {
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().onSeekComplete();
        }
    }

    public static void notifyVideoSizeChanged() {
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().onVideoSizeChanged();
        }
    }


    @Override
    public void setSpeed(float speed) {
        try {
            // getPlaybackParams needs API 23. An IllegalStateException, or no player since the
            // last release, drops the speed change silently.
            if (this.mediaPlayer == null) {
                return;
            }
            PlaybackParams playbackParams = this.mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(speed);
            this.mediaPlayer.setPlaybackParams(playbackParams);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void seekTo(long time) {
        try {
            // Cast to int: positions beyond 2,147,483,647 ms do not fit. With no player since
            // the last release there is nothing to seek.
            if (this.mediaPlayer != null) {
                // For example, 3,000,000,000 ms becomes -1,294,967,296 after the cast.
                this.mediaPlayer.seekTo((int) time);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // No player since the last release plays nothing.
            return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return true;
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, final int percent) {
        // Runs on the background looper; percent is captured by the posted Runnable and delivered
        // on the main thread.
        MediaManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                SystemMediaPlayer.updateBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SystemMediaPlayer.notifyCompletion();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        MediaManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                SystemMediaPlayer.notifyError(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        MediaManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                SystemMediaPlayer.notifyInfo(what, extra);
            }
        });
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts at once on the background thread, before any view is told.
        mediaPlayer.start();
        // Only values containing "mp3" or "wav", in any case, report preparation here. For
        // example, "clip.MP3" matches. For other sources, the same onPrepared() call comes from the
        // rendering start info.
        if (this.source.getCurrentValue().toString().toLowerCase().contains("mp3") || this.source.getCurrentValue().toString().toLowerCase().contains("wav")) {
            MediaManager.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SystemMediaPlayer.notifyPrepared();
                }
            });
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        MediaManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SystemMediaPlayer.notifySeekComplete();
            }
        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The size is stored directly on the background thread; only the notification is posted to
        // mainHandler.
        MediaManager.getInstance().videoWidth = width;
        MediaManager.getInstance().videoHeight = height;
        MediaManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SystemMediaPlayer.notifyVideoSizeChanged();
            }
        });
    }
}
