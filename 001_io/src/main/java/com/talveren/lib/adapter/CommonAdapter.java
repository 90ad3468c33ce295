/*
 * List adapter that inflates every row from one layout id and leaves data binding to subclasses.
 * For each position, getView obtains a ViewHolder from the recycled convertView, hands it to
 * convert with that position's item, and returns the holder's root view. setItems replaces the
 * list and refreshes the attached view.
 */
package com.talveren.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * This is a list adapter for a single layout. Subclasses only bind one item to a recycled
 * ViewHolder in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private List<T> items;

    protected LayoutInflater inflater;

    protected Context context;
    private int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView是上次返回的对象，可以重用
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));

        return holder.getConvertView();
    }

    /**
     * 将数据项绑定到holder的视图上
     */
    public abstract void convert(ViewHolder holder, T t);

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Without this call the list view keeps showing rows from the old list.
        notifyDataSetChanged();
    }
}
