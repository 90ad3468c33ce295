/*
 * Serves a fixed list of already inflated layouts as pager pages. instantiateItem adds the list
 * entry itself to the container and returns it as the page key, and destroyItem removes it again,
 * so pages are reused and never recreated.
 */
package io.gree.activity.loading.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 引导页 ViewPager 的适配器, 每页一个已加载好的布局
 */
public class LoadingAdapter extends PagerAdapter {
    private List<RelativeLayout> pages;

    public LoadingAdapter(List<RelativeLayout> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
