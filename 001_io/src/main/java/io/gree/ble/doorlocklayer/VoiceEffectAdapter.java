/*
 * Shows a list of VoiceEffectBean rows, each with the voice name and a radio button checked from
 * the bean's selected flag. A tap on either the row or the radio button reports that row's
 * position to the registered OnVoiceSelectedListener. The adapter never changes the beans itself,
 * so the caller must update the selected flags and refresh the list.
 */
package io.gree.ble.doorlocklayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.bean.VoiceEffectBean;
import com.talveren.ewpesmart.R;

import java.util.List;

public class VoiceEffectAdapter extends ArrayAdapter {
    private final int layoutResId;
    /**
     * Must be set before any row can be tapped, because both click handlers call it directly.
     */
    private OnVoiceSelectedListener listener;

    public interface OnVoiceSelectedListener {
        void onVoiceSelected(int position);
    }

    /**
     * The layout must contain rl_voice_root, tv_voice_name and rb_selected, since getView inflates
     * it itself and looks up those ids.
     */
    public VoiceEffectAdapter(Context context, int layoutResId,
                              List<VoiceEffectBean> list) {
        super(context, layoutResId, list);
        this.layoutResId = layoutResId;
    }

    public void setOnVoiceSelectedListener(OnVoiceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VoiceEffectBean item = (VoiceEffectBean) getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_voice_root);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_voice_name);
        final RadioButton rb_select = (RadioButton) view.findViewById(R.id.rb_selected);

        tv_name.setText(item.getVoiceName());
        // The checked state comes only from the bean, so each redraw shows the bean's selection
        // rather than any earlier click on the button.
        rb_select.setChecked(item.getSelected());
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVoiceSelected(position);
            }
        });
        // The button gets the same callback as the row, so tapping the button itself also reports
        // the selection.
        rb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVoiceSelected(position);
            }
        });
        return view;
    }
}
