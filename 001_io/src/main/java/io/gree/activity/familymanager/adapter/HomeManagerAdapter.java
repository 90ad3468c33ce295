/*
 * RecyclerView adapter for a sectioned list of homes, where heading rows and home rows share one
 * HomeBean list. getItemViewType picks the row kind from each bean's id, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the heading text or the home name, and
 * wires home rows to one shared click listener. That listener reads the row's position from the
 * view tag and passes it to the registered OnItemClickListener. The list reference is held
 * directly, so it must be non-null, and changes to it need a notify call from the caller.
 */
package io.gree.activity.familymanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.bean.HomeBean;
import com.talveren.ewpesmart.R;
import com.talveren.util.LocaleUtils;

import java.util.List;

/**
 Description: 家庭适配器
 */
public class HomeManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A row uses TYPE_TITLE (a section heading) when its HomeBean id is 0; every other id uses
     * TYPE_ITEM.
     */
    private final int TYPE_TITLE = 0;
    private final int TYPE_ITEM = 1;
    private List<HomeBean> homeBeanList;
    /**
     * Holds only the holder most recently built by onCreateViewHolder, which returns it straight
     * away; nothing else reads it.
     */
    private RecyclerView.ViewHolder viewHolder;
    private LayoutInflater inflater;
    public SparseArray<Boolean> checkArray;
    /**
     * When true, onBindViewHolder hides the arrow icon on home rows; otherwise the arrow is shown.
     */
    private boolean isEditMode;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must
     * trigger a refresh after changing data.
     */
    public void setData(List<HomeBean> data) {
        this.homeBeanList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of [heading id 0, home id 12, heading id 0, home id 7] yields types [0,
        // 1, 0, 1].
        if (homeBeanList.get(position).getId() == 0) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    /**
     * The list must be non-null, because getItemCount and getItemViewType read it directly.
     */
    public HomeManagerAdapter(Context context, List<HomeBean> list) {
        inflater = LayoutInflater.from(context);
        homeBeanList = list;
        checkArray = new SparseArray<Boolean>();
        setData(HomeManagerAdapter.this.homeBeanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = inflater.inflate(R.layout.home_manager_item_title_layout, parent,
                    false);
            viewHolder = new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.home_manager_item_layout, parent,
                    false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder class built in onCreateViewHolder; only home rows get a click
        // listener, so heading rows are not clickable through this adapter.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText(homeBeanList.get(position).getName());
        } else {

            ((ItemViewHolder) holder).nameText.setText(homeBeanList.get(position).getName());

            // The tag stores the adapter position at bind time, and the shared listener casts it
            // back to int. Rebinding after the list changes keeps the tag in step.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(listener);
            if (isEditMode){
                ((ItemViewHolder) holder).arrowIcon.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder) holder).arrowIcon.setVisibility(View.VISIBLE);
            }


        }


    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView arrowIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_home_name);
            arrowIcon = (ImageView) itemView.findViewById(R.id.icon_right);
            // In right-to-left locales the arrow is mirrored horizontally so it points toward the
            // reading direction's end.
            if (LocaleUtils.isRtl()){
                arrowIcon.setScaleX(-1);
            }
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.home_manager_list_title);
        }
    }

    /**
     * A single listener shared by every home row. It does nothing until setOnItemClickListener is
     * called. The position it reports counts heading rows too, so it indexes homeBeanList
     * directly.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((int) v.getTag());
            }
        }
    };


    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return homeBeanList.size();
    }


}
