/*
 * Pairs a folder name with its VideoItem list, which the list adapter shares directly.
 */
package app.video.model;

import java.util.ArrayList;

public class VideoFolder {

    public String name;
    public ArrayList<VideoItem> videos;
}
