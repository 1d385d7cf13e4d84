package com.evleto.mvp.views.wheel;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private T[] items;
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		
		this.items = items;
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param textViewResourceId the item layout resource
	 * @param textItemResourceId the text view resource inside the item layout
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context,int textViewResourceId, int textItemResourceId,T[] items) {
		super(context,textViewResourceId,textItemResourceId);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside the array return null instead of throwing, so the wheel may ask for
		// positions past either end.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// CharSequence items are returned as they are, so styled text keeps its spans; other
			// items fall back to toString().
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
