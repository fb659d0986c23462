/*
 * Shows a list of image file paths as thumbnails in a RecyclerView and passes taps back to the
 * owning HomeActivity. updateData replaces the whole list and redraws every row. Each row decodes
 * its file when it is bound, and the click handler finds the path from the holder's current
 * adapter position.
 */
package torvatix.signaturemaker.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HomeActivity homeActivity;
    private List<String> contents = new ArrayList<>();

    public PhotoAdapter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void updateData(List<String> list) {
        // The caller's list is kept as is, with no copy, so later edits to it appear only after
        // another notify call.
        this.contents = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo_adapter, parent, false);
        return new CellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CellViewHolder viewHolder = (CellViewHolder) holder;
        // Drawable.createFromPath returns null when the file cannot be decoded, and a null
        // drawable leaves the row blank.
        viewHolder.imageViewPhotoAdapter.setImageDrawable(Drawable.createFromPath(contents.get(position)));
    }

    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageViewPhotoAdapter;

        public CellViewHolder(View itemView) {
            super(itemView);
            imageViewPhotoAdapter = itemView.findViewById(R.id.imageViewPhotoAdapter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            homeActivity.selectSignature(contents.get(getAdapterPosition()));
        }
    }
}
