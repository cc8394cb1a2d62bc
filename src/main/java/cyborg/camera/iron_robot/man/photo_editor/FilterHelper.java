/*
 * Two views of the same filter set: getFilterItems gives the names in NAMES order for the list,
 * and createFilter builds a new filter object for a list position. The two are kept aligned only
 * by order, so adding a name needs a case at the same index in createFilter.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;

import filterhelplib.FilterItem;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import java.util.ArrayList;

/**
 * The filter list of the editing screen; position 0 is the plain image.
 */
public class FilterHelper {
    /**
     * The index here is the position createFilter receives; for example "Dark" at 2 gives
     * brightness -0.2, and "Mono" at 6 gives saturation 0.
     */
    private static final String[] NAMES = {"Normal", "Bright", "Dark", "Contrast", "Vignette", "Vivid", "Mono", "Hue"};

    public static ArrayList<FilterItem> getFilterItems() {
        ArrayList<FilterItem> items = new ArrayList<>();
        for (String name : NAMES) {
            items.add(new FilterItem(name));
        }
        return items;
    }

    /** The filter at a position of getFilterItems(); the plain filter for any other. */
    public static GPUImageFilter createFilter(int position, Activity activity) {
        switch (position) {
            case 1: return new GPUImageBrightnessFilter(0.2f);
            case 2: return new GPUImageBrightnessFilter(-0.2f);
            case 3: return new GPUImageContrastFilter(1.5f);
            case 4: return new GPUImageVignetteFilter(0.8f);
            case 5: return new GPUImageSaturationFilter(1.6f);
            case 6: return new GPUImageSaturationFilter(0f);
            case 7: return new GPUImageHueFilter(180f);
            // Position 0 and any out-of-range value land here; the activity argument is never
            // read.
            default: return new GPUImageFilter();
        }
    }
}
