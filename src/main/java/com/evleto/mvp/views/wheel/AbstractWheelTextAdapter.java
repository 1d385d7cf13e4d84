/*
 * A base wheel adapter that fills item views with text from the subclass's getItemText. Views are
 * inflated from itemResource, or built as a centred TextView with 8dp vertical padding when
 * itemResource is 0. itemTextResource names the TextView inside the inflated layout; when it is 0,
 * the item view itself must be the TextView. Recycled views are reused as given, and data set
 * observers are kept in a list.
 */
package com.evleto.mvp.views.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// Wheel adapter that shows getItemText(index) in an item layout's text view (or in a plain TextView when no layout is given).
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final int itemResource, itemTextResource;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..getItemsCount()-1 gives null, and WheelView adds no row for null.
        if (index < 0 || index >= getItemsCount()) return null;
        View view = convertView != null ? convertView : newView(parent);
        textView(view).setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        // Empty items use the same kind of view with blank text, so the padding rows match real
        // rows in height.
        textView(view).setText("");
        return view;
    }

    private View newView(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the wheel adds the
        // view itself.
        if (itemResource != 0) return LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private TextView textView(View view) {
        // The cast throws if itemTextResource is 0 and the inflated layout's root is not a
        // TextView.
        return (TextView) (itemTextResource != 0 ? view.findViewById(itemTextResource) : view);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
