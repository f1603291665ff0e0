/*
 * Abstract player view that connects its layout's controls to a shared playback engine held in
 * MediaManager. It tracks playback as numeric states: 0 normal, 1 preparing, 2 set up, 3 playing,
 * 5 paused, 6 completed and 7 error. A 300 ms timer mirrors these states on a percentage seek bar
 * and two time labels. A subclass supplies only the layout id; initViews inflates it, looks up the
 * controls and installs click, seek-bar and touch listeners. Playback starts through startVideo or
 * setUp, which hand a VideoSource to MediaManager, and onPrepared, onCompletion, onError and
 * onVideoSizeChanged are the public entry points that move the state on. Static fields hold the
 * playlist, index and host context for every instance, so fullscreen and tiny copies built by
 * reflection share one queue, while PlayerHelper records which instance is current and which is
 * the window copy.
 */
package app.player;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.player.gesture.SwipeGestureDetector;
import app.video.model.VideoItem;
import common.util.PlayerHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The class implements the click, seek-bar and touch listener interfaces itself, so one instance
 * receives the events of every control it registers in initViews and tells them apart by view id
 * or by the SeekBar argument.
 */
@SuppressLint({"ResourceType"})
public abstract class VideoPlayerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    // Orientation restored when window copies are removed and on completion. initViews overwrites
    // it with the activity's requested orientation when a newly built view is already the current
    // player with the engine's source.
    public static int portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // Static playback context. Every instance, including fullscreen and tiny copies, reads and
    // writes the same file, item, index and list, so a next or previous press on any of them moves
    // the shared queue.
    public static File currentFile;
    // Timestamp of the last back press or window switch. handleBackPress and releaseAllVideos use
    // it as a 100 ms guard: both do nothing while less than 100 ms have passed since it was
    // stamped.
    public static long lastBackPressTime;
    public static Context appContext;
    public static VideoItem currentItem;
    // Index into playlist of the item being played. playNextVideo and the previous button move it,
    // and both keep it within 0 and size minus one.
    public static int currentIndex;
    // When true, onAutoCompletion releases playback instead of moving on to the next playlist
    // item.
    public static boolean singleVideoPlay;
    public static ArrayList<VideoItem> playlist;
    public static int itemPosition;
    // Speed multiplier kept across speed dialogs. It is reset to 1 whenever another item is
    // started through next, previous or single-video completion.
    public static float playbackSpeed = 1.0f;
    // Stored by setVideoImageDisplayType, which then asks the texture view for a new layout pass.
    public static int videoImageDisplayType;
    public ImageView previousButton;
    // Pinch zoom and pan: scaleDetector updates scaleFactor, the swipe detector adds to translateX
    // and translateY, and onTouch turns both into videoMatrix for the texture view.
    public ScaleGestureDetector scaleDetector;
    public Matrix videoMatrix;
    // Flipped by the rotate button and set by onVideoSizeChanged. The rotate handler chooses the
    // next orientation from its value before the flip.
    public boolean isPortrait = true;
    public ImageView playPauseButton, volumeOnButton, volumeOffButton, screenshotButton, moreButton, nextButton,
            touchForwardView, touchRewindView, rewindIconView, forwardIconView, speedButton, rotateButton;
    // One shared listener is passed to requestAudioFocus in startVideo and to abandonAudioFocus in
    // onCompletion; the abandon call only matches the request when it gets the same object. A
    // permanent loss releases all players. A transient loss clicks the current player's start
    // button, which the click handler treats as a pause while the state is 3.
    public static AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Regaining focus takes no action, so a pause caused by a transient loss is
                    // not undone automatically.
                    if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            releaseAllVideos();
                            Log.d("VideoViewPlayer", "AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            // An engine in an invalid state can throw here; the exception is only
                            // logged, so the focus callback returns normally.
                            try {
                                VideoPlayerView player = PlayerHelper.getCurrentPlayer();
                                // Acts only when the current player is playing (3): one click pauses.
                                if (player != null && player.playState == 3) {
                                    player.startButton.performClick();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            Log.d("VideoViewPlayer", "AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
                        }
                    }
                }
            };
    // The seek bar is handled as a percentage. Time is mapped as duration * progress / 100,
    // completion sets 100, and the secondary progress shows the buffered part.
    public SeekBar bottomSeekBar;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ViewGroup bottomLayout;
    public ViewGroup surfaceContainer;
    // Pan offsets accumulated by SwipeListener. onTouch clamps them so the zoomed frame keeps
    // covering the view.
    public float translateX = 0;
    public float translateY = 0;
    // The tiny window copy uses 0 and the fullscreen copy uses 2; the value is -1 until
    // setUpWithScreenType assigns one. onMeasure, the swipe gestures and the back handling all
    // branch on it, and value 3 is also tested in places.
    public int screenType = -1;
    // Current state code; onPlayerEvent lists the codes that have handlers. It stays -1 until a
    // state method or setUp first runs.
    public int playState = -1;
    // Read by onMeasure. While either dimension is 0, the view measures like a plain FrameLayout.
    public int videoWidth = 0;
    // Zoom factor. ScaleListener multiplies it by each pinch step and clamps it to 0.1..4.
    public float scaleFactor = 1.000f;
    // Copied into MediaManager by startVideo. releaseAllVideos resets only the manager's copy, to
    // 1.
    public int scaleMode = -1;
    public int videoHeight = 0;
    public ViewGroup topLayout;
    // Which kind of swipe the current surface drag became. All three flags are cleared on
    // ACTION_DOWN, and at most one is chosen per drag in onTouch.
    public boolean isVolumeSwipe;
    public boolean isProgressSwipe;
    public int screenWidth;
    public int screenHeight;
    public boolean isBrightnessSwipe;
    // Touch-down coordinates. ACTION_MOVE measures swipe distances from them, and downX also
    // decides between the left (brightness) and right (volume) halves.
    public float downX;
    public float downY;
    // True from ACTION_DOWN to ACTION_UP on the surface, and cleared by two-finger moves. While it
    // is set, onProgress leaves the seek bar untouched.
    public boolean isSeeking;
    // startPosition is the playback position when a horizontal swipe starts. seekPosition is that
    // position plus the swipe offset, and it is applied on ACTION_UP.
    public long startPosition;
    public long seekPosition;
    public AudioManager audioManager;
    // Volume index and brightness (on a 0..255 scale) at the start of a vertical swipe; each move
    // adds a delta to these starting values.
    public int startVolume;
    public float startBrightness;
    public VideoSource currentSource;
    // startProgressTimer creates a new timer and task each time, and cancelTimers cancels them. A
    // cancelled Timer cannot be scheduled again, which is why a new one is built on every start.
    public Timer progressTimer;
    public ProgressTask progressTask;
    // Position in ms that the next restoreSavedProgress seeks to. It is then cleared, so later
    // prepares fall back to the saved progress.
    public long seekOnStart = 0;
    // Seek-bar percentage just chosen by dragging. onProgress discards timer ticks below it until
    // playback reaches it, then sets it back to -1.
    public int pendingSeekProgress = -1;
    // Set by setUpWithScreenType when another instance of screen type 3 is current and the engine
    // is playing the same source value.
    public boolean pendingResume = false;
    // Degrees applied to the texture view in onVideoSizeChanged; 0 leaves the view's rotation as
    // it is.
    public int rotation = 0;
    public SwipeGestureDetector gestureDetector;
    public static VideosListActivty hostActivity;
    public static boolean allowMobileData;

    // Layout inflated by initViews. It must contain every id that initViews looks up, because
    // listeners are attached to the found views without null checks.
    public abstract int getLayoutId();

    // Both constructors build the controls at once, so getLayoutId runs before any subclass field
    // initializers. The Context-only constructor is the one that startWindowFullscreen and
    // startWindowTiny look up by reflection, so every subclass must keep it public.
    public VideoPlayerView(Context context) {
        super(context);
        this.initViews(context);
    }

    public VideoPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
    }

    // Writes the static context that next, previous, the more menu and sharing read. Call it
    // before those controls are used; they dereference playlist, appContext and currentFile
    // without checks.
    public void initGlobals(
            VideoItem videoItem,
            ArrayList<VideoItem> list,
            int index,
            boolean singleVideoPlay,
            File file,
            int itemPosition,
            Context context,
            VideosListActivty videoListActivty
    ) {
        VideoPlayerView.currentIndex = index;
        VideoPlayerView.playlist = list;
        VideoPlayerView.singleVideoPlay = singleVideoPlay;
        VideoPlayerView.currentFile = file;
        VideoPlayerView.itemPosition = itemPosition;
        VideoPlayerView.appContext = context;
        VideoPlayerView.currentItem = videoItem;
        VideoPlayerView.hostActivity = videoListActivty;
    }

    // Returns true when the press was used to leave a window state, and false when the caller
    // should handle it itself. With a window copy present: if the current player still holds the
    // engine's source, playback returns to that view and then moves into the tiny window;
    // otherwise everything is released. Without a copy, a current player in tiny (0) or fullscreen
    // (2) mode is collapsed and the engine released.
    public static boolean handleBackPress() {
        Log.i("VideoViewPlayer", "backPress");
        // Example: a press 60 ms after startWindowFullscreen stamped the time returns false and
        // changes nothing.
        if (System.currentTimeMillis() - VideoPlayerView.lastBackPressTime < 100L) {
            return false;
        }
        if (PlayerHelper.windowPlayer != null) {
            // Stamping first also makes any releaseAllVideos call in the next 100 ms a no-op.
            VideoPlayerView.lastBackPressTime = System.currentTimeMillis();
            if (PlayerHelper.currentPlayer.currentSource.hasValue(MediaManager.getInstance().player.source.getCurrentValue())) {
                VideoPlayerView player = PlayerHelper.currentPlayer;
                // The hook gets 8 when the current view is tiny and 9 otherwise; then playback
                // moves back onto the current view.
                player.onPlayStateChanged(player.screenType == 0 ? 8 : 9);
                PlayerHelper.currentPlayer.playOnThisView();
                PlayerHelper.currentPlayer.onPlayStateChanged(8);
                PlayerHelper.currentPlayer.onPlayStateChanged(9);
                PlayerHelper.currentPlayer.removeFullscreenAndTinyViews();
                PlayerHelper.currentPlayer.startWindowTiny();
            } else {
                releaseMediaPlayer();
            }
            return true;
        } else {
            VideoPlayerView player = PlayerHelper.currentPlayer;
            if (player != null && (player.screenType == 2 || player.screenType == 0)) {
                VideoPlayerView.lastBackPressTime = System.currentTimeMillis();
                PlayerHelper.currentPlayer.onPlayStateChanged(8);
                PlayerHelper.currentPlayer.onPlayStateChanged(9);
                PlayerHelper.currentPlayer.removeFullscreenAndTinyViews();
                PlayerHelper.currentPlayer.startWindowTiny();
                // After the window views collapse, the engine is stopped and every player
                // released, so playback ends on this path.
                releaseMediaPlayer();
                return true;
            }
        }
        return false;
    }

    // Undoes startWindowFullscreen's changes to the window. It shows the support action bar again
    // without animation, if there is one, and clears the fullscreen flag.
    @SuppressLint({"RestrictedApi"})
    public static void clearFullscreenFlag(Context context) {
        if (PlayerHelper.getCompatActivity(context) != null) {
            ActionBar actionBar = PlayerHelper.getCompatActivity(context).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
        PlayerHelper.getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Does nothing within 100 ms of lastBackPressTime. Otherwise it releases every player, resets
    // the manager's scale mode to 1 and stops the engine.
    public static void releaseAllVideos() {
        if (System.currentTimeMillis() - lastBackPressTime > 100L) {
            Log.d("VideoViewPlayer", "releaseAllVideos");
            PlayerHelper.releaseAllPlayers();
            MediaManager.getInstance().scaleMode = 1;
            MediaManager.getInstance().stop();
        }
    }

    // Takes the scrolling container. A current player already in the tiny window (0), or one that
    // is not a direct child of the container, is left alone. An idle player (-1) has its window
    // views removed and everything released. Any other state moves it into the tiny window.
    public static void onParentScroll(View view) {
        if (PlayerHelper.getCurrentPlayer() == null || PlayerHelper.getCurrentPlayer().screenType == 0) {
            return;
        }
        VideoPlayerView currentPlayer = PlayerHelper.getCurrentPlayer();
        // view must be a ViewGroup, and indexOfChild only finds direct children, so a player
        // nested deeper is ignored.
        if (((ViewGroup) view).indexOfChild(currentPlayer) == -1) {
            return;
        }
        if (currentPlayer.playState == -1) {
            currentPlayer.removeFullscreenAndTinyViews();
            releaseAllVideos();
        } else {
            currentPlayer.startWindowTiny();
        }
    }

    // Acts only while the current player is tiny (0). If the view with viewId inside view holds
    // the engine's current source, it delegates to handleBackPress.
    public static void autoPlayWhenVisible(View view, int viewId) {
        if (PlayerHelper.getCurrentPlayer() == null || PlayerHelper.getCurrentPlayer().screenType != 0) {
            return;
        }
        VideoPlayerView player = view.findViewById(viewId);
        if (player == null) {
            return;
        }
        if (player.currentSource.hasValue(MediaManager.getCurrentSourceValue())) {
            handleBackPress();
        }
    }

    // Pauses the current player unless its state is 0, 6 or 7. The view state is set to 5 before
    // the engine is paused.
    public static void pauseCurrent() {
        if (PlayerHelper.getCurrentPlayer() == null) {
            return;
        }
        VideoPlayerView currentPlayer = PlayerHelper.getCurrentPlayer();
        int state = currentPlayer.playState;
        if (state != 6 && state != 0 && state != 7) {
            currentPlayer.onStatePause();
            MediaManager.pause();
        }
    }

    // Uses the same state filter as pauseCurrent. It restarts the platform MediaPlayer directly,
    // so the engine's player must be a SystemMediaPlayer or the cast throws.
    public static void resumeCurrent() {
        if (PlayerHelper.getCurrentPlayer() == null) {
            return;
        }
        VideoPlayerView currentPlayer = PlayerHelper.getCurrentPlayer();
        int state = currentPlayer.playState;
        if (state != 6 && state != 0 && state != 7) {
            currentPlayer.onStatePlaying();
            SystemMediaPlayer player = (SystemMediaPlayer) MediaManager.getInstance().player;
            // With no player since the last release there is nothing to restart.
            if (player.mediaPlayer != null) {
                player.mediaPlayer.start();
            }
        }
    }

    // Needs a current player, because it is dereferenced without a check. Window views go first,
    // then the engine stops and every player is released.
    public static void releaseMediaPlayer() {
        PlayerHelper.currentPlayer.removeFullscreenAndTinyViews();
        MediaManager.getInstance().stop();
        PlayerHelper.releaseAllPlayers();
    }

    // Rotation in degrees for the shared texture view; ignored while no texture view exists.
    public static void setTextureViewRotation(int rotation) {
        VideoTextureView videoTextureView = MediaManager.textureView;
        if (videoTextureView != null) {
            videoTextureView.setRotation(rotation);
        }
    }

    public static void setVideoImageDisplayType(int displayType) {
        VideoPlayerView.videoImageDisplayType = displayType;
        TextureView textureView = MediaManager.textureView;
        if (textureView != null) {
            textureView.requestLayout();
        }
    }

    // Replaces the engine's backend. resumeCurrent and the resume branch of onClick cast it to
    // SystemMediaPlayer.
    public static void setMediaInterface(PlayerBase mediaInterface) {
        MediaManager.getInstance().player = mediaInterface;
    }

    // Hook that onClick calls in place of starting a remote source when Wi-Fi is off and
    // allowMobileData is false; empty here.
    public void showNetworkWarning() {
    }

    // Pulls playback back from the window copy. It copies that copy's state, removes the window
    // views (which detaches the shared texture view from them) and reattaches the texture view
    // here. windowPlayer must be non-null on entry.
    public void playOnThisView() {
        Log.i("VideoViewPlayer", "playOnThisJzvd  [" + this.hashCode() + "] ");
        this.playState = PlayerHelper.windowPlayer.playState;
        removeFullscreenAndTinyViews();
        setState(this.playState);
        addTextureView();
    }

    // Builds a PNG path in a folder under external storage, creating the folder on first use, and
    // returns null when the folder cannot be made. The name embeds a dd-MM-yyyy_HH:mm:ss stamp, so
    // two captures within the same second get the same path.
    private File getOutputMediaFile() {
        String name = Environment.getExternalStorageDirectory().getAbsolutePath();
        File storageDir = new File(name + "/VideoScreen");

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss").format(new Date());
        String fileName = " ScreenVideo_" + timeStamp + ".png";

        return new File(storageDir.getPath() + File.separator + fileName);
    }

    // Order matters: other players are released first, and a fresh texture view is created and
    // attached here before the engine gets the source. This view becomes current only after it
    // enters state 1. The method also requests transient audio focus, keeps the screen on and sets
    // window brightness to full.
    public void startVideo() {
        PlayerHelper.releaseAllPlayers();
        Log.d("VideoViewPlayer", "startVideo [" + this.hashCode() + "] ");
        setUpTextureView();
        addTextureView();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(
                onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        );
        PlayerHelper.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MediaManager.setSource(currentSource);
        MediaManager.getInstance().scaleMode = scaleMode;
        onStatePreparing();
        PlayerHelper.currentPlayer = this;
        // Full window brightness. A brightness swipe later reads this value, scaled to 255, as its
        // starting point.
        WindowManager.LayoutParams attributes = PlayerHelper.getWindow(getContext()).getAttributes();
        attributes.screenBrightness = 1;
        PlayerHelper.getWindow(getContext()).setAttributes(attributes);
    }

    // Builds a second instance of the same subclass through its Context constructor and adds it
    // over the activity content under the fullscreen id. The copy gets the source with type 2, the
    // current state and the shared texture view, becomes windowPlayer and locks to sensor
    // landscape, while this view drops to state 0. Any older fullscreen copy is removed first, so
    // only one exists at a time.
    public void startWindowFullscreen() {
        Log.i("VideoViewPlayer", "startWindowFullscreen  [" + this.hashCode() + "] ");
        Context context = getContext();
        if (PlayerHelper.getCompatActivity(context) != null) {
            ActionBar actionBar = PlayerHelper.getCompatActivity(context).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        PlayerHelper.getWindow(context).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup viewGroup = PlayerHelper.getActivity(getContext()).findViewById(android.R.id.content);
        View oldFullscreen = viewGroup.findViewById(R.id.jz_fullscreen_id);
        if (oldFullscreen != null) {
            viewGroup.removeView(oldFullscreen);
        }
        // A view can have only one parent, so the texture view must leave this surface before the
        // copy's addTextureView adds it, or addView throws.
        surfaceContainer.removeView(MediaManager.textureView);
        try {
            Constructor<VideoPlayerView> constructor = (Constructor<VideoPlayerView>) this.getClass().getConstructor(Context.class);
            VideoPlayerView videoPlayer = constructor.newInstance(this.getContext());
            videoPlayer.setId(R.id.jz_fullscreen_id);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            viewGroup.addView(videoPlayer, layoutParams);
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            videoPlayer.setUpWithScreenType(this.currentSource, 2);
            videoPlayer.setState(this.playState);
            videoPlayer.addTextureView();
            PlayerHelper.windowPlayer = videoPlayer;
            PlayerHelper.setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            this.onStateNormal();
            // Carries over the buffered amount so the copy's seek bar does not start empty.
            videoPlayer.bottomSeekBar.setSecondaryProgress(this.bottomSeekBar.getSecondaryProgress());
            videoPlayer.startProgressTimer();
            // Stamped so a back press or releaseAllVideos within the next 100 ms is ignored.
            VideoPlayerView.lastBackPressTime = System.currentTimeMillis();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Follows the same reflection steps as startWindowFullscreen, but places a fixed-size copy in
    // the bottom-right corner with screen type 0. In states 0, 6 and 7 it only notifies the hook
    // with 9 and returns.
    public void startWindowTiny() {
        Log.i("VideoViewPlayer", "startWindowTiny  [" + this.hashCode() + "] ");
        this.onPlayStateChanged(9);
        if (this.playState == 0 ||
                this.playState == 7 ||
                this.playState == 6) {
            return;
        }
        ViewGroup viewGroup = PlayerHelper.getActivity(getContext()).findViewById(android.R.id.content);
        View oldTiny = viewGroup.findViewById(R.id.jz_tiny_id);
        if (oldTiny != null) {
            viewGroup.removeView(oldTiny);
        }
        // Detached before the copy attaches it, for the same single-parent reason.
        surfaceContainer.removeView(MediaManager.textureView);
        try {
            Constructor<VideoPlayerView> constructor = (Constructor<VideoPlayerView>) this.getClass().getConstructor(Context.class);
            VideoPlayerView videoPlayer = constructor.newInstance(this.getContext());
            videoPlayer.setId(R.id.jz_tiny_id);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (int) this.getResources().getDimension(R.dimen.tiny_window_width),
                    (int) this.getResources().getDimension(R.dimen.tiny_window_height)
            );
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            viewGroup.addView(videoPlayer, layoutParams);
            videoPlayer.setUpWithScreenType(this.currentSource, 0);
            videoPlayer.setState(this.playState);
            videoPlayer.addTextureView();
            PlayerHelper.windowPlayer = videoPlayer;
            this.onStateNormal();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    // Loads a new source on this view with position in ms. The state becomes 2 and both bars are
    // seeded, then restoreSavedProgress runs before the engine gets the source. With position 0
    // that means the saved progress for the current source, if any, is used. While a window copy
    // exists, the current player's source is replaced too, so both refer to the new item.
    public void setUp(VideoSource videoSource, long position) {
        this.playState = 2;
        this.seekOnStart = position;
        this.currentSource = videoSource;
        int progress = (int) position;
        this.bottomSeekBar.setProgress(progress);
        this.bottomSeekBar.setSecondaryProgress(progress);
        this.restoreSavedProgress();
        if (PlayerHelper.windowPlayer != null && PlayerHelper.currentPlayer != null) {
            PlayerHelper.currentPlayer.currentSource = videoSource;
        }
        MediaManager.setSource(videoSource);
        MediaManager.getInstance().start();
    }

    // An explicit seekOnStart wins and is used only once. Otherwise the position stored under
    // "newVersion:" plus the source value in the JZVD_PROGRESS preferences is used, and a stored 0
    // means no seek. currentSource must be set.
    public void restoreSavedProgress() {
        if (this.seekOnStart != 0L) {
            MediaManager.seekTo(this.seekOnStart);
            this.seekOnStart = 0;
            return;
        }
        Context context = this.getContext();
        Object currentValue = this.currentSource.getCurrentValue();
        long savedProgress = context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE)
                .getLong("newVersion:" + currentValue.toString(), 0L);
        if (savedProgress != 0L) {
            MediaManager.seekTo(savedProgress);
        }
    }

    // Hook called with event codes around transitions, such as 8 and 9 when leaving fullscreen, 5
    // after a seek-bar drag, and 11 and 12 after volume and progress swipes; empty here.
    public void onPlayStateChanged(int playerState) {
    }

    // Feedback hooks for subclasses. The percentages passed are not clamped, so a long swipe can
    // report values below 0 or above 100.
    public void onVolumeChanged(float deltaY, int volumePercent) {
    }

    public void onBrightnessChanged(int brightnessPercent) {
    }

    public void onProgressSwipeEnd() {
    }

    public void onVolumeSwipeEnd() {
    }

    public void onBrightnessSwipeEnd() {
    }

    // A value of 38 or -38 in either argument, or an extra of -19, is only logged. Any other error
    // moves to state 7 and also stops the engine when this view is current and holds the engine's
    // source.
    public void onError(int what, int extra) {
        Log.e("VideoViewPlayer", "onError " + what + " - " + extra + " [" + this.hashCode() + "] ");
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            this.onStateError();
            if (this.isCurrentAndPlaying()) {
                MediaManager.getInstance().stop();
            }
        }
    }

    public void onInfo(int what, int extra) {
        Log.d("VideoViewPlayer", "onInfo what - " + what + " extra - " + extra);
    }

    // Attaches a source and screen type without starting playback. If the view already holds a
    // source with the same value, it returns at once and keeps its old screen type. As the current
    // player with the engine's source, it saves any non-zero position and stops the engine; as the
    // current player with a different source, it moves into the tiny window. Every path past the
    // first check ends in state 0.
    public void setUpWithScreenType(VideoSource videoSource, int screenType) {
        if (this.currentSource != null && videoSource.getCurrentValue() != null && this.currentSource.hasValue(videoSource.getCurrentValue())) {
            return;
        }
        if (this.isCurrentPlayer() && videoSource.hasValue(MediaManager.getCurrentSourceValue())) {
            long currentPosition = 0;
            try {
                // Reading the position can throw in some engine states. It then stays 0, and 0 is
                // never saved.
                currentPosition = MediaManager.getCurrentPosition();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
            if (currentPosition != 0L) {
                PlayerHelper.saveProgress(
                        this.getContext(),
                        MediaManager.getCurrentSourceValue(),
                        currentPosition
                );
            }
            MediaManager.getInstance().stop();
        } else if (this.isCurrentPlayer() && !videoSource.hasValue(MediaManager.getCurrentSourceValue())) {
            this.startWindowTiny();
        } else if (!this.isCurrentPlayer() && videoSource.hasValue(MediaManager.getCurrentSourceValue())) {
            // pendingResume is set only when the current player has screen type 3.
            VideoPlayerView videoPlayer = PlayerHelper.getCurrentPlayer();
            videoPlayer = videoPlayer != null
                    && videoPlayer.screenType == 3
                    ? videoPlayer
                    : null;
            if (videoPlayer != null) {
                this.pendingResume = true;
            }
        } else if (!this.isCurrentPlayer()) {
            videoSource.hasValue(MediaManager.getCurrentSourceValue());
        }
        this.currentSource = videoSource;
        this.screenType = screenType;
        this.onStateNormal();
    }

    // Wraps the URL and title in a VideoSource; the rules of setUpWithScreenType apply unchanged.
    public void setUpWithUrl(String url, String title, int screenType) {
        this.setUpWithScreenType(new VideoSource(url, title), screenType);
    }

    // Seeks to seekOnStart or the saved progress first, then enters state 3, which starts the
    // progress timer.
    public void onPrepared() {
        Log.i("VideoViewPlayer", "onPrepared  [" + this.hashCode() + "] ");
        this.restoreSavedProgress();
        this.onStatePlaying();
    }

    // Tears down a finished playback. It saves the position if the state is 3 or 5, cancels timers
    // and gesture feedback, and returns to state 0. It also detaches and releases the texture
    // view, surface and surface texture, abandons audio focus, drops keep-screen-on, removes
    // window copies and restores portraitOrientation.
    public void onCompletion() {
        Log.i("VideoViewPlayer", "onCompletion  [" + this.hashCode() + "] ");
        int playState = this.playState;
        if (playState == 3 || playState == 5) {
            PlayerHelper.saveProgress(
                    this.getContext(),
                    this.currentSource.getCurrentValue(),
                    this.getCurrentPositionWhenPlaying()
            );
        }
        this.cancelTimers();
        this.onProgressSwipeEnd();
        this.onVolumeSwipeEnd();
        this.onBrightnessSwipeEnd();
        this.onStateNormal();
        this.surfaceContainer.removeView(MediaManager.textureView);
        MediaManager.getInstance().videoHeight = 0;
        MediaManager.getInstance().videoWidth = 0;
        ((AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(onAudioFocusChangeListener);
        PlayerHelper.getActivity(this.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.removeWindowViews();
        PlayerHelper.setOrientation(this.getContext(), portraitOrientation);
        // Both objects are released and the static references cleared, so the next startVideo has
        // to build a new texture view.
        Surface surface = MediaManager.surface;
        if (surface != null) {
            surface.release();
        }
        if (MediaManager.surfaceTexture != null) {
            MediaManager.surfaceTexture.release();
        }
        MediaManager.textureView = null;
        MediaManager.surfaceTexture = null;
    }

    // Removes both window copies by id and restores the action bar and the window flag. Unlike
    // removeFullscreenAndTinyViews, it leaves windowPlayer and the orientation unchanged.
    public void removeWindowViews() {
        ViewGroup viewGroup = PlayerHelper.getActivity(this.getContext()).findViewById(android.R.id.content);
        View fullscreenView = viewGroup.findViewById(R.id.jz_fullscreen_id);
        View tinyView = viewGroup.findViewById(R.id.jz_tiny_id);
        if (fullscreenView != null) {
            viewGroup.removeView(fullscreenView);
        }
        if (tinyView != null) {
            viewGroup.removeView(tinyView);
        }
        clearFullscreenFlag(this.getContext());
    }

    // Restores portraitOrientation and the window first. Then it removes any fullscreen and tiny
    // copy and detaches the shared texture view from them, so another view can add it.
    // windowPlayer is cleared even when no copy was found.
    public void removeFullscreenAndTinyViews() {
        PlayerHelper.setOrientation(this.getContext(), portraitOrientation);
        clearFullscreenFlag(this.getContext());
        ViewGroup viewGroup = PlayerHelper.getActivity(this.getContext()).findViewById(android.R.id.content);
        VideoPlayerView fullscreenView = viewGroup.findViewById(R.id.jz_fullscreen_id);
        VideoPlayerView tinyView = viewGroup.findViewById(R.id.jz_tiny_id);
        if (fullscreenView != null) {
            viewGroup.removeView(fullscreenView);
            if (fullscreenView.surfaceContainer != null) {
                fullscreenView.surfaceContainer.removeView(MediaManager.textureView);
            }
        }
        if (tinyView != null) {
            viewGroup.removeView(tinyView);
            if (tinyView.surfaceContainer != null) {
                tinyView.surfaceContainer.removeView(MediaManager.textureView);
            }
        }
        PlayerHelper.windowPlayer = null;
    }

    public void onSeekComplete() {
    }

    // Example: a video 720 px high reaches the 580 threshold and goes to sensor landscape, while
    // one 480 px high keeps portraitOrientation. Nothing happens while no texture view exists.
    public void onVideoSizeChanged() {
        Log.i("VideoViewPlayer", "onVideoSizeChanged  [" + this.hashCode() + "] ");
        VideoTextureView textureView = MediaManager.textureView;
        if (textureView != null) {
            if (this.rotation != 0) {
                textureView.setRotation(this.rotation);
            }
            int orientation;
            // smaller videos keep the saved orientation, larger ones switch to landscape
            if (MediaManager.getInstance().videoHeight < 580) {
                this.isPortrait = false;
                orientation = portraitOrientation;
            } else {
                this.isPortrait = true;
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
            PlayerHelper.setOrientation(this.getContext(), orientation);
            MediaManager.textureView.setVideoSize(MediaManager.getInstance().videoHeight, MediaManager.getInstance().videoWidth);
        }
    }

    // State 0 stops the progress timer; the bars and labels keep their last values.
    public void onStateNormal() {
        Log.i("VideoViewPlayer", "onStateNormal  [" + this.hashCode() + "] ");
        this.playState = 0;
        this.cancelTimers();
    }

    // State 1 clears both bars and sets both time labels to formatTime(0).
    public void onStatePreparing() {
        Log.i("VideoViewPlayer", "onStatePreparing  [" + this.hashCode() + "] ");
        this.playState = 1;
        this.resetProgressAndTime();
    }

    // States 3 and 5 both run the progress timer, so the labels keep updating while paused.
    public void onStatePlaying() {
        Log.i("VideoViewPlayer", "onStatePlaying  [" + this.hashCode() + "] ");
        this.playState = 3;
        this.startProgressTimer();
    }

    public void onStatePause() {
        Log.i("VideoViewPlayer", "onStatePause  [" + this.hashCode() + "] ");
        this.playState = 5;
        this.startProgressTimer();
    }

    // State 7 stops the timer and leaves the last progress on screen.
    public void onStateError() {
        Log.i("VideoViewPlayer", "onStateError  [" + this.hashCode() + "] ");
        this.playState = 7;
        this.cancelTimers();
    }

    // State 6 fills the seek bar and copies the total time into the current-time label.
    public void onStateAutoComplete() {
        Log.i("VideoViewPlayer", "onStateAutoComplete  [" + this.hashCode() + "] ");
        this.playState = 6;
        this.cancelTimers();
        this.bottomSeekBar.setProgress(100);
        this.currentTimeText.setText(this.totalTimeText.getText());
    }

    // One handler for the start, play-pause, fullscreen, rotate and screenshot buttons, chosen by
    // view id. Clicks on bottomLayout and surfaceContainer also arrive here and match no branch.
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start || id == R.id.video_play_pause) {
            Log.i("VideoViewPlayer", "onClick start [" + this.hashCode() + "]");
            // A missing source, an empty URL map or a null current value shows a toast and changes
            // nothing.
            if (this.currentSource == null ||
                    this.currentSource.urlMap.isEmpty() ||
                    this.currentSource.getCurrentValue() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // From 0 it starts playback, from 3 it pauses, from 5 it resumes the platform player
            // directly, and from 6 it runs startVideo again. Clicks in states 1, 2 and 7 do
            // nothing.
            int state = this.playState;
            if (state == 0) {
                // A value starting with "file" or "/" counts as local and skips the check. A
                // remote URL needs Wi-Fi or allowMobileData; on mobile data with allowMobileData
                // false, only showNetworkWarning runs.
                if (!this.currentSource.getCurrentValue().toString().startsWith("file") &&
                        !this.currentSource.getCurrentValue().toString().startsWith("/") &&
                        !PlayerHelper.isWifiConnected(this.getContext()) &&
                        !allowMobileData) {
                    showNetworkWarning();
                    return;
                }
                startVideo();
                onPlayStateChanged(0);
            } else if (state == 3) {
                onPlayStateChanged(3);
                Log.d("VideoViewPlayer", "pauseVideo [" + this.hashCode() + "] ");
                MediaManager.pause();
                onStatePause();
            } else if (state == 5) {
                onPlayStateChanged(4);
                SystemMediaPlayer player = (SystemMediaPlayer) MediaManager.getInstance().player;
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.start();
                }
                onStatePlaying();
            } else if (state == 6) {
                onPlayStateChanged(2);
                startVideo();
            }
        } else if (id == R.id.fullscreen) {
            Log.i("VideoViewPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
            // A completed video cannot change windows.
            if (this.playState == 6) {
                return;
            }
            // From fullscreen (2) the button collapses to the tiny window; from any other type it
            // opens fullscreen.
            if (this.screenType == 2) {
                this.onPlayStateChanged(8);
                this.onPlayStateChanged(9);
                this.removeFullscreenAndTinyViews();
                this.startWindowTiny();
            } else {
                Log.d("VideoViewPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");
                this.onPlayStateChanged(7);
                this.startWindowFullscreen();
            }
        } else if (id == R.id.screen_rotation) {
            // Each press sets the orientation chosen from the current flag value, then flips the
            // flag, so presses alternate between the two orientations.
            if (isPortrait) {
                PlayerHelper.setOrientation(this.getContext(), portraitOrientation);
                isPortrait = false;
            } else if (!isPortrait) {
                PlayerHelper.setOrientation(this.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                isPortrait = true;
            }
        } else if (id == R.id.video_screen_shot) {
            // The frame comes from the shared texture view, which is null before startVideo and
            // after onCompletion.
            MediaManager.textureView.setDrawingCacheEnabled(true);
            Bitmap bitmap = MediaManager.textureView.getBitmap();
            File pictureFile = getOutputMediaFile();
            if (pictureFile == null) {
                Toast.makeText(getApplicationContext(), "Error creating media file, check storage permissions:", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // try-with-resources closes the stream before the media scanner is asked to index
                // the file, so the scanner sees a finished PNG.
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                MediaScannerConnection.scanFile(getContext(),
                        new String[]{pictureFile.getAbsolutePath()}, null,
                        new ScreenshotScanListener(this));
                Toast.makeText(getApplicationContext(), "Image saved successfully", Toast.LENGTH_SHORT).show();
                String filePath = pictureFile.getPath();
                Toast.makeText(appContext, "filePath == " + filePath, Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), "File not found: ", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Error accessing file: ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Cancels any running timer, then ticks immediately and every 300 ms after that. Each tick
    // runs on the Timer thread and posts its view work back to this view.
    public void startProgressTimer() {
        Log.i("VideoViewPlayer", "startProgressTimer:  [" + this.hashCode() + "] ");
        this.cancelTimers();
        this.progressTimer = new Timer();
        this.progressTask = new ProgressTask();
        this.progressTimer.schedule(this.progressTask, 0L, 300L);
    }

    // Timer callback with progress in percent and times in ms. After a drag to 60, a tick
    // reporting 55 is dropped entirely, labels included. The first tick at 60 or more clears
    // pendingSeekProgress and updates only the labels. A progress or position of 0 never
    // overwrites what is shown, but the total label is set on every tick that gets past the
    // pending check.
    public void onProgress(int progress, long position, long duration) {
        if (!this.isSeeking) {
            if (pendingSeekProgress != -1) {
                if (pendingSeekProgress <= progress) {
                    pendingSeekProgress = -1;
                } else {
                    return;
                }
            } else if (progress != 0) {
                this.bottomSeekBar.setProgress(progress);
            }
        }
        if (position != 0L) {
            this.currentTimeText.setText(PlayerHelper.formatTime(position));
        }
        this.totalTimeText.setText(PlayerHelper.formatTime(duration));
    }

    // Buffered percentage for the secondary bar; 0 leaves the bar unchanged.
    public void setBufferProgress(int delta) {
        if (delta != 0) {
            this.bottomSeekBar.setSecondaryProgress(delta);
        }
    }

    // Replays a state code, as the window copies do to mirror the original view. Index and
    // position are passed as 0, so code 2 calls setUpAtPosition(0, 0) and restarts the engine on
    // the source's first entry.
    public void setState(int playState) {
        this.onPlayerEvent(playState, 0, 0);
    }

    // Dispatches a state code to its handler. Code 4, and any code not listed, does nothing.
    public void onPlayerEvent(int state, int index, int position) {
        switch (state) {
            case 0:
                this.onStateNormal();
                break;
            case 1:
                this.onStatePreparing();
                break;
            case 2:
                this.setUpAtPosition(index, position);
                break;
            case 3:
                this.onStatePlaying();
                break;
            case 5:
                this.onStatePause();
                break;
            case 6:
                this.onStateAutoComplete();
                break;
            case 7:
                this.onStateError();
                break;
        }
    }

    // Can run repeatedly or before any timer exists: both fields are null-checked, and cancelling
    // twice has no further effect.
    public void cancelTimers() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
        }
    }

    public void resetProgressAndTime() {
        this.bottomSeekBar.setProgress(0);
        this.bottomSeekBar.setSecondaryProgress(0);
        this.currentTimeText.setText(PlayerHelper.formatTime(0L));
        this.totalTimeText.setText(PlayerHelper.formatTime(0L));
    }

    // True when this is the current player and its source holds the engine's current value. The
    // play state is not checked.
    public boolean isCurrentAndPlaying() {
        return this.isCurrentPlayer() && currentSource.hasValue(MediaManager.getCurrentSourceValue());
    }

    public boolean isCurrentPlayer() {
        return PlayerHelper.getCurrentPlayer() != null && PlayerHelper.getCurrentPlayer() == this;
    }

    // Adds the shared texture view centred and full size. It must have no parent at that point, so
    // callers detach it from its previous container first.
    public void addTextureView() {
        Log.d("VideoViewPlayer", "addTextureView [" + this.hashCode() + "] ");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.surfaceContainer.addView(MediaManager.textureView, layoutParams);
    }

    // Drops the static surface texture reference and detaches the texture view from whichever
    // container holds it, without releasing either one.
    public void removeTextureView() {
        MediaManager.surfaceTexture = null;
        if (MediaManager.textureView != null && MediaManager.textureView.getParent() != null) {
            ((ViewGroup) MediaManager.textureView.getParent()).removeView(MediaManager.textureView);
        }
    }

    // Inflates the subclass layout into this view, looks up the controls and installs every
    // listener. Screen size, the audio manager and the system brightness are read once here, so
    // swipe math uses the display size from construction time.
    @SuppressLint({"WrongConstant"})
    public void initViews(Context context) {
        inflate(context, this.getLayoutId(), this);
        startButton = findViewById(R.id.start);
        touchRewindView = findViewById(R.id.touch_video_rewind);
        touchForwardView = findViewById(R.id.touch_video_forward);
        fullscreenButton = findViewById(R.id.fullscreen);
        bottomSeekBar = findViewById(R.id.bottom_seek_progress);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        bottomLayout = findViewById(R.id.layout_bottom);
        surfaceContainer = findViewById(R.id.surface_container);
        topLayout = findViewById(R.id.layout_top);
        rotateButton = findViewById(R.id.screen_rotation);

        nextButton = findViewById(R.id.video_next);
        previousButton = findViewById(R.id.video_previous);

        playPauseButton = findViewById(R.id.video_play_pause);
        playPauseLayout = findViewById(R.id.video_play_pause_layout);
        screenshotButton = findViewById(R.id.video_screen_shot);

        volumeOffButton = findViewById(R.id.volume_stop);
        volumeOnButton = findViewById(R.id.volume_start);
        rewindIconView = findViewById(R.id.rewind_video_icon);
        forwardIconView = findViewById(R.id.video_forward_icon);


        this.startButton.setOnClickListener(this);
        this.fullscreenButton.setOnClickListener(this);
        this.bottomSeekBar.setOnSeekBarChangeListener(this);
        this.bottomLayout.setOnClickListener(this);
        this.surfaceContainer.setOnClickListener(this);
        this.surfaceContainer.setOnTouchListener(this);
        this.rotateButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.screenshotButton.setOnClickListener(this);

        moreButton = findViewById(R.id.video_more_btn);
        speedButton = findViewById(R.id.speed_playback);
        // Each press builds a new dialog whose seek bar starts at the position for the current
        // speed. Every change applies the speed to the engine at once.
        speedButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View dialogView = inflater.inflate(R.layout.speed_playback_dialog, null);
                SeekBar seekBarPlayback = dialogView.findViewById(R.id.seekbar_playback);
                TextView valuePlayback = dialogView.findViewById(R.id.value_playback);
                ImageView imageViewReset = dialogView.findViewById(R.id.reset_playback_icon);

                // speed 0.25x..4x maps to seek bar 0..200 on a log scale
                playbackSpeed = (float) ((Math.log(playbackSpeed) / Math.log(4.0) + 1.0) * 100.0);
                // The field briefly holds the seek-bar value, for example 150 for 2x (log4 2 =
                // 0.5, plus 1, times 100), and the next line converts it back.
                seekBarPlayback.setProgress((int) playbackSpeed);
                playbackSpeed = (float) (Math.pow(4.0, playbackSpeed / 100.0f - 1.0f));

                valuePlayback.setText(formatSpeed(playbackSpeed));
                seekBarPlayback.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                        // Example: progress 50 gives 4^(0.5 - 1) = 0.5x. The state is forced to 3,
                        // and both icons follow whether the engine is actually playing.
                        float intToFloat = (float) Math.pow(4.0, progress / 100.0f - 1.0f);
                        valuePlayback.setText(formatSpeed(intToFloat));
                        MediaManager.getInstance().player.setSpeed(intToFloat);
                        playState = 3;
                        if (MediaManager.getInstance().player.isPlaying()) {
                            startButton.setImageResource(R.drawable.jz_click_pause_selector);
                            playPauseButton.setImageResource(R.mipmap.ic_video_pause);
                        } else {
                            startButton.setImageResource(R.drawable.jz_click_play_selector);
                            playPauseButton.setImageResource(R.mipmap.ic_video_play);
                        }
                        playbackSpeed = intToFloat;

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {

                    }
                });

                imageViewReset.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset puts the bar at 100, which maps to 4^0 = 1x.
                        seekBarPlayback.setProgress(100);
                        float intToFloat = (float) Math.pow(4.0, 100 / 100.0f - 1.0f);
                        valuePlayback.setText(formatSpeed(intToFloat));
                        MediaManager.getInstance().player.setSpeed(intToFloat);
                        playbackSpeed = intToFloat;
                    }
                });

                dialog.setView(dialogView);
                dialog.show();
            }
        });

        videoMatrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new SwipeGestureDetector(context, new SwipeListener());
        // Swipe distances are divided by these sizes, so a full-width drag equals one duration and
        // a third of the height spans the full volume or brightness range.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // 200 is used when the system brightness setting cannot be read.
        startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the static current file, position and item, which initGlobals or a next or
                // previous press must have set.
                showPopupMenu(v, currentFile, itemPosition, currentItem);
            }
        });

        forwardIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps 10 s ahead, capped at the duration. The touch areas below use 20 s with
                // the same bounds.
                long msDuration = MediaManager.getCurrentPosition() + 10000;
                long currentVideoDuration = MediaManager.getDuration();
                if (msDuration > currentVideoDuration) {
                    msDuration = currentVideoDuration;
                }
                MediaManager.seekTo(msDuration);
            }
        });

        rewindIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never seeks below 0: at 7 s, a 10 s rewind goes to 0.
                long msDuration = MediaManager.getCurrentPosition() - 10000;
                if (msDuration >= 0) {
                    MediaManager.seekTo(msDuration);
                } else {
                    MediaManager.seekTo(0);
                }
            }
        });

        touchForwardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long msDuration = MediaManager.getCurrentPosition() + 20000;
                long currentVideoDuration = MediaManager.getDuration();
                if (msDuration > currentVideoDuration) {
                    msDuration = currentVideoDuration;
                }
                MediaManager.seekTo(msDuration);
            }
        });

        touchRewindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long msDuration = MediaManager.getCurrentPosition() - 20000;
                if (msDuration >= 0) {
                    MediaManager.seekTo(msDuration);
                } else {
                    MediaManager.seekTo(0);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playNextVideo(context);

            }
        });

        volumeOffButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the music stream to index 10 and swaps which of the two volume buttons is
                // visible; the other button sets index 0 and swaps them back.
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
                volumeOnButton.setVisibility(View.VISIBLE);
                volumeOffButton.setVisibility(View.GONE);
            }
        });

        volumeOnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                volumeOnButton.setVisibility(View.GONE);
                volumeOffButton.setVisibility(View.VISIBLE);
            }
        });

        // Steps back one item unless already at index 0. It resets speed, updates the static item,
        // file and position, then loads the item at position 0, which may seek to that item's
        // saved progress.
        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playbackSpeed = 1.0f;
                if (currentIndex == 0) {
                    Toast.makeText(context, "No any previous video", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex--;
                    VideoItem videoItem = playlist.get(currentIndex);
                    final String path = videoItem.path;
                    File file = new File(path);
                    currentItem = videoItem;
                    currentFile = file;
                    itemPosition = currentIndex;
                    VideoSource videoSource = new VideoSource(path, file.getName());
                    setUp(videoSource, 0);
                }
            }
        });

        // Captures the activity's requested orientation as the one to restore, but only when a new
        // view is already the current player with the engine's source. The context must be an
        // AppCompatActivity; any failure is only logged.
        try {
            if (isCurrentAndPlaying()) {
                portraitOrientation = ((AppCompatActivity) context).getRequestedOrientation();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // The menu is built on appContext, so initGlobals must have run. Item clicks go to
    // handleMenuAction with the file, position and item captured at the time of the press.
    public void showPopupMenu(View v, final File file, final int position, final VideoItem videoItem) {
        PopupMenu popupMenu = new PopupMenu(appContext, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return handleMenuAction(item, file, position, videoItem);
            }
        });
        popupMenu.inflate(R.menu.video_inner_menu);
        popupMenu.show();
    }

    // Delete asks for confirmation first. Info fills a dialog from the file (name, path,
    // modification time) and from the item's size, resolution and duration strings. Share sends
    // the file as a FileProvider content URI through a chooser; getUriForFile throws if the
    // authority does not match the provider the app declares. Any other item returns false, so the
    // menu can handle it.
    public boolean handleMenuAction(MenuItem item, final File file, final int position, final VideoItem videoItem) {
        switch (item.getItemId()) {
            case R.id.video_inner_delete:
                confirmDelete(file);
                return true;
            case R.id.video_inner_info:
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View dialogView = inflater.inflate(R.layout.property_dialog_activity, null);
                TextView palcePath = dialogView.findViewById(R.id.property_info_text);
                TextView size = dialogView.findViewById(R.id.property_size_text);
                TextView time = dialogView.findViewById(R.id.property_time_text);
                TextView resolution = dialogView.findViewById(R.id.property_resol_text);
                TextView duration = dialogView.findViewById(R.id.property_duration_text);
                TextView fileName = dialogView.findViewById(R.id.property_file_name);

                String nameOfFile = file.getName();
                String path = file.getPath();
                long lastModified = file.lastModified();

                String sizeInMb = videoItem.size;
                String resolutions = videoItem.resolution;
                String durations = videoItem.duration;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastModified);

                fileName.setText(nameOfFile);
                palcePath.setText(path);
                size.setText(sizeInMb);
                time.setText(sdf.format(calendar.getTime()));
                resolution.setText(resolutions);
                duration.setText(durations);
                dialog.setView(
                        dialogView);
                dialog.setPositiveButton("Okay", new DeleteDialogOkListener(this));
                dialog.show();
                return true;
            case R.id.video_inner_shere:
                File shareFile = new File(file.getPath());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "mivovo.videoplayer.hdvideo.player.hdvideoplayer.provider", shareFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                appContext.startActivity(Intent.createChooser(intent, "Share Video"));
                return true;
        }
        return false;
    }

    // Yes and Cancel go to DeleteConfirmListener and DeleteCancelListener; nothing is deleted
    // until the user confirms.
    public final void confirmDelete(final File file) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage("Are you sure want to delete ?");
        dialog.setPositiveButton("Yes", new DeleteConfirmListener(this, file));
        dialog.setNegativeButton("Cancel", new DeleteCancelListener(this));
        AlertDialog alert = dialog.create();
        alert.show();
    }

    // Requests a garbage collection, then branches. Only the release branch resets playbackSpeed
    // here, because playNextVideo resets it itself.
    public void onAutoCompletion() {
        Runtime.getRuntime().gc();
        // With single-video play set, playback is released; otherwise the next playlist item is
        // played.
        if (singleVideoPlay) {
            releaseAllVideos();
            playbackSpeed = 1.0f;

        } else {
            playNextVideo(getContext());
        }
    }

    // Increments currentIndex first and undoes the step at the end of the list, so the index never
    // passes the last item. For a valid next item, the static item, file and position are updated,
    // and setUp loads it from position 0, seeking to saved progress if any exists.
    public void playNextVideo(Context context) {
        playbackSpeed = 1.0f;
        currentIndex++;
        if (playlist.size() <= currentIndex) {
            Toast.makeText(context, "No any next videos", Toast.LENGTH_SHORT).show();
            // At the end of the list the index stays on the last item. With 5 items, next from
            // index 4 stays at 4, and previous from there goes to index 3.
            currentIndex = playlist.size() - 1;
        } else {
            VideoItem videoItem = playlist.get(currentIndex);
            final String path = videoItem.path;
            File file = new File(path);
            currentItem = videoItem;
            currentFile = file;
            itemPosition = currentIndex;

            VideoSource videoSource = new VideoSource(path, file.getName());
            setUp(videoSource, 0);
        }
    }

    // Selects the URL entry index within the current source and stores position for the next
    // restoreSavedProgress, then restarts the engine. It does not seek by itself.
    public void setUpAtPosition(int index, long position) {
        this.playState = 2;
        this.seekOnStart = position;
        currentSource.currentIndex = index;
        MediaManager.setSource(currentSource);
        MediaManager.getInstance().start();
    }

    // Replaces the shared texture view: the old one is detached, a new one is built on the
    // application context, and MediaManager is registered as its surface listener so the engine
    // gets the surface availability callbacks.
    public void setUpTextureView() {
        this.removeTextureView();
        MediaManager.textureView = new VideoTextureView(getContext().getApplicationContext());
        MediaManager.textureView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        MediaManager.textureView.setSurfaceTextureListener(MediaManager.getInstance());
    }

    // Returns 0 outside states 3 and 5, or when the engine throws because of its state.
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (this.playState == 3 ||
                this.playState == 5) {
            try {
                position = MediaManager.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 0L;
            }
        }
        return position;
    }

    // currentSource must be set; a null source throws here.
    public Object getCurrentUrl() {
        return this.currentSource.getCurrentValue();
    }

    // Returns 0 when the engine cannot report a duration. Callers that divide by it replace 0 with
    // 1 first.
    public long getDuration() {
        long duration;
        try {
            duration = MediaManager.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0L;
        }
        return duration;
    }

    // Prefers the application context and falls back to the view's own context when none is
    // available.
    public Context getApplicationContext() {
        Context context = this.getContext();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        return context;
    }

    // Two decimals with a US locale, so the separator is always a dot: 1.5 gives "1.50x".
    public String formatSpeed(float speed) {
        return String.format(Locale.US, "%.2fx", speed);
    }

    // Fullscreen (2) and type 3 views, and any view with an unknown video size, measure normally.
    // Otherwise the width comes from the spec, the height is width * videoWidth / videoHeight, and
    // the first child is measured to exactly that size. Example: width 1080 with videoWidth 720
    // and videoHeight 1280 gives a height of 607.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.screenType == 2 || this.screenType == 3) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.videoHeight == 0 || this.videoWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = (int) ((float) size * videoWidth / (float) videoHeight);
            this.setMeasuredDimension(size, measuredHeight);
            int measureSpec1 = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            int measureSpec2 = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
            this.getChildAt(0).measure(measureSpec1, measureSpec2);

        }
    }

    // Only user drags update the label, showing the time under the thumb: progress 25 on a 200000
    // ms video shows formatTime(50000).
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isSeeking) {
        if (isSeeking) {
            currentTimeText.setText(PlayerHelper.formatTime(getDuration() * progress / 100));
        }
    }

    // Stops the timer so ticks cannot move the thumb mid-drag. It also asks every ancestor not to
    // intercept touches, so a scrolling parent cannot take over the drag.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("VideoViewPlayer", "bottomProgress onStartTrackingTouch [" + this.hashCode() + "] ");
        this.cancelTimers();
        ViewParent parent = this.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    // Restarts the timer and releases the ancestors before deciding to seek; the seek happens only
    // in states 3 and 5. Example: progress 40 on a 90000 ms video seeks to 36000 ms and sets
    // pendingSeekProgress to 40.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("VideoViewPlayer", "bottomProgress onStopTrackingTouch [" + this.hashCode() + "] ");
        this.onPlayStateChanged(5);
        this.startProgressTimer();
        ViewParent parent = this.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
        if (this.playState != 3 && this.playState != 5) {
            return;
        }
        long duration = getDuration();
        int progress = seekBar.getProgress();
        long progressLong = duration * progress / 100L;
        this.pendingSeekProgress = seekBar.getProgress();
        MediaManager.seekTo(progressLong);
        Log.i("VideoViewPlayer", "seekTo " + progressLong + " [" + this.hashCode() + "] ");
    }

    // Every touch feeds the pinch and pan detectors and reapplies the clamped zoom and pan matrix.
    // Touches on the surface container also drive the swipe gestures. The method returns true in
    // every case, consuming the event.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int id = view.getId();
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // keep the zoomed video inside the view while panning
        float halfWidth = getWidth() * scaleFactor / 2.0F;
        float halfHeight = getHeight() * scaleFactor / 2.0F;
        // Example: at scaleFactor 2 on a view 1000 px wide, halfWidth is 1000 and offsetX is kept
        // between -1000 and 0. At scaleFactor 1 both limits are 0, so panning has no effect.
        videoMatrix.reset();
        videoMatrix.postScale(1.0F, 1.0F);
        float offsetX = translateX + halfWidth;
        float offsetY = translateY + halfHeight;
        if (offsetX < (1.0F - scaleFactor) * getWidth()) {
            offsetX = (1.0F - scaleFactor) * getWidth();
            translateX = offsetX - halfWidth;
        }
        if (offsetY < (1.0F - scaleFactor) * getHeight()) {
            offsetY = (1.0F - scaleFactor) * getHeight();
            translateY = offsetY - halfHeight;
        }
        if (offsetX > 0.0F) {
            translateX = 0.0F - halfWidth;
            offsetX = 0.0F;
        }
        if (offsetY > 0.0F) {
            translateY = 0.0F - halfHeight;
            offsetY = 0.0F;
        }
        videoMatrix.postTranslate(offsetX, offsetY);
        // No texture view exists before a video starts or after one completes.
        if (MediaManager.textureView != null) {
            MediaManager.textureView.setTransform(videoMatrix);
        }
        setAlpha(1.0F);

        if (id == R.id.surface_container) {
            int action = event.getAction() & event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("VideoViewPlayer", "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                    // Marks a finger as down, so timer ticks stop moving the seek bar until it
                    // lifts.
                    isSeeking = true;
                    downX = x;
                    downY = y;
                    isVolumeSwipe = false;
                    isProgressSwipe = false;
                    isBrightnessSwipe = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isSeeking = false;
                    Log.i("VideoViewPlayer", "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                    onVolumeSwipeEnd();
                    onBrightnessSwipeEnd();
                    onProgressSwipeEnd();
                    // A finished horizontal swipe seeks and sets the bar to the new percentage:
                    // seekPosition 30000 of 120000 ms gives 25, and a duration of 0 is treated as
                    // 1.
                    if (isProgressSwipe) {
                        onPlayStateChanged(12);
                        MediaManager.seekTo(seekPosition);
                        long duration = getDuration();
                        long progress = seekPosition * 100L;
                        long divisor = duration == 0L ? 1L : duration;
                        bottomSeekBar.setProgress((int) (progress / divisor));
                    }
                    if (isVolumeSwipe) {
                        onPlayStateChanged(11);
                    }
                    // The timer restarts after every lift, including plain taps that picked no
                    // swipe.
                    startProgressTimer();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i("VideoViewPlayer", "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                    float deltaX = x - downX;
                    float deltaY = y - downY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // Moves with exactly two pointers are left to the pinch detector and also end
                    // any progress swipe.
                    if (event.getPointerCount() != 2) {
                        // A swipe is chosen only in fullscreen (2), once per drag, after the
                        // finger has moved more than 50 px on either axis. Any horizontal distance
                        // of 50 px or more picks seeking, even when the vertical distance is
                        // larger, except in state 7. Otherwise the left half of the screen
                        // controls brightness and the right half controls volume.
                        if (screenType == 2 && !isProgressSwipe && !isVolumeSwipe && !isBrightnessSwipe
                                && (absDeltaX > 50.0F || absDeltaY > 50.0F)) {
                            cancelTimers();
                            if (absDeltaX >= 50.0F) {
                                if (playState != 7) {
                                    isProgressSwipe = true;
                                    startPosition = getCurrentPositionWhenPlaying();
                                }
                            } else if (downX < screenWidth * 0.5F) {
                                // left half of the screen controls brightness
                                isBrightnessSwipe = true;
                                float screenBrightness = PlayerHelper.getWindow(getContext()).getAttributes().screenBrightness;
                                // A negative window brightness means the window follows the system
                                // setting, so the start value is read from Settings. Otherwise the
                                // window value in 0..1 is scaled to 0..255.
                                if (screenBrightness < 0.0F) {
                                    try {
                                        startBrightness = Settings.System.getInt(getContext().getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS);
                                        Log.i("VideoViewPlayer", "current system brightness: " + startBrightness);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    startBrightness = screenBrightness * 255.0F;
                                    Log.i("VideoViewPlayer", "current activity brightness: " + startBrightness);
                                }
                            } else {
                                isVolumeSwipe = true;
                                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                        if (isProgressSwipe) {
                            long duration = getDuration();
                            // A full screen-width drag seeks by one whole duration. On a 1080 px
                            // screen with a 600000 ms video, 270 px to the right adds 150000 ms,
                            // and the result is capped at the duration.
                            seekPosition = (int) (deltaX * duration / screenWidth + startPosition);
                            if (seekPosition > duration) {
                                seekPosition = duration;
                            }
                            PlayerHelper.formatTime(seekPosition);
                            PlayerHelper.formatTime(duration);
                        }
                        if (isVolumeSwipe) {
                            // Upward movement gives a negative deltaY, so it is flipped. Example:
                            // with a maximum of 15 and a height of 1920, 320 px upward adds
                            // (int)(15 * 320 * 3 / 1920) = 7 steps.
                            deltaY = -deltaY;
                            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    startVolume + (int) (maxVolume * deltaY * 3.0F / screenHeight), 0);
                            float startVolumePercent = startVolume * 100 / maxVolume;
                            onVolumeChanged(-deltaY, (int) (deltaY * 3.0F * 100.0F / screenHeight + startVolumePercent));
                        }
                        if (isBrightnessSwipe) {
                            float brightnessDelta = -deltaY;
                            // Brightness uses the same scale: 640 px upward on a 1920 px screen
                            // adds 255. The window value is held within 0.01..1, so a long
                            // downward swipe stops at 0.01 rather than 0.
                            int brightnessChange = (int) (brightnessDelta * 255.0F * 3.0F / screenHeight);
                            WindowManager.LayoutParams attributes = PlayerHelper.getWindow(getContext()).getAttributes();
                            float brightness = (startBrightness + brightnessChange) / 255.0F;
                            if (brightness >= 1.0F) {
                                attributes.screenBrightness = 1.0F;
                            } else if (brightness <= 0.0F) {
                                attributes.screenBrightness = 0.01F;
                            } else {
                                attributes.screenBrightness = brightness;
                            }
                            PlayerHelper.getWindow(getContext()).setAttributes(attributes);
                            float startBrightnessPercent = startBrightness * 100.0F / 255.0F;
                            onBrightnessChanged((int) (brightnessDelta * 3.0F * 100.0F / screenHeight + startBrightnessPercent));
                        }
                    } else {
                        isSeeking = false;
                        isProgressSwipe = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // One second after a second finger goes down or lifts, the progress flag is
                    // cleared, so a later ACTION_UP does not seek.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isProgressSwipe = false;
                        }
                    }, 1000L);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isProgressSwipe = false;
                        }
                    }, 1000L);
                    break;
                default:
                    return true;
            }
        }
        return true;
    }

    public LinearLayout playPauseLayout;

    // Runs on the Timer thread and only reads playState there; all engine reads and view updates
    // happen in a Runnable posted to the UI thread. Progress is 100 * position / duration, with 0
    // replaced by 1: 45000 of 180000 ms gives 25.
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            if (playState == 3 ||
                    playState == 5) {
                post(new Runnable() {
                    @Override
                    public final void run() {
                        long currentPosition = VideoPlayerView.this.getCurrentPositionWhenPlaying();
                        long duration = VideoPlayerView.this.getDuration();
                        int progress = (int) (100L * currentPosition / (duration == 0L ? 1 : duration));
                        VideoPlayerView.this.onProgress(progress, currentPosition, duration);
                    }
                });
            }
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Each pinch step multiplies the factor: steps of 1.5 and then 3 give 1.5 and then 4,
            // because 4.5 is clamped. The result is applied as the texture view's scale, and the
            // pan clamp in onTouch uses the same factor.
            VideoPlayerView.this.scaleFactor *= scaleGestureDetector.getScaleFactor();
            VideoPlayerView.this.scaleFactor = Math.max(0.1f, Math.min(VideoPlayerView.this.scaleFactor, 4.0f));
            if (MediaManager.textureView != null) {
                MediaManager.textureView.setScaleX(VideoPlayerView.this.scaleFactor);
                MediaManager.textureView.setScaleY(VideoPlayerView.this.scaleFactor);
            }
            return true;
        }
    }

    public class SwipeListener extends SwipeGestureDetector.GestureListener {
        public SwipeListener() {
        }

        @Override
        public boolean onScroll(SwipeGestureDetector gestureDetector) {
            // Adds each scroll step reported by the detector to the pan offsets; onTouch clamps
            // them on the same event.
            VideoPlayerView.this.translateX += gestureDetector.delta.x;
            VideoPlayerView.this.translateY += gestureDetector.delta.y;
            return true;
        }
    }
}
