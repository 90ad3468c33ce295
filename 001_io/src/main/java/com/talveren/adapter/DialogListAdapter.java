/*
 * Turns a list of strings into dialog option rows. convert sets each row's text, then picks a text
 * colour and a background drawable from the row's position. The background gives the first row a
 * rounded top, the last row a rounded bottom and middle rows a plain selector. setNoTopCorner
 * removes the top rounding, for a list that sits under other dialog content.
 */
package com.talveren.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;

import java.util.List;

/**
 * 对话框列表选项适配器
 *
 */
public class DialogListAdapter extends CommonAdapter<String> {

    /**
     * Taken once from the list in the constructor, so the corner choices follow that size even if
     * the list later grows or shrinks.
     */
    private int listSize;
    /**
     * When true, the first row (or a lone row) gets no rounded top corners.
     */
    private boolean noTopCorner;
    private int[] textColors;//文字颜色数组

    public DialogListAdapter(Context context, List<String> list) {
        super(context, list, R.layout.dialog_list_layout);
        this.listSize = list.size();
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        // The position from the holder is what selects both the colour and the background below.
        int pos = holder.getPosition();
        TextView tvItem = (TextView) holder.findView(R.id.tv_item);
        tvItem.setText(item);
        //设置文字颜色和背景
        View view = holder.getConvertView();
        tvItem.setTextColor(ContextCompat.getColor(view.getContext(), getTextColorRes(pos)));
        view.setBackgroundResource(getBackgroundRes(pos));
    }

    private @DrawableRes
    int getBackgroundRes(int position) {
        @DrawableRes
        int background;
        // With three rows, position 0 gets selector_corner_top (or selector_list_item when
        // noTopCorner), 1 gets selector_list_item and 2 gets selector_corner_bottom.
        if(listSize>1){
            if(position == 0){//list项顶部背景
                if(noTopCorner){
                    background = R.drawable.selector_list_item;
                }else {
                    background = R.drawable.selector_corner_top;
                }
            }else if(position == listSize-1){//list项底部背景
                background = R.drawable.selector_corner_bottom;
            }else {//list项中部背景
                background = R.drawable.selector_list_item;
            }
        }else {
            // A single row is both first and last, so it gets one drawable for the whole row:
            // selector_corner_bottom without a top corner, otherwise selector_white_silver.
            if(noTopCorner){
                background = R.drawable.selector_corner_bottom;
            }else {
                background = R.drawable.selector_white_silver;
            }
        }
        return background;
    }

    /**
     * 获取指定子项文字颜色资源文件
     */
    private @ColorRes int getTextColorRes(int position) {
        // Positions past the end of textColors, or a null array, keep this default colour.
        @ColorRes int colorRes = R.color.font_dialog;

        if(textColors != null){
            if(position <= textColors.length-1){
                colorRes = textColors[position];
                int colorDefault = textColors[position];
                if(colorRes == 0){
                    colorRes = colorDefault;
                }
            }
        }
        return colorRes;
    }

    public void setNoTopCorner(boolean noTopCorner) {
        this.noTopCorner = noTopCorner;
    }
}
