package pagerlib;

import android.view.View;

/**
 * The two View visibilities a panel of the editing screen takes.
 */
public class PanelVisibility {
    public static final int shown = View.VISIBLE;
    public static final int hidden = View.GONE;
}
