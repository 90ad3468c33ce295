/*
 * Lists title rows and selectable scene rows in a RecyclerView and keeps at most one scene
 * checked. intList holds one flag per row, 1 for checked and 0 for not. Binding marks any row
 * whose scene id equals the initial sceneId. A tap clears every flag, toggles the tapped row,
 * tells the listener the new state and rebinds the whole list. Every tap also sets mSceneId to -1,
 * so the initial selection is not applied again on later binds.
 */
package io.gree.activity.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.util.LocaleUtils;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.BleCubeScenesActivity;

import java.util.List;

public class BleCubeScenesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BleCubeScenesActivity mContext;

    private OnItemClickListener mOnItemClickListener;
    private int mSceneId;
    private List<GroupCmdBean> scenesList;
    private LayoutInflater inflater;

    /**
     * Allocated in setData with one slot per list entry, indexed by adapter position, title rows
     * included.
     */
    int[] intList;

    public void setOnItemClickListener(
            BleCubeScenesAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean check);
    }


    public BleCubeScenesAdapter(BleCubeScenesActivity context, List<GroupCmdBean> scenesList,int sceneId) {
        this.mSceneId = sceneId;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        setData(scenesList);
    }

    /**
     * Replacing the data allocates a fresh all-zero intList, which drops any tapped selection.
     * Rows become checked again only where they match mSceneId, unless a tap has already set it to
     * -1.
     */
    public void setData(List<GroupCmdBean> scenesList) {
        this.scenesList = scenesList;
        intList = new int[this.scenesList.size()];
    }

    @Override
    public int getItemViewType(int position) {
        // The row's group id doubles as the view type: onCreateViewHolder treats 0 as a title row
        // and any other value as a scene row.
        return scenesList.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.ble_cube_scenes_manager_item_title_layout, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.home_manager_item_layout, parent, false);
            holder = new SceneViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

  /*
   * 这里得到的Pagebean数据是所有的房间和情景两种不同的数据，所以要进行区分
   */
        GroupCmdBean groupCmdBean = scenesList.get(position);

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.titleView.setText(groupCmdBean.getGroupname());
        } else {
            SceneViewHolder sceneHolder = (SceneViewHolder) holder;
            sceneHolder.nameView.setText(groupCmdBean.getGroupname());

            sceneHolder.itemView.setTag(position);

            // Sets the flag only and never clears it, so only a tap can uncheck the initial scene.
            if (groupCmdBean.getSceneId() == mSceneId) {
                intList[position] = 1;
            }

            if (intList[position] == 0) {
                // Drawables are looked up by name through the activity.
                sceneHolder.checkIcon.setImageResource(mContext.getDrawResourceID("ble_cube_scenes_no_check"));
            } else {
                sceneHolder.checkIcon.setImageResource(mContext.getDrawResourceID("ble_cube_scene_checked"));
            }

            if (mOnItemClickListener != null) {

            }

            sceneHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing mSceneId before anything else keeps the bind-time check above from
                    // re-checking the initial scene once the user has tapped. Without a listener,
                    // this is the only effect of the tap.
                    mSceneId = -1;
                    if (mOnItemClickListener != null) {
                        // The old state is saved before all flags are reset, so tapping the
                        // checked row unchecks it and tapping another row moves the check. For
                        // example, with row 1 checked, tapping row 3 leaves only 3 set and reports
                        // (3, true). Tapping 3 again clears everything and reports (3, false).
                        int isCheck = intList[position];

                        for (int i = 0; i < intList.length; i++) {
                            intList[i] = 0;
                        }
                        if (isCheck == 1) {
                            intList[position] = 0;

                            mOnItemClickListener.onItemClick(position, false);
                        } else {
                            intList[position] = 1;

                            mOnItemClickListener.onItemClick(position, true);
                        }
                        // A full refresh is needed because the row that lost its check may be any
                        // other position.
                        BleCubeScenesAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            if (position == getItemCount() - 1) {
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return scenesList.size();
    }

    //房间场景列表标题
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.home_manager_list_title);
        }
    }

    //房间和情景列表项
    class SceneViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ImageView checkIcon;

        public SceneViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.tv_home_name);
            checkIcon = (ImageView) view.findViewById(R.id.icon_right);

            //从右到左布局时水平镜像图标
            if (LocaleUtils.isRtl()) {
                checkIcon.setScaleX(-1);
            }
        }
    }
}
