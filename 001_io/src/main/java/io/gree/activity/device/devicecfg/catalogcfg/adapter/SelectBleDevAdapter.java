/*
 * Shows a list whose first row is a banner carrying a title and whose later rows each show one
 * device's icon and name from a list of maps; tapping a device row passes its adapter position to
 * a listener. The caller supplies the data, title and listener through setters. setData only keeps
 * the list reference, so rows change only after the caller notifies the adapter. Row 0 is always
 * the banner, so each device row sits at its list index plus one.
 */
package io.gree.activity.device.devicecfg.catalogcfg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.ewpesmart.R;

import java.util.List;
import java.util.Map;

public class SelectBleDevAdapter extends RecyclerView.Adapter {
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_ITEM = 1;

    private List<Map<String, Object>> bleDevlist;
    private Context mContext;
    /**
     * Defaults to false; setShowFlag also rebinds row 0, the banner.
     */
    private Boolean showFlag = false;
    private OnItemClickListener mItemEvent;
    private String title;

    public SelectBleDevAdapter(Context context) {
        this.mContext = context;
    }

    public void setShowFlag(Boolean flag) {
        this.showFlag = flag;
        notifyItemChanged(0);
    }

    public void setData(List<Map<String, Object>> deviceList) {
        this.bleDevlist = deviceList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemEvent(OnItemClickListener itemEvent) {
        this.mItemEvent = itemEvent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        // Unknown view types fall through to the device row layout.
        switch (viewType) {
            case TYPE_BANNER:
                holder = new BannerViewHolder(inflater.inflate(R.layout.item_catalog_ble_dev_banner, parent, false));
                break;
            case TYPE_ITEM:
            default:
                holder = new DeviceViewHolder(inflater.inflate(R.layout.item_catalog_ble_dev, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            deviceHolder.bindDevice(bleDevlist, position);
            deviceHolder.bindClick(position);
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            bannerHolder.setBannerTitle(title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the banner; three devices give four rows.
        return bleDevlist == null ? (1) : bleDevlist.size() + 1;
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout bannerLayout;
        private TextView titleView;

        private BannerViewHolder(View itemView) {
            super(itemView);
            bannerLayout = (LinearLayout) itemView.findViewById(R.id.ll_head);
            titleView = (TextView) itemView.findViewById(R.id.tv_banner_title);
        }

        private void setBannerTitle(String title) {
            titleView.setText(title);
            // A count of 1 means there are no device rows (null or empty list), so the banner
            // layout is hidden even though the title is still set.
            if (getItemCount() == 1) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final RelativeLayout rootLayout;

        private DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_device_name);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }

        private void bindDevice(List<Map<String, Object>> bleDevlist, int position) {
            // Positions start after the banner, so position 1 reads list index 0. Each map must
            // hold an Integer resource id under "icon" and a String under "name", or the casts
            // fail.
            int icon = (int) bleDevlist.get(position - 1).get("icon");
            String name = (String) bleDevlist.get(position - 1).get("name");
            iconView.setImageResource(icon);
            nameView.setText(name);
        }

        private void bindClick(final int position) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position includes the banner row, so the first device reports
                    // 1, not 0.
                    mItemEvent.onItemClick(position);
                }
            });
        }
    }

    /**
     * Receivers must subtract one from the position to index the device list given to setData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
