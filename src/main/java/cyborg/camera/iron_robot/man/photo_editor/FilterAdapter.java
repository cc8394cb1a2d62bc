/*
 * Shows each FilterItem's name as a centred white label in a RecyclerView whose cells are built in
 * code, with no layout file. Taps reach the activity by casting it to OnFilterSelectedListener, so
 * an activity without that interface fails with ClassCastException on the first tap, not when the
 * adapter is built.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import filterhelplib.FilterItem;

import java.util.ArrayList;

/**
 * Horizontal list of the filter names; a tap tells the activity, which must implement
 * OnFilterSelectedListener, the tapped position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    private final Activity activity;
    private final ArrayList<FilterItem> items;

    public FilterAdapter(Activity activity, ArrayList<FilterItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        // The width wraps the name so the labels sit side by side, while the height matches the
        // list's.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 8, 24, 8);
        view.setTextColor(Color.WHITE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        // The position is read from the holder when the tap happens rather than taken from the
        // bind argument, so it stays right after items move; it is NO_POSITION (-1) once the
        // holder has been removed.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFilterSelectedListener) activity).onFilterSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
