/*
 * ListView adapter for a home's member list, backed by a HomeMembersBean list. getView inflates a
 * row and its view holder once, then reuses the holder through the view tag for recycled rows. A
 * member with id -1 is drawn as an add-member row. Every other member shows a display name and a
 * Base64-decoded avatar, falling back to a default picture.
 */
package io.gree.activity.familymanager.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.bean.HomeMembersBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.StringUtils;

import java.util.List;

/**
 Description: 家庭成员适配器
 */
public class MemberListAdapter extends BaseAdapter {
    private List<HomeMembersBean> members;
    /**
     * Reassigned on every getView from the row's tag, so it only ever refers to the row currently
     * being bound.
     */
    private MemberViewHolder holder;

    public MemberListAdapter(List<HomeMembersBean> members) {
        this.members = members;
        setMembers(this.members);
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged; the caller must do that
     * after changing data.
     */
    public void setMembers(List<HomeMembersBean> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public HomeMembersBean getMember(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout root's XML layout params are not
            // applied, and the view is not attached here; the ListView adds it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mamber_item_layout, null);
            holder = new MemberViewHolder();
            holder.addIcon = (ImageView) convertView.findViewById(R.id.img_user_add);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.home_member_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.home_member_name);
            holder.bottomLine = convertView.findViewById(R.id.home_detail_bottom_line);
            convertView.setTag(holder);
        }
        // Read back from the tag for both new and recycled rows, so the code below never depends
        // on whether this row was just inflated.
        holder = (MemberViewHolder) convertView.getTag();
        HomeMembersBean memberItem = getMember(position);
        // StringUtils builds the name from nickname, email and phone; an empty result is handled
        // differently in each branch below.
        String displayName = StringUtils.getDisplayName(memberItem.getNname(),memberItem.getEmail(),memberItem.getTel());

        // Id -1 marks the add-member row: add icon and bottom line shown, avatar INVISIBLE so its
        // space stays. Both branches set every view's visibility, because a recycled row may have
        // been the other kind.
        if (memberItem.getId() == -1) {
            holder.addIcon .setVisibility(View.VISIBLE);
            holder.avatarView.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.nameView.setText(displayName);

        }else {
            holder.addIcon .setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            // Falls back to the user name when nickname, email and phone give an empty display
            // name.
            holder.nameView.setText(TextUtils.isEmpty(displayName )? getMember(position).getUname():displayName);
            // The avatar string is decoded as a Base64 bitmap on every bind. A null result, such
            // as from an undecodable avatar, shows the default user picture instead.
            Bitmap bitmap = ImageCodec.decodeBase64Bitmap(getMember(position).getAvatar());
            if (bitmap == null) {
                holder.avatarView.setImageResource(R.drawable.icon_user_pic);
            } else {
                holder.avatarView.setImageBitmap(bitmap);
            }
        }

        return convertView;
    }

    static class MemberViewHolder {
        ImageView addIcon;
        ImageView avatarView;
        TextView nameView;
        View bottomLine;
    }
}
