/*
 * Shows a list through one shared ListableItem: before each question about a row, the adapter
 * points the listable at that row's item with setItem, so its answers refer to the row being
 * drawn. Rows are reused. Each of the four optional views is set only when the layout has it, so a
 * layout can leave any of them out. Titles, subtitle, image visibility, favourite mark and
 * highlight are set again on every bind, so a reused row does not keep an earlier row's state.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list through one listable: each row is the layout with the listable's title
 * (R.id.row_text), subtitle (R.id.row_secondary_text), thumbnail (R.id.row_image) and favourite
 * mark (R.id.row_favorite) for that row's item.
 */
public class ESListableAdapter extends ArrayAdapter<Object> {

    private final int layout;
    private final ListableItem listable;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public ESListableAdapter(Context context, int layout, List<?> items, ListableItem listable,
            ImageLoader imageLoader, ImageOptions imageOptions) {
        // The items are copied into a new list, and null becomes an empty one, so later changes to
        // the caller's list do not change the rows.
        super(context, layout, items == null ? new ArrayList<>() : new ArrayList<Object>(items));
        this.layout = layout;
        this.listable = listable;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public boolean isEnabled(int position) {
        // The shared listable is pointed at this row's item first, or it would answer for the last
        // row drawn.
        listable.setItem(getItem(position));
        return listable.isEnabledForClick();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A reused row is filled again; a new row is inflated only when there is none to reuse.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        listable.setItem(getItem(position));
        TextView title = row.findViewById(R.id.row_text);
        if (title != null) {
            title.setText(listable.getDisplayTitle());
        }
        TextView subtitle = row.findViewById(R.id.row_secondary_text);
        if (subtitle != null) {
            subtitle.setText(listable.getSubtitle());
        }
        ImageView image = row.findViewById(R.id.row_image);
        if (image != null) {
            // Visibility is set on every bind, but an image is loaded only when the item has a
            // thumbnail.
            image.setVisibility(listable.getImageVisibility());
            if (listable.hasThumbnail()) {
                imageLoader.displayImage(image, listable.getThumbnailUrl(), imageOptions);
            }
        }
        View favorite = row.findViewById(R.id.row_favorite);
        if (favorite != null) {
            favorite.setVisibility(listable.isFavorite() ? View.VISIBLE : View.GONE);
        }
        // The activated state shows the highlight and is set for every row, so a reused row loses
        // an earlier highlight.
        row.setActivated(listable.isHighlighted());
        return row;
    }
}
