/*
 * Supports list adapters that recycle rows. obtain either inflates a new row with a new holder or
 * takes the holder back from a recycled row's tag. Callers then reach child views through
 * findView, which caches each lookup per holder, and return getConvertView to the list.
 */
package com.talveren.lib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one inflated row and caches its child views by id, so findViewById runs once per view id.
 */
public class ViewHolder {
	protected Context context;
    /**
     * Keyed by view id and filled lazily by findView. It is never cleared, so cached views live as
     * long as the holder.
     */
    private SparseArray<View> views;
    /**
     * The inflated row. Its tag points back to this holder, which is how obtain recovers it from a
     * recycled view.
     */
    private View convertView;
    private int position;

    /**
     * The view is inflated with attachToRoot false so the ListView can attach it itself.
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context)
                            .inflate(layoutId, parent, false);
        // 将当前对象存为标签以便复用
        convertView.setTag(this);
        this.context = context;
        // position is fixed at construction. A holder reused through obtain keeps the position it
        // was created with.
        this.position = position;
    }

    /**
     * convertView为空时新建，否则取出其标签中的holder
     */
    public static ViewHolder obtain(Context context, View convertView,
                                     ViewGroup parent, int layoutId, int position) {
        ViewHolder vh = null;
        // A recycled convertView must have been produced by this class. Otherwise its tag is not a
        // ViewHolder and the cast fails.
        if (convertView == null)
            vh = new ViewHolder(context, parent, layoutId, position);
        else
            vh = (ViewHolder) convertView.getTag();

        return vh;
    }

    public int getPosition() {
		return position;
	}
	/**
	 * Generic so callers skip the cast, for example TextView t = holder.findView(id).
	 */
	public<T extends View> T findView(int viewId){
        // SparseArray avoids boxing the int view ids.
        View view = views.get(viewId);
        if(view == null){
            view = convertView.findViewById(viewId);
            // A null lookup result is cached too, but it is looked up again next time because the
            // cached value is still null.
            views.put(viewId, view);
        }

        // This is an unchecked cast. A wrong target type fails at the caller's assignment, not
        // here.
        return (T) view;
    }
    /**
     * The row view an adapter returns from getView. Its tag is this holder.
     */
    public View getConvertView() {
        return convertView;
    }

}
