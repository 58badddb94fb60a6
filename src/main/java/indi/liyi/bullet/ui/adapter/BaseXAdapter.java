/*
 * Puts a holder-based item API on top of ListView's BaseAdapter. getCount defers to getItemCount.
 * getView creates a holder only when no recycled view exists, keeps it in the view's tag for
 * reuse, and then binds the holder to the position.
 */
package indi.liyi.bullet.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseXAdapter<VH extends BaseXHolder> extends BaseAdapter {

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type doubles as the layout id passed to onCreateViewHolder, and BaseAdapter's
        // default returns 0.
        int layoutId = getItemViewType(position);
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, layoutId);
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set in its tag when that view was created.
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    public abstract int getItemCount();

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int layoutId);
}
