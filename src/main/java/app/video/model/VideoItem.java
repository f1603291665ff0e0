/*
 * Holds one video's path together with its size, duration and resolution as display strings.
 */
package app.video.model;

public class VideoItem {

    public String path;
    public String size;
    public String duration;
    public String resolution;
}
