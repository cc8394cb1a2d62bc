/*
 * Fills a grid with colour swatches, one cell per file name in the list, each decoded from the
 * "color" asset folder on every bind. Each cell fills the column width and is a sixth of the
 * screen width high, with the image stretched to fit.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One swatch a file of the "color" asset folder.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names;

    public ColorAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled cell only when it is an ImageView; anything else, including null on
        // first layout, gets a new one.
        ImageView swatch = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels / 6));
        swatch.setScaleType(ImageView.ScaleType.FIT_XY);
        // A file missing from the folder is only logged, and a recycled cell then keeps the bitmap
        // it showed before.
        try (InputStream in = context.getAssets().open("color/" + names.get(position))) {
            swatch.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return swatch;
    }
}
