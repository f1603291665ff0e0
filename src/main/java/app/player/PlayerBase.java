/*
 * Abstract player contract holding the source and declaring the playback controls that
 * SystemMediaPlayer implements.
 */
package app.player;

public abstract class PlayerBase {


    public VideoSource source;

    public abstract boolean isPlaying();

    public abstract void prepare();

    public abstract void seekTo(long time);

    public abstract void setSpeed(float speed);

}
