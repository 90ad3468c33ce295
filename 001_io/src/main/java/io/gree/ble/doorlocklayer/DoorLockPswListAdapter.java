/*
 * RecyclerView adapter that shows password entries with their name and expiry, plus a checkbox per
 * row while selection mode is on. A parallel checked list mirrors pswList index by index.
 * setPswList rebuilds it as all false, setShowCheckBox clears it on every mode switch, and
 * setCheck and getCheckState read and write it by position. Taps and long taps are only forwarded,
 * with the holder's current position, to listeners set by the screen; the adapter never toggles a
 * check itself. getCheckedDeletePswList then gathers the ticked entries.
 */
package io.gree.ble.doorlocklayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.ewpesmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门锁普通用户密码列表，长按后可勾选要删除的密码
 */
public class DoorLockPswListAdapter extends RecyclerView.Adapter<DoorLockPswListAdapter.ViewHolder> {

    /**
     * Receives row taps; the position is read when the tap happens.
     */
    public interface PswItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The returned value becomes the long-click result, so returning true consumes the long press.
     */
    public interface PswItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private final Context context;
    /**
     * Replaced by reference in setPswList rather than copied; its size must match checked for the
     * position checks to line up.
     */
    private List<LockPswOrDigitalVeinBean> pswList = new ArrayList<>();
    /**
     * One flag per pswList entry, at the same index; only setPswList, setShowCheckBox and setCheck
     * change it.
     */
    private final List<Boolean> checked = new ArrayList<>();
    private boolean showCheckBox;
    private PswItemClickListener clickListener;
    private PswItemLongClickListener longClickListener;

    public DoorLockPswListAdapter(Context context, String mid) {
        this.context = context;
    }

    public void setOnItemClickListener(PswItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(PswItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public List<LockPswOrDigitalVeinBean> getPswList() {
        return pswList;
    }

    /**
     * Every flag starts false for the new list. Telling the RecyclerView to redraw is left to the
     * caller, since nothing here notifies it.
     */
    public void setPswList(List<LockPswOrDigitalVeinBean> pswList) {
        this.pswList = pswList;
        checked.clear();
        for (int i = 0; i < pswList.size(); i++) {
            checked.add(false);
        }
    }

    /**
     * Clears every check on each mode change, so entering or leaving selection mode always starts
     * with nothing ticked.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, false);
        }
    }

    /**
     * Positions at or past the end of checked read as unchecked instead of throwing.
     */
    public boolean getCheckState(int position) {
        return position < checked.size() && checked.get(position);
    }

    /**
     * Positions at or past the end are ignored. The row is not redrawn here.
     */
    public void setCheck(int position, boolean check) {
        if (position < checked.size()) {
            checked.set(position, check);
        }
    }

    /**
     * Walks both lists together and stops at the shorter one. Flags [false, true, true] on three
     * entries return a new list holding entries 1 and 2.
     */
    public List<LockPswOrDigitalVeinBean> getCheckedDeletePswList() {
        List<LockPswOrDigitalVeinBean> list = new ArrayList<>();
        for (int i = 0; i < pswList.size() && i < checked.size(); i++) {
            if (checked.get(i)) {
                list.add(pswList.get(i));
            }
        }
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_door_lock_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LockPswOrDigitalVeinBean bean = pswList.get(position);
        holder.name.setText(bean.getPswName());
        holder.expiry.setText(bean.getExpiryDate());
        // Visibility and checked state are set on every bind because a recycled holder still shows
        // its previous row's state.
        holder.check.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        holder.check.setChecked(getCheckState(position));
        // The listeners are recreated on each bind and read getAdapterPosition at click time, so
        // they report the right position even after items shift without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a long-click listener the event is not consumed, so the view's default
                // long-press handling still runs.
                return longClickListener != null && longClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards a null list, although setPswList would already have thrown on null.
        return pswList == null ? 0 : pswList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView expiry;

        ViewHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.cb_lock_entry);
            name = (TextView) itemView.findViewById(R.id.tv_lock_entry_name);
            expiry = (TextView) itemView.findViewById(R.id.tv_lock_entry_expiry);
        }
    }
}
