/*
 * Click listener that does nothing and does not keep the adapter it is given.
 */
package app.videos.list;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(FolderAdapter adapter) {}

    @Override
    public void onClick(View view) {}
}
