/*
 * Drives an expandable list in which each group row is a saved command group and its single child
 * row shows that group's device commands. setGroupData wraps each GroupCmdBean in a GroupItem and
 * resets a checked map keyed by position. getGroupView shows checkboxes only in choose mode, and
 * both view builders forward taps to CentralizedControlActivity. Each group's DeviceItemAdapter is
 * created lazily the first time its child view is built and cached on the GroupItem. The
 * selection, executing and result helpers reach the adapter through that cache.
 */
package io.gree.activity.gcontrol.gchome.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.MyListView;

import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ControlGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Built in the same order as groupCmds, so one position indexes both lists.
     */
    private List<GroupItem> groups;
    /**
     * Maps each group position to whether it is ticked. setGroupData fills it with false for every
     * position, and getGroupView unboxes the value directly, so every position in groups needs an
     * entry.
     */
    private Map<Integer, Boolean> checkedMap = null;
    /**
     * Read by getGroupView to decide whether the checkbox area may appear; it is set directly from
     * outside the class.
     */
    public boolean inChooseMode = false;
    private LayoutInflater inflater;
    private CentralizedControlActivity activity;
    /**
     * Reassigned on every getGroupView call.
     */
    private GroupViewHolder groupHolder;
    private ChildViewHolder childHolder;
    private AppPreferences helper;
    private List<GroupCmdBean> groupCmds;
    private HomeBean home;

    public ControlGroupAdapter(CentralizedControlActivity activity, List<GroupCmdBean> groupCmdBeenList) {
        this.activity = activity;
        setGroupData(groupCmdBeenList);
        inflater = LayoutInflater.from(activity);
        helper = new AppPreferences(activity);
        home = GreeApplaction.getHomeManager().getCurrentHome();
    }

    /**
     * Replaces the whole data set. Child adapters cached on the previous GroupItems are dropped,
     * so each group's command list is rebuilt from the database when its child is next drawn. This
     * method does not call notifyDataSetChanged itself.
     */
    public void setGroupData(List<GroupCmdBean> groupCmdBeenList) {
        groupCmds=groupCmdBeenList;
        groups = new Vector();
        for (GroupCmdBean g : groupCmdBeenList) {
            GroupItem groupItem = new GroupItem();
            groupItem.setId(g.getId());
            groupItem.setCmdcount(g.getCmdcount());
            groupItem.setGroupname(g.getGroupname());
            groupItem.setSceneId(g.getSceneId());
            groupItem.setHomeId(g.getHomeId());
            groups.add(groupItem);
        }
        // The map must exist before clearChecked, which writes false for positions 0 to
        // groups.size()-1; an empty list leaves it empty.
        checkedMap = new HashMap<>();
        clearChecked();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the row that embeds the group's whole device list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child row takes its data from the GroupItem in getChildView, so no child object is
        // exposed.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but it is replaced by the tagged holder when a
        // recycled view is supplied.
        groupHolder = new GroupViewHolder();
        GroupItem group = groups.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.centralized_control_item_layout, null);
            groupHolder.headLayout = (LinearLayout) convertView.findViewById(R.id.rl_control_head);
            groupHolder.chooseLayout = (LinearLayout) convertView.findViewById(R.id.ll_choose_checkBox);
            groupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_edit_show_picture);
            groupHolder.executeButton = (Button) convertView.findViewById(R.id.tv_execute);
            groupHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            groupHolder.dividerView = (TextView) convertView.findViewById(R.id.tv_item_divider);
            // In right-to-left locales the name is aligned to the right edge.
            if (LocaleUtils.isRtl()) {
                groupHolder.nameText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        groupHolder.nameText.setText(group.getGroupname());
        // Expanded headers hide the divider and use the item background, so the header joins the
        // child row beneath it.
        if (isExpanded) {
            //展开
            groupHolder.dividerView.setVisibility(View.GONE);
            groupHolder.headLayout.setBackgroundResource(R.drawable.shape_cc_background_item);
        } else {
            //收缩
            groupHolder.dividerView.setVisibility(View.VISIBLE);
            groupHolder.headLayout.setBackgroundResource(R.drawable.shape_cc_background);
        }
        // 我的家中情景的选择
        if (inChooseMode) {
            // A user counts as logged in when the token is non-empty and the user id is positive.
            // Logged-in users get no checkbox on groups with scene id 1 or 2. Otherwise the two
            // group ids stored in preferences are excluded. initCheckedState applies the same
            // rule.
            if (!TextUtils.isEmpty(GreeApplaction.getUserManager().getUserToken()) && GreeApplaction.getUserManager().getUserId() > 0) {
                if (group.getSceneId()==1||group.getSceneId()==2) {
                    groupHolder.chooseLayout.setVisibility(View.GONE);
                } else {
                    groupHolder.chooseLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (group.getId() == helper.getGoHomeGroupId() || group.getId() == helper.getLeaveHomeGroupId()) {
                    groupHolder.chooseLayout.setVisibility(View.GONE);
                } else {
                    groupHolder.chooseLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            groupHolder.chooseLayout.setVisibility(View.GONE);
        }


        groupHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickNameExpandList(groupPosition, false);
            }
        });

        groupHolder.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this position's flag and redraws. The activity then recounts the chosen
                // groups and rebuilds its choose-all view when getIsChooseAll returns false.
                if (checkedMap.get(groupPosition)) {
                    checkedMap.put(groupPosition, false);
                    notifyDataSetChanged();
                } else {
                    checkedMap.put(groupPosition, true);
                    notifyDataSetChanged();
                }
                activity.refreshChooseDevice();
                if (!activity.getIsChooseAll()) {
                    activity.initChooseAllView();
                }
            }
        });


        // 开始初始化选择加载动画等
        if (groups.get(groupPosition).getChildAdapter() != null && !isExpanded) {
            showChildSelection(groupPosition);
        }
        groupHolder.executeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same activity callback as a name tap, but with true as the second argument.
                activity.clickNameExpandList(groupPosition, true);
            }
        });

        if (checkedMap.get(groupPosition)) {
            groupHolder.checkBox.setChecked(true);
        } else {
            groupHolder.checkBox.setChecked(false);
        }

        // INVISIBLE keeps the execute button's space in the row outside edit mode.
        if (!activity.getIsEdit()) {
            groupHolder.executeButton.setVisibility(View.INVISIBLE);
        } else {
            groupHolder.executeButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Captured as final so the edit listener below can read them.
        final GroupItem g = groups.get(groupPosition);
        final String tagGroupName = groups.get(groupPosition).getGroupname();

        // The holder's views are looked up again below on every call, so both new and recycled
        // rows are filled.
        childHolder = new ChildViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cc_expand_item_list_layout, null);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        childHolder.editButton = (Button) convertView.findViewById(R.id.tv_edit);
        childHolder.listView = (MyListView) convertView.findViewById(R.id.lv_control_list_content);

        if (g.getChildAdapter() == null) {
            // Commands are keyed by scene id and home id joined with an underscore; for example,
            // scene 5 in home 12 gives "5_12".
            List<CmdDbBean> cmds = GreeApplaction.getDbManager().getCmdsByGroupScene(groups.get(groupPosition).getSceneId() + "_" + groups.get(groupPosition).getHomeId());
            List<CmdDbBean> cmdDbBeans = new ArrayList<>();
            // keep only commands whose device still exists
            for (CmdDbBean b : cmds) {
                DeviceBean d;
                // A MAC containing "@" is resolved as a sub-device; any other MAC is resolved as a
                // top-level device.
                if (b.getMac().contains("@")) {
                    d = GreeApplaction.getDataManager().getSubDevice(b.getMac());
                } else {
                    d = GreeApplaction.getDataManager().getDevice(b.getMac());
                }
                if (d != null) {
                    cmdDbBeans.add(b);
                }
            }
            DeviceItemAdapter adapter = new DeviceItemAdapter(activity);
            adapter.loadItems(cmdDbBeans);
            childHolder.listView.setAdapter(adapter);
            // showChildSelection, showChildExecuting, updateChildResult and getChildAdapter(int)
            // all rely on this cached adapter. It lasts until setGroupData rebuilds the groups.
            g.setChildAdapter(adapter);
            g.setPosition(groupPosition);
        } else {

            DeviceItemAdapter adapter = g.getChildAdapter();
            childHolder.listView.setAdapter(adapter);
            g.bindChildAdapter(adapter);
        }
        //是否是编辑模式
        if (!activity.getIsEdit()) {
            childHolder.editButton.setVisibility(View.GONE);
        } else {
            childHolder.editButton.setVisibility(View.VISIBLE);
        }

        childHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // groupCmds.get(groupPosition) is the same group as g, because both lists share
                // the same order.
                activity.editToCCAdd(tagGroupName, g.getId(),groupCmds.get(groupPosition));
            }
        });
        //是否是编辑模式
        if (!activity.getIsEdit()) {
            childHolder.editButton.setVisibility(View.INVISIBLE);
        } else {
            childHolder.editButton.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * A command group extended with the child adapter built for it and the position it was built
     * at.
     */
    class GroupItem extends GroupCmdBean {
        private DeviceItemAdapter childAdapter;

        public DeviceItemAdapter getChildAdapter() {
            return childAdapter;
        }

        public void setChildAdapter(DeviceItemAdapter adapter) {
            this.childAdapter = adapter;
        }

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Does the same as setChildAdapter; used when an already cached adapter is reattached to a
         * new list view.
         */
        public void bindChildAdapter(DeviceItemAdapter adapter) {
            this.childAdapter = adapter;
        }
    }


    public class GroupViewHolder {
        public TextView nameText;
        public CheckBox checkBox;
        public Button executeButton;
        public TextView dividerView;
        public LinearLayout headLayout;
        public LinearLayout chooseLayout;
    }

    public class ChildViewHolder {
        public Button editButton;
        public MyListView listView;
    }

    /**
     * Unticks every current group position by overwriting existing keys rather than replacing the
     * map.
     */
    public void clearChecked() {
        for (int i = 0; i < groups.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    /**
     * Each of these three helpers needs the group's child adapter to exist, so the child row must
     * have been built at least once since setGroupData. Each one hands the adapter to itself so
     * that adapter redraws.
     */
    public void showChildSelection(int position) {
        final GroupItem group = groups.get(position);
        group.getChildAdapter().showSelectionState(group.getChildAdapter());
    }

    public void updateChildResult(int position, final String mac, final boolean executeSucceed) {
        final GroupItem group = groups.get(position);
        group.getChildAdapter().updateExecuteResult(group.getChildAdapter(), mac, executeSucceed);
    }

    public void showChildExecuting(int position) {
        final GroupItem group = groups.get(position);
        group.getChildAdapter().showExecuting(group.getChildAdapter());
    }

    /**
     * Triggers a redraw of the group list before returning the cached child adapter, which is null
     * if the child row has not been built yet.
     */
    public DeviceItemAdapter getChildAdapter(int position) {
        notifyDataSetChanged();
        return groups.get(position).getChildAdapter();
    }

    /**
     * Ticks every group that getGroupView would offer a checkbox for and unticks the excluded
     * ones. For example, when logged in, a group with scene id 2 stays false while scene id 7
     * becomes true.
     */
    public void initCheckedState() {
        for (int i = 0; i < groups.size(); i++) {
            if (!TextUtils.isEmpty(GreeApplaction.getUserManager().getUserToken()) && GreeApplaction.getUserManager().getUserId() > 0) {
                if (groups.get(i).getSceneId()==1||groups.get(i).getSceneId()==2) {
                    checkedMap.put(i, false);
                } else {
                    checkedMap.put(i, true);
                }
            } else {
                if (groups.get(i).getId() == helper.getGoHomeGroupId() ||
                        groups.get(i).getId() == helper.getLeaveHomeGroupId()) {
                    checkedMap.put(i, false);
                } else {
                    checkedMap.put(i, true);
                }
            }
        }
    }

    /**
     * Returns the live map, so changes made by the caller show on the next redraw.
     */
    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }
}
