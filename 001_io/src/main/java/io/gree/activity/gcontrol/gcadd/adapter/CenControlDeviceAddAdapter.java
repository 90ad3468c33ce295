/*
 * Adapter for the scene's device list, whose rows are either type headers (beans whose isTag() is
 * true) or units that follow a header. Selection is kept per position in checkList, and
 * typeIndexList holds header positions in ascending order. The constructor fills both, checks
 * units that already have a command, and derives each header's state from its units. Tapping a row
 * toggles it, refreshCheck keeps header and units consistent, and refreshCheckCount redraws and
 * reports the count of checked units to the activity. Setting taps go back to the activity, which
 * later supplies a new command list through setCurCmdList.
 */
package io.gree.activity.gcontrol.gcadd.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.cmdJsonBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.CmdDbBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.DensityUtils;
import com.talveren.util.CommonUtil;

import io.gree.activity.gcontrol.gcadd.CentralizedControlAddActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 集控中关于设备的adapter
 */
public class CenControlDeviceAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: rows whose bean isTag() are headers, and all others
     * are units.
     */
    public static final int ITEM_TYPE = 0;
    public static final int ITEM_UNIT = 1;
    private LayoutInflater mInflater;
    private CentralizedControlAddActivity mContext;
    /**
     * Saved commands keyed by device address; isMatchBean matches them to rows to fill the status
     * text and the dat passed to the command screen.
     */
    private List<CmdDbBean> curCmdList;

    private ArrayList<DeviceBean> mDeviceList;
    /**
     * Checked state per list position, with one entry for every row including headers;
     * checkTypeItem sets header entries from their units.
     */
    private SparseArray<Boolean> checkList;
    /**
     * Header positions, added in increasing order by initState; refreshCheck depends on that
     * order.
     */
    private ArrayList<Integer> typeIndexList;

    /**
     * Only the command list is replaced here; checkList is not recomputed, and the caller redraws
     * with notifyDataSetChanged.
     */
    public void setCurCmdList(List<CmdDbBean> curCmd) {
        this.curCmdList = curCmd;
    }

    /**
     * The device and command lists are kept by reference. initState runs here and may call back
     * into the activity's refreshCheckedCount.
     */
    public CenControlDeviceAddAdapter(CentralizedControlAddActivity mContext, ArrayList<DeviceBean> datas, List<CmdDbBean> cdmList) {
        super();
        this.mContext = mContext;
        this.mDeviceList = datas;
        curCmdList = cdmList;
        mInflater = LayoutInflater.from(mContext);
        checkList = new SparseArray<>();
        typeIndexList = new ArrayList<>();
        initState();
    }

    /**
     * 初始化控件的全选状态
     */
    private void initState() {
        // Every position starts unchecked, and header positions are collected in the same pass.
        for (int i = 0; i < mDeviceList.size(); i++) {
            checkList.put(i, false);
            if (mDeviceList.get(i).isTag()) {
                typeIndexList.add(i);
            }
        }

        // When commands already exist, each row matched by a saved command is checked, and
        // checkCount is raised once per matching command and row pair.
        if (curCmdList.size() > 0) {
            int checkCount = 0;
            for (int i = 0; i < curCmdList.size(); i++) {
                for (int j = 0; j < mDeviceList.size(); j++) {
                    if (isMatchBean(curCmdList.get(i), mDeviceList.get(j))) {
                        checkList.put(j, true);
                        checkCount++;
                    }
                }
            }

            // Headers are settled only after all units are marked, because checkTypeItem reads the
            // units' entries.
            for (Integer index : typeIndexList) {
                // The header's state is worked out from its units rather than copied down to them.
                checkTypeItem(index);
            }

            // With no saved commands, this method does not update the activity's count label.
            mContext.refreshCheckedCount(checkCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type falls through to a unit row.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE:
                View typeView = mInflater.inflate(R.layout.centralized_control_add_type_layout, parent, false);
                holder = new TypeViewHolder(typeView);
                break;
            case ITEM_UNIT:
            default:
                View unitView = mInflater.inflate(R.layout.centralized_control_add_unit_layout, parent, false);
                holder = new UnitViewHolder(unitView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDeviceList.get(position).isTag()) {
            return ITEM_TYPE;
        }

        return ITEM_UNIT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DeviceBean d = mDeviceList.get(position);
        String state = "";
        if (holder instanceof TypeViewHolder) {
            // The first header sits flush at the top, and later headers get a 20 dp top gap that
            // separates the groups.
            int margin = position == 0 ? 0 : DensityUtils.dpToPx(mContext, 20.0F);
            ((RecyclerView.LayoutParams) ((TypeViewHolder) holder).layout.getLayoutParams()).setMargins(0, margin, 0, 0);
            ((TypeViewHolder) holder).checkBox.setChecked(checkList.get(position));
            // The header's icon and name come from the device type id (mid), not from a particular
            // device.
            String id = d.getMid();
            ((TypeViewHolder) holder).icon.setVisibility(View.VISIBLE);
            ((TypeViewHolder) holder).icon.setImageBitmap(GreeApplaction.getPluginsManager().getDeviceIcon(id));
            ((TypeViewHolder) holder).nameText.setText(GreeApplaction.getDataManager().getDeviceName(id));
            setClickListener(((TypeViewHolder) holder).layout, position, d);
            setClickListener(((TypeViewHolder) holder).settingText, position, d);
        } else {
            ((UnitViewHolder) holder).checkBox.setChecked(checkList.get(position));
            // For each matching command, the position of "Pow" in opt picks the value in p: 0
            // shows the close string, and anything else shows the command's remark. If "Pow" is
            // absent, index stays 0 and the first value decides. For example, opt [Mod, Pow] with
            // p [1, 0] gives index 1 and shows the close text.
            if (curCmdList != null && curCmdList.size() > 0) {
                for (CmdDbBean cBean : curCmdList) {
                    if (isMatchBean(cBean, d)) {
                        int index = 0;
                        cmdJsonBean json = JsonUtil.fromJson2(cBean.getCmdjson(), cmdJsonBean.class);
                        for (int i = 0; i < json.getOpt().size(); i++) {
                            if (json.getOpt().get(i).equals("Pow")) {
                                index = i;
                            }
                        }
                        if (json.getP().get(index) == 0) {
                            state = GreeApplaction.getInstance().getString(R.string.GR_Close);
                        } else {
                            state = cBean.getRemark();
                        }
                    }
                }
            }
            ((UnitViewHolder) holder).stateText.setText(state);
            // An empty status hides the label rather than leaving a blank line.
            if (TextUtils.isEmpty(state)) {
                ((UnitViewHolder) holder).stateText.setVisibility(View.GONE);
            } else {
                ((UnitViewHolder) holder).stateText.setVisibility(View.VISIBLE);
            }
            // Only checked units show and accept their setting button, and the names of unchecked
            // units are greyed.
            if (checkList.get(position)) {
                ((UnitViewHolder) holder).nameText.setTextColor(Color.BLACK);
                ((UnitViewHolder) holder).settingButton.setVisibility(View.VISIBLE);
                ((UnitViewHolder) holder).settingButton.setClickable(true);
            } else {
                ((UnitViewHolder) holder).nameText.setTextColor(mContext.getResources().getColor(R.color.font_6e));
                ((UnitViewHolder) holder).settingButton.setVisibility(View.INVISIBLE);
                ((UnitViewHolder) holder).settingButton.setClickable(false);
            }
            ((UnitViewHolder) holder).nameText.setText(d.getDeviceName());
            setClickListener(((UnitViewHolder) holder).layout, position, d);
            setClickListener(((UnitViewHolder) holder).settingButton, position, d);
        }
    }

    /**
     * One listener handles all four clickable views by id. Row layouts toggle selection, the
     * header's setting text asks the activity for a type-level setting, and the unit's button
     * opens the single-device command screen.
     */
    private void setClickListener(View view, final int position, final DeviceBean d) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_type_layout:
                    case R.id.ll_unit_layout:
                        // The toggle is stored first because refreshCheck reads the new value; the
                        // count and redraw follow.
                        checkList.put(position, !checkList.get(position));
                        refreshCheck(position);
                        refreshCheckCount();
                        break;
                    case R.id.tv_type_setting:
                        mContext.multiSetting(position);
                        break;
                    case R.id.btn_unit_setting:
                        if (CommonUtil.isIntervalElapsed(1500)) {
                            // A sub-device is addressed as "unit@main", the same form isMatchBean
                            // splits, and isMasSub is passed on as 1 or 0.
                            String mac = d.getIsSubDev() ? d.getMac() + "@" + d.getMainMac() : d.getMac();
                            String mid = d.getMid();
                            int isMainDev = d.isMasSub() ? 1 : 0;
                            String dat = "";
                            // dat is taken from the last matching command, and stays empty when
                            // none matches.
                            if (curCmdList != null && curCmdList.size() != 0) {
                                for (int i = 0; i < curCmdList.size(); i++) {
                                    dat = isMatchBean(curCmdList.get(i), d) ? curCmdList.get(i).getDat() : dat;
                                }
                            }
                            mContext.toGetDevviceCMDActivity(mid, mac, dat, false, isMainDev, d.getPrivateKey());
                        }
                        break;
                }
            }
        });
    }

    /**
     * For a header, refreshCheck copies its new state to each following row until the next header
     * or the end. For a unit, it finds the owning header and recomputes it. Example: with headers
     * at 0 and 4, tapping unit 2 reaches i = 1 (4 > 2) and rechecks header 0; tapping unit 6 is
     * past the last header, so header 4 is rechecked.
     */
    private void refreshCheck(int index) {
        // top is the last header's position, which owns every unit after it.
        int top = typeIndexList.get(typeIndexList.size() - 1);
        for (int i = 0; i < typeIndexList.size(); i++) {
            if (index == typeIndexList.get(i)) {//当该位置是Type位置
                for (int j = index + 1; j < checkList.size(); j++) {
                    if (mDeviceList.get(j).isTag()) {
                        return;
                    } else {
                        checkList.put(j, checkList.get(index));
                    }
                }
            } else {
                if (index > top) {
                    checkTypeItem(top);
                    return;
                } else if (index < typeIndexList.get(i)) {
                    checkTypeItem(typeIndexList.get(i - 1));
                    return;
                }
            }
        }
    }

    /**
     * A header is checked only if every unit between it and the next header is checked; a header
     * with no units comes out checked.
     */
    private void checkTypeItem(int index) {
        boolean isChecek = true;
        for (int i = index + 1; i < checkList.size(); i++) {
            if (mDeviceList.get(i).isTag()) {
                break;
            } else if (!checkList.get(i)) {
                isChecek = false;
                break;
            }
        }
        checkList.put(index, isChecek);
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    /**
     * A command mac of the form "unit@main" must match both the device's mac and its main mac,
     * while a plain mac must equal the device's mac. For example, "aa@bb" matches only a device
     * with mac aa and main mac bb.
     */
    private boolean isMatchBean(CmdDbBean cBean, DeviceBean d) {
        if (cBean.getMac().contains("@")) {
            String subMac = cBean.getMac().substring(0, cBean.getMac().indexOf("@"));//mac
            String mainMac = cBean.getMac().substring(cBean.getMac().indexOf("@") + 1);//pmac
            if (subMac.equals(d.getMac()) && mainMac.equals(d.getMainMac())) {
                return true;
            }
        } else if (cBean.getMac().equals(d.getMac())) {
            return true;
        }
        return false;
    }

    /**
     * Counts checked units only, skipping header entries, then redraws all rows before reporting
     * the total to the activity.
     */
    public void refreshCheckCount() {
        int num = 0;
        for (int i = 0; i < checkList.size(); i++) {
            DeviceBean d = mDeviceList.get(i);
            if (checkList.get(i) && !d.isTag()) {
                num++;
            }
        }
        notifyDataSetChanged();
        mContext.refreshCheckedCount(num);
    }

    /**
     * The live SparseArray is returned, not a copy, so callers see and can change the current
     * selection.
     */
    public SparseArray<Boolean> getCheckList() {
        return checkList;
    }

    /**
     * The view ids looked up here must match the cases in setClickListener's switch.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        LinearLayout layout;
        CheckBox checkBox;
        TextView nameText;
        TextView settingText;

        public TypeViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_type_choose);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_type_layout);
            icon = (ImageView) itemView.findViewById(R.id.img_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_type);
            settingText = (TextView) itemView.findViewById(R.id.tv_type_setting);
        }
    }

    /**
     * The layout and button ids found here are the ones setClickListener switches on for units.
     */
    class UnitViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameText;
        TextView stateText;
        TextView settingButton;
        CheckBox checkBox;

        public UnitViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_unit_choose);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_unit_layout);
            nameText = (TextView) itemView.findViewById(R.id.tv_unit_name);
            stateText = (TextView) itemView.findViewById(R.id.tv_unit_state);
            settingButton = (TextView) itemView.findViewById(R.id.btn_unit_setting);
        }
    }

}
