/*
 * Holds one shared playback controller that runs the media player's prepare and release on a
 * background handler thread and shares one surface texture across texture views. start posts a
 * release and then a prepare. stop clears any queued work and posts a release, so only the newest
 * request runs. The static getters and pause read the current SystemMediaPlayer and return zero or
 * do nothing while it holds no MediaPlayer. The player's callbacks reach the UI through
 * mainHandler, and the video size lands in videoWidth and videoHeight.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import common.util.PlayerHelper;

public class MediaManager implements TextureView.SurfaceTextureListener {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static MediaManager instance;
    /**
     * Wraps surfaceTexture; it is replaced on each prepare, and the old one is released first.
     */
    public static Surface surface = null;
    /**
     * The first texture delivered by onSurfaceTextureAvailable, kept so that later texture views
     * reuse it.
     */
    public static SurfaceTexture surfaceTexture = null;
    /**
     * Receives the kept surface texture when a later view's surface becomes available.
     */
    public static VideoTextureView textureView = null;

    public PlayerBase player;
    /**
     * Created in the constructor with no looper argument, so it binds to the constructing thread's
     * looper; player callbacks are posted here.
     */
    public Handler mainHandler;
    /**
     * Zeroed on each prepare and set again by onVideoSizeChanged.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public MessageHandler handler;

    /**
     * Started in the constructor; all prepare and release work runs in order on its looper.
     */
    public HandlerThread handlerThread = new HandlerThread("MediaManager");


    // Runs on the background thread: 0 = prepare the player, 2 = release it
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clearing the size first means the previous video's dimensions are not reported
                // for the new one.
                videoWidth = 0;
                videoHeight = 0;
                player.prepare();
                // With no texture yet, the player runs without a surface; the first
                // onSurfaceTextureAvailable stores a texture and calls start, which prepares again
                // with it.
                if (surfaceTexture != null) {
                    if (surface != null) {
                        // Releases the previous Surface before wrapping the kept texture again.
                        surface.release();
                    }
                    surface = new Surface(surfaceTexture);
                    ((SystemMediaPlayer) player).mediaPlayer.setSurface(surface);
                }
            } else if (msg.what == 2) {
                SystemMediaPlayer player = (SystemMediaPlayer) MediaManager.this.player;
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.release();
                    // A released player answers no call: until the next prepare there is none.
                    player.mediaPlayer = null;
                }
            }
        }
    }


    public int scaleMode;

    /**
     * The static accessors cast player to SystemMediaPlayer, which the constructor installs; they
     * return 0 while released or before the first prepare.
     */
    public static long getCurrentPosition() {
        SystemMediaPlayer player = (SystemMediaPlayer) getInstance().player;
        if (player.mediaPlayer != null) {
            return player.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public static int getDuration() {
        SystemMediaPlayer player = (SystemMediaPlayer) getInstance().player;
        if (player.mediaPlayer == null) {
            return 0;
        }
        return player.mediaPlayer.getDuration();
    }

    public static void pause() {
        SystemMediaPlayer player = (SystemMediaPlayer) getInstance().player;
        if (player.mediaPlayer != null) {
            player.mediaPlayer.pause();
        }
    }

    /**
     * Delegates to the player, which ignores the call when there is no MediaPlayer.
     */
    public static void seekTo(long time) {
        getInstance().player.seekTo(time);
    }


    public MediaManager() {
        // The thread is started before getLooper, which waits until the thread's looper exists.
        this.handlerThread.start();
        this.handler = new MessageHandler(this.handlerThread.getLooper());
        this.mainHandler = new Handler();
        if (this.player == null) {
            this.player = new SystemMediaPlayer();
        }
    }

    /**
     * Takes effect on the next prepare, which reads the source's looping flag, headers and current
     * value.
     */
    public static void setSource(VideoSource videoSource) {
        getInstance().player.source = videoSource;
    }

    public static Object getCurrentSourceValue() {
        if (getInstance().player.source == null) {
            return null;
        }
        return getInstance().player.source.getCurrentValue();
    }

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /**
     * stop runs first, so a queued prepare is dropped and the release message is handled before
     * this prepare message.
     */
    public void start() {
        stop();
        Message msg = new Message();
        msg.what = 0;
        this.handler.sendMessage(msg);
    }

    public void stop() {
        // Drops pending messages, including a prepare that has not run yet.
        this.handler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = 2;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Ignored while PlayerHelper.getCurrentPlayer() returns null.
        if (PlayerHelper.getCurrentPlayer() != null) {
            Log.i("MediaManager", "onSurfaceTextureAvailable [" + PlayerHelper.getCurrentPlayer().hashCode() + "] ");
            // Keep the first surface texture and reuse it for later views
            if (MediaManager.surfaceTexture == null) {
                MediaManager.surfaceTexture = surfaceTexture;
                start();
                return;
            }
            // Later texture views are given the kept texture instead of their own, so the player
            // keeps rendering without a new prepare.
            textureView.setSurfaceTexture(MediaManager.surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is kept tells TextureView not to release it, so it
        // outlives the view; true only when none is kept.
        return MediaManager.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
