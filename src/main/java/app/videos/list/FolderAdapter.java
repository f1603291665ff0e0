/*
 * Shows VideoFolder entries in a RecyclerView as grid or list cells, with one mode, set at
 * construction, applied to every item. getItemViewType reports that mode, onCreateViewHolder
 * inflates the matching layout, and FolderViewHolder looks up that layout's view IDs. Binding
 * fills in the name and video count and attaches listeners that call back through the adapter.
 * getFilter does a case-insensitive substring match on names over allFolders and swaps the result
 * into displayedFolders, which every position and count refers to.
 */
package app.videos.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.video.model.VideoFolder;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.MainActivity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class FolderAdapter extends RecyclerView.Adapter implements Filterable {

    public MainActivity activity;

    /**
     * Both start as the same list instance. Filtering only reassigns displayedFolders, on the UI
     * thread, and never changes allFolders.
     */
    public ArrayList<VideoFolder> allFolders, displayedFolders;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Layout mode: a value equal to gridViewType gives grid cells, and any other value gives list
     * cells.
     */
    public int viewType;

    /**
     * View type codes that getItemViewType returns and that come back to onCreateViewHolder and
     * the holder.
     */
    public int gridViewType = 0;
    public int listViewType = 1;

    public FolderAdapter(Context context,
        ArrayList<VideoFolder> folders, SwipeRefreshLayout refreshLayout, int viewType) {
        // The caller's list is held by reference, not copied, so later changes to it show through
        // both fields.
        this.displayedFolders = folders;
        allFolders = folders;
        this.refreshLayout = refreshLayout;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.viewType == gridViewType) {
            return gridViewType;
        } else {
            return listViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == gridViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_name_grid_cell_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_name_cell_item, parent, false);
        }
        return new FolderViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;

        // Indexes displayedFolders, so positions refer to the filtered list.
        final VideoFolder folder = displayedFolders.get(folderViewHolder.getAdapterPosition());
        folderViewHolder.nameView.setText(folder.name);

        String count = String.valueOf(folder.videos.size());
        // For example, a folder with 3 videos shows "3 videos".
        folderViewHolder.sizeView.setText(count + " videos");

        folderViewHolder.linearLayout.setOnClickListener(new FolderClickListener(this, folder));
        // Set again on each bind; each call replaces the refresh layout's previous listener with
        // an equivalent one.
        refreshLayout.setOnRefreshListener(new FolderRefreshListener(this));
        folderViewHolder.moreButton.setOnClickListener(new NoOpClickListener(this));
    }

    @Override
    public int getItemCount() {
        return displayedFolders.size();
    }

    /**
     * An inner class, so it can read the adapter's listViewType to choose which set of IDs to look
     * up.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, sizeView;
        public ImageView moreButton;
        public LinearLayout linearLayout;

        public FolderViewHolder(View itemView, int viewType) {
            super(itemView);
            // The list and grid layouts use different view IDs, and only the list layout has a
            // folder image.
            if (viewType == listViewType) {
                linearLayout = itemView.findViewById(R.id.folder_linear_layout);
                ImageView folderImage = itemView.findViewById(R.id.folder_image);
                nameView = itemView.findViewById(R.id.folder_name);
                sizeView = itemView.findViewById(R.id.folder_size);
                moreButton = itemView.findViewById(R.id.folder_more_btn);
            } else {
                linearLayout = itemView.findViewById(R.id.folder_Grid_layout);
                nameView = itemView.findViewById(R.id.folder_name_grid);
                sizeView = itemView.findViewById(R.id.folder_size_grid);
                moreButton = itemView.findViewById(R.id.folder_more_grid);
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; it reads allFolders and writes displayedFolders of
        // this adapter.
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // Runs on the worker thread, so the result is built here and only publishResults
                // swaps displayedFolders. An empty query restores the full list.
                ArrayList<VideoFolder> result;
                // The empty-query result is allFolders itself, so displayedFolders again points at
                // that same list.
                if (charString.isEmpty()) {
                    result = allFolders;
                } else {
                    ArrayList<VideoFolder> filteredList = new ArrayList<>();
                    for (VideoFolder folder : allFolders) {
                        // Both sides are lowercased in the default locale, so the query "cam"
                        // keeps "Camera" and "DCIM Cam" but drops "Downloads".
                        if (folder.name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(folder);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList of
                // VideoFolder.
                displayedFolders = (ArrayList<VideoFolder>) filterResults.values;
                // A full refresh, since filtering may add or remove any rows.
                notifyDataSetChanged();
            }
        };
    }
}
