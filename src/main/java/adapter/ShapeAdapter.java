/*
 * Fills a RecyclerView with one square ImageView per shape thumbnail and keeps exactly one
 * position selected. Selecting a position, from the constructor or from a tap, hands that
 * position's mask and raw ids from row 0 of ShapeBlurActivity's tables to the shared image view.
 * It then rebinds every item, so that only the selected one gets the selected background colour.
 * The item count comes from the drawable id row, so all three id rows have to share its length.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvobex.pro.blureffect.R;
import com.dalvobex.pro.blureffect.shapeblur.ShapeBlurActivity;

/** The strip of shape thumbnails: tapping one puts that shape and its border on the photo. */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {

    private final ShapeBlurActivity activity;
    private final RecyclerView recycler;
    /**
     * Adapter position that onBindViewHolder paints with the selected colour.
     */
    public int selected;

    public ShapeAdapter(ShapeBlurActivity activity, RecyclerView recycler) {
        this.activity = activity;
        this.recycler = recycler;
        // The strip is laid out reversed, so its first item on screen is the last position.
        select(getItemCount() - 1);
    }

    public void select(int position) {
        selected = position;
        // Row 0 of each table is used. The mask and raw ids at the same position belong to one
        // shape, as the resource test checks.
        ShapeBlurActivity.imageView.setShape(ShapeBlurActivity.shapeMaskIds[0][position], ShapeBlurActivity.shapeRawIds[0][position]);
        // Rebinds every item rather than only the new one, so the previously selected item loses
        // its colour too.
        notifyDataSetChanged();
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        // The recycler's height is read when the holder is made, and the item is square at that
        // size. With an eighth as padding on each side, a 96 px strip gives 12 px of padding and a
        // 72 px thumbnail.
        int size = recycler.getHeight();
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new ShapeHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShapeHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(ShapeBlurActivity.shapeDrawableIds[0][position]);
        view.setBackgroundColor(ContextCompat.getColor(activity, position == selected ? R.color.shape_item_selected : R.color.shape_item));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time instead of the position it was bound
                // with, so a recycled holder selects the item it shows now.
                select(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the drawable row alone; select and onBindViewHolder index the mask
        // and raw rows with the same positions.
        return ShapeBlurActivity.shapeDrawableIds[0].length;
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {
        public ShapeHolder(View itemView) {
            super(itemView);
        }
    }
}
