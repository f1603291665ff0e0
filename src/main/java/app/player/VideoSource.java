/*
 * Describes one playable item: an ordered map of entries, a title, a looping flag and request
 * headers, with currentIndex picking an entry by its insertion position. The constructor stores a
 * single URL under one default key, so index 0 selects it.
 */
package app.player;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoSource {
    public boolean looping = false;
    public LinkedHashMap urlMap = new LinkedHashMap<>();
    public String title ="";
    public int currentIndex;
    public HashMap headers= new HashMap();


    public Object getCurrentValue()
    {

        int pos = 0;

        for (Object key : urlMap.keySet()) {
            // Walks the keys in insertion order; an index past the end, or a negative one, gives
            // null.
            if (pos++ == this.currentIndex) {
                return this.urlMap.get(key);
            }
        }
        return null;
    }


    public VideoSource(String videoUrl, String title) {
        this.urlMap.put("URL_KEY_DEFAULT", videoUrl);
        this.title = title;
        this.currentIndex = 0;
    }


    /**
     * Yields the key at currentIndex, for example URL_KEY_DEFAULT for a source built by the
     * constructor, not the stored URL.
     */
    public Object getCurrentUrl() {
        return getUrlAt(this.currentIndex);
    }

    // Returns the key stored at the given position of the map
    public String getUrlAt(int index) {
        int pos = 0;

        for (Object key : urlMap.keySet()) {
            if (pos++ == index) {
                return key.toString();
            }
        }
        return null;
    }


    /**
     * A null argument gives false without searching the map.
     */
    public boolean hasValue(Object url) {
        if (url != null) {
            return this.urlMap.containsValue(url);
        }
        return false;
    }

}
