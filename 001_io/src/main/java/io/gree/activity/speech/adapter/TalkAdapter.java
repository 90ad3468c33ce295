/*
 * Adapts a list of TalkBean entries to a chat-style ListView. Each row shows either the user's
 * side or the robot's side, chosen by isAsk. New entries are appended through addTalk, which
 * refreshes the list at once. Rows are recycled through a view holder stored in each row's tag.
 */
package io.gree.activity.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.bean.TalkBean;
import com.talveren.ewpesmart.R;

import java.util.ArrayList;

public class TalkAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<TalkBean> talks;

    /**
     * Keeps the given list object itself, so addTalk also appends to the caller's list.
     */
    public TalkAdapter(Context ctx, ArrayList<TalkBean> shops) {
        this.talks = shops;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return talks.size();
    }

    public TalkBean getTalk(int position) {
        return talks.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTalk(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions; no id is taken from TalkBean.
        return position;
    }

    public void addTalk(TalkBean talkBean) {
        talks.add(talkBean);
        // Notifying right away makes the ListView redraw with the new last row.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalkViewHolder talkViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.voice_talk_item, null);
            talkViewHolder = new TalkViewHolder();
            talkViewHolder.userImage = (ImageView) convertView.findViewById(R.id.talk_image);
            talkViewHolder.userContent = (TextView) convertView.findViewById(R.id.talk_voice_content);
            talkViewHolder.robotImage = (ImageView) convertView.findViewById(R.id.robot_image);
            talkViewHolder.robotContent = (TextView) convertView.findViewById(R.id.robot_content);
            convertView.setTag(talkViewHolder);
        } else
            talkViewHolder = (TalkViewHolder) convertView.getTag();
        TalkBean talkBean = getTalk(position);
        {
            // Both branches set every view's visibility because a recycled row may come from the
            // other side. For example, a row last used for a robot reply must have its robot views
            // hidden when it is reused for a user question.
            if (talkBean.isAsk) {
                talkViewHolder.userImage.setVisibility(View.VISIBLE);
                talkViewHolder.userContent.setText(talkBean.text);
                talkViewHolder.userContent.setVisibility(View.VISIBLE);
                talkViewHolder.robotImage.setVisibility(View.GONE);
                talkViewHolder.robotContent.setVisibility(View.GONE);
            } else {
                talkViewHolder.userImage.setVisibility(View.GONE);
                talkViewHolder.userContent.setVisibility(View.GONE);
                talkViewHolder.robotImage.setVisibility(View.VISIBLE);
                talkViewHolder.robotContent.setVisibility(View.VISIBLE);
                talkViewHolder.robotContent.setText(talkBean.text);
            }


        }
        return convertView;
    }

    /**
     * Caches a row's four views so findViewById runs only when the row is first inflated.
     */
    public class TalkViewHolder {
        ImageView userImage;
        ImageView robotImage;
        TextView userContent;
        TextView robotContent;

    }
}
