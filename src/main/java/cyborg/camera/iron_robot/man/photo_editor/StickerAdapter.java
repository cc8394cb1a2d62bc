/*
 * Every bind reads StickerState.stickerType to choose the asset folder, so the category must be 1
 * to 7 whenever this list binds. The chosen cell is known only to this adapter, and a tap shows it
 * by rebinding every cell.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of the images of the current category's asset folder (StickerState.stickerType). A tap
 * records that file name in the category's StickerState field and marks the cell.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    /** Asset folders of categories 1 to 7. */
    static final String[] FOLDERS = {"hairsticker", "beardsticker", "mustachesticker", "goggle", "cap", "tatoossticker", "facemask"};

    private final Context context;
    private final ArrayList<String> names;
    /**
     * -1 matches no position, so every cell starts with a transparent background.
     */
    private int chosen = -1;

    public StickerAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // The cell height is a third of the screen width, taken when each holder is created.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setPadding(8, 8, 8, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String name = names.get(position);
        // stickerType minus one indexes FOLDERS, so category 1 reads "hairsticker" and 7 reads
        // "facemask"; the image is decoded at full size on every bind, with no cache.
        try (InputStream in = context.getAssets().open(FOLDERS[StickerState.stickerType - 1] + "/" + name)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The background is set on every bind because a recycled holder keeps the colour of its
        // last cell.
        holder.image.setBackgroundColor(position == chosen ? Color.LTGRAY : Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the current list even
                // after changes.
                choose(holder.getAdapterPosition());
            }
        });
    }

    private void choose(int position) {
        chosen = position;
        String name = names.get(position);
        // The default covers 7 and any value outside 1 to 6, so such a value writes
        // faceMaskSticker.
        switch (StickerState.stickerType) {
            case 1: StickerState.hairSticker = name; break;
            case 2: StickerState.beardSticker = name; break;
            case 3: StickerState.mustacheSticker = name; break;
            case 4: StickerState.goggleSticker = name; break;
            case 5: StickerState.capSticker = name; break;
            case 6: StickerState.tattooSticker = name; break;
            default: StickerState.faceMaskSticker = name; break;
        }
        // Rebinding all cells clears the mark from the cell chosen before and greys the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
