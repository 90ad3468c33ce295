/*
 * Shows one editable text field per name in a RecyclerView and writes each edit straight back into
 * the list at that row's position. The list given to the constructor or to updateList is the one
 * edited, so getList returns the names as the user left them. Each holder keeps the watcher it
 * last attached, so the next bind can detach it before reusing the field.
 */
package io.gree.activity.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talveren.ewpesmart.R;

import java.util.List;

public class TuyaConfigShowNameAdapter extends RecyclerView.Adapter<TuyaConfigShowNameAdapter.NameEditHolder> {

    private Context context;
    private List<String> tuyaConfigBeanList;

    public TuyaConfigShowNameAdapter(Context context, List<String> tuyaConfigBeanList) {
        this.context = context;
        this.tuyaConfigBeanList = tuyaConfigBeanList;
    }

    @Override
    public NameEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_tuya_devconfignameshow, parent, false);
        return new NameEditHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NameEditHolder holder, final int position) {
        // Detaching before setText also keeps the text set here from being written back through a
        // watcher.
        holder.nameEdit.removeTextChangedListener(holder.watcher);
        holder.nameEdit.setText(tuyaConfigBeanList.get(position));
        // The watcher from the previous bind is removed first, so a recycled EditText only writes
        // to the position it is currently bound for.
        holder.nameEdit.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s, overwriting the entry on every keystroke at
                // the position captured at bind time.
                tuyaConfigBeanList.set(position, String.valueOf(holder.nameEdit.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return tuyaConfigBeanList.size();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must call a notify
     * method for the rows to show the new names.
     */
    public void updateList(List<String> tuyaConfigBeanList){
        this.tuyaConfigBeanList=tuyaConfigBeanList;
    }

    /**
     * Returns the same list the watchers write into.
     */
    public List<String> getList(){
        return tuyaConfigBeanList;
    }
    static class NameEditHolder extends RecyclerView.ViewHolder {
        View itemView;
        EditText nameEdit;
        TextWatcher watcher;
        public NameEditHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameEdit = (EditText) this.itemView.findViewById(R.id.tuya_et_deviceName2);
        }
    }
}
