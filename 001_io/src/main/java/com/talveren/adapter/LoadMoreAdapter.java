/*
 * RecyclerView adapter that shows the subclass's data rows and always appends one footer row that
 * reports the load-more status. updateLoadStatus stores one of the LOAD_ constants and rebinds
 * only the footer, and FooterViewHolder.bindItem turns that status into progress, prompt text and
 * visibility. bindRecyclerView must be called to attach a scroll listener, which calls
 * OnLoadMoreListener when the footer comes into view and isLoading is false. Tapping the footer
 * starts a load as well. Grid and staggered layouts are made to stretch the footer across every
 * column.
 */
package com.talveren.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.ewpesmart.R;
import com.talveren.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有加载更多项的RecyclerAdapter
 *
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states, read by isLoading and by FooterViewHolder.bindItem to pick what the footer
     * shows.
     */
    public static final int LOAD_MORE=0;//加载更多状态
    public static final int LOAD_PULL_TO=1;//上拉状态
    public static final int LOAD_NONE=2;//隐藏项状态
    public static final int LOAD_END=3;//加载完成,无更多数据
    public static final int LOAD_ERROR=4;//加载异常状态
    public static final int LOAD_NO=5;//加载完成无任何数据

    /**
     * Any view type other than TYPE_FOOTER is inflated from layoutId as a content row.
     */
    private static final int TYPE_CONTENT=-2;
    private static final int TYPE_FOOTER=-1;

    protected int layoutId;//布局id
    /**
     * Starting in LOAD_PULL_TO shows the pull-up prompt and leaves isLoading false, so the first
     * scroll to the bottom can start a load.
     */
    private int status = LOAD_PULL_TO;
    protected List<T> data;//子项集合
    protected LayoutInflater inflater;
    private GridLayoutManager layoutManager;
    private OnLoadMoreListener onLoadMoreListener;//加载更多接口回调
    /**
     * Outside listener that the internal scroll listener forwards every event to, so callers still
     * get scroll callbacks after bindRecyclerView.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    public LoadMoreAdapter(Context context, int layoutId, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position: with 5 data items getItemCount is 6 and position
        // 5 is the footer.
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v;
        switch (viewType) {
            case TYPE_FOOTER:
                View footer = inflater.inflate(R.layout.view_item_foot, parent, false);
                setFootClick(footer);
                v = new FooterViewHolder(footer);
                break;
            default:
                View item = inflater.inflate(layoutId, parent, false);
                v = new RecyclerViewHolder(parent.getContext(),item,parent,-1);
                break;
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Content holders are bound with data.get(position), which is safe because content
        // positions run from 0 to data.size()-1.
        if (holder instanceof RecyclerViewHolder) {
            convert((RecyclerViewHolder)holder,data.get(position),position);
        }else {
            ((FooterViewHolder)holder).bindItem();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so a null or empty list still shows the footer alone.
        return data != null ? data.size() + 1 :1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // In a grid with span count 3, the footer takes all 3 spans and every other row takes
            // 1, so the footer sits on its own line.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the footer is stretched through its layout
        // params each time it is attached.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && isFooter(holder.getLayoutPosition())) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    private boolean isFooter(int position) {
        // True only when position equals getItemCount()-1.
        return position < getItemCount() && position >= getItemCount()-1;
    }

    /**
     * 更新项布局状态
     */
    public void updateLoadStatus(int status) {
        this.status = status;
        // Only the footer row is rebound, so data rows are not redrawn on a status change.
        notifyItemChanged(getItemCount()-1);
    }

    /**
     * 是否处于加载中
     */
    public boolean isLoading() {
        // Returns true for LOAD_NO and LOAD_END as well as LOAD_MORE, so these states block further
        // automatic load requests from scrolling.
        return status == LOAD_NO || status == LOAD_END || status == LOAD_MORE;
    }

    public List<T> getList() {
        return data;
    }

    /**
     * 子项布局
     * @param item 子项实体
     */
    public abstract void convert(RecyclerViewHolder holder, T item, int pos);

    public void setList(List<T> list) {
        // Clears the old list (unless the same list is passed) before swapping references, so a
        // caller still holding that list sees it emptied; a null argument leaves data null.
        if (this.data != null && this.data != list) {
            this.data.clear();
        }
        this.data = list;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called for scroll-triggered loading; the scroll listener reads positions from the
     * recycler's linear, grid or staggered layout manager.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            this.layoutManager = (GridLayoutManager) layoutManager;
        }
        recyclerView.setHasFixedSize(true);
        scrollRecycleView(recyclerView);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids take this first branch as well.
     */
    private int findLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        // Staggered layouts report one last position per span and the largest is used: spans at 7
        // and 9 give 9. Any other layout manager gives NO_POSITION.
        int last = RecyclerView.NO_POSITION;
        if (manager instanceof StaggeredGridLayoutManager) {
            for (int pos : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, pos);
            }
        }
        return last;
    }

    private void scrollRecycleView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;//最后一个子项索引

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(onScrollListener!=null){
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                // When scrolling stops and the layout manager holds no items, the footer switches
                // to LOAD_NONE, which hides its progress and prompt.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    lastVisiblePosition = findLastVisiblePosition(recyclerView);

                    if(recyclerView.getLayoutManager().getItemCount() == 0){
                        updateLoadStatus(LOAD_NONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(onScrollListener!=null){
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
                //判断移动到底部，请求更新数据，通知Adapter变化
                lastVisiblePosition = findLastVisiblePosition(recyclerView);
                // This count includes the footer: with 10 data items it is 11, and a last visible
                // position of 10 gives 11 >= 11, so a load is triggered.
                int itemCount=recyclerView.getLayoutManager().getItemCount();
                // Fires when the footer (last item) is visible and the user is not scrolling up;
                // isLoading stops repeat requests while LOAD_MORE, LOAD_END or LOAD_NO is set.
                if (lastVisiblePosition+1 >=itemCount && dy>=0 && !isLoading()) {
                    // The status changes before the callback, so isLoading is already true for the
                    // scroll events that arrive while the request runs.
                    updateLoadStatus(LOAD_MORE);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 设置脚布局加载更多点击效果
     */
    protected void setFootClick(View footer) {
        // Unlike the scroll path, a click does not check isLoading, so tapping the footer after
        // LOAD_ERROR starts a new request.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLoadStatus(LOAD_MORE);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Returns the holder's adapter position, which follows pending data changes, rather than its
     * layout position.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * 脚布局ViewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Progress indicator, shown only while the status is LOAD_MORE.
         */
        View progress;
        TextView tvLoadPrompt;

        FooterViewHolder(View view) {
            super(view);
            progress = view.findViewById(R.id.progress);
            tvLoadPrompt = (TextView) view.findViewById(R.id.tv_load_prompt);
        }

        /**
         * 展现脚布局加载项状态
         */
        private void bindItem() {
            // Holders are recycled, so each case sets the visibility it needs. LOAD_NONE hides the
            // children but leaves itemView at whatever visibility an earlier status gave it.
            switch (status) {
                case LOAD_PULL_TO:
                    progress.setVisibility(View.GONE);
                    tvLoadPrompt.setVisibility(View.VISIBLE);
                    tvLoadPrompt.setText(ResourceUtil.getStringById(R.string.GR_Load_Pull_To));
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_MORE:
                    progress.setVisibility(View.VISIBLE); //显示进度条
                    tvLoadPrompt.setVisibility(View.VISIBLE);
                    tvLoadPrompt.setText(ResourceUtil.getStringById(R.string.GR_Load_Loading));
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_ERROR:
                    progress.setVisibility(View.GONE);
                    tvLoadPrompt.setVisibility(View.VISIBLE);
                    tvLoadPrompt.setText(ResourceUtil.getStringById(R.string.GR_Load_Error));
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_END:
                    // LOAD_END hides the whole footer row, so nothing is shown below the last data
                    // item.
                    itemView.setVisibility(View.GONE);
                    break;
                case LOAD_NO:
                    itemView.setVisibility(View.GONE);
                    tvLoadPrompt.setVisibility(View.GONE);
                    break;
                case LOAD_NONE:
                    progress.setVisibility(View.GONE);
                    tvLoadPrompt.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 加载更多接口
     */
    public interface OnLoadMoreListener {

        void onLoadMore();

    }

    /**
     * Appends into the list object already held, so a list given to the constructor or setList is
     * changed in place. An ArrayList is created only when none is held, and no change notification
     * is sent here.
     */
    public void addAll(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<T>();
        }
        this.data.addAll(data);
    }
}
