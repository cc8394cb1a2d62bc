package cyborg.camera.iron_robot.man.photo_editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the saved images. Without paths it stands for the files PhotoViewActivity.imageFiles
 * holds (only its count is read then). Images are shown through the image loader with the display
 * options of the PhotoViewActivity that shows the grid.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public ImageGridAdapter(Context context) {
        this(context, new ArrayList<String>());
        if (PhotoViewActivity.imageFiles != null) {
            for (java.io.File file : PhotoViewActivity.imageFiles) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels / 3));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), image,
                ((PhotoViewActivity) context).displayOptions);
        return image;
    }
}
