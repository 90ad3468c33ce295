/*
 * Feeds the feedback picture grid from a list of image file paths. While there are fewer than
 * MAX_PICTURES paths, it adds one extra cell at the end that shows the add icon. For example, 3
 * paths give 4 cells and 5 paths give 5. The list is held by reference, so a caller that changes
 * it should then call notifyDataSetChanged.
 */
package io.gree.activity.leftmenu.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ImageCodec;

import java.util.List;

/**
 * 反馈图片适配器: 已选图片, 之后是添加图片的格子(不足5张时)
 */
public class FeedBackAdapter extends BaseAdapter {
    private static final int MAX_PICTURES = 5;
    private Context context;
    private List<String> pictures;

    public FeedBackAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < pictures.size() ? pictures.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_pic, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_feedback_pic);
        if (position < pictures.size()) {
            // The bitmap is decoded from the file each time the row is bound.
            picture.setImageBitmap(ImageCodec.loadBitmapFile(pictures.get(position)));
        } else {
            picture.setImageResource(R.drawable.home_add);
        }
        return convertView;
    }
}
