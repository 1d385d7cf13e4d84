package com.evleto.mvp.views.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**轮子视图的适配器
 * The adapter for the wheel view.
 */
public interface WheelViewAdapter {

	/**
	 * 获取指定位置的项目视图，convertView 不为空时可被重复使用。
	 */
	public abstract View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取轮适配器中的项目数。
	 */
	public abstract int getItemsCount();

	/**
	 * 注册一个观察数据中的更改的观察者。
	 */
	public abstract void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册先前注册的观察者。
	 */
	public abstract void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * 获取一个空的视图，它可以被回收。
	 */
	public abstract View getEmptyItem(View convertView, ViewGroup parent);
	
	
}
