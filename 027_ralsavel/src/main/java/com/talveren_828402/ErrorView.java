/*
 * Full-screen error panel: the constructor sets the error background and places one 50 dip square
 * image in the center. updateUI then swaps that image based on the pair of error fields in a
 * StateBean. Because initView runs inside the constructor, the image view exists before any
 * updateUI call.
 */
package com.talveren_828402;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ErrorView extends FrameLayout {
    private Context context;
    private BitmapUtil bitmapUtil;

    private ImageView imageError;

    /**
     * Suppresses the lint warning about setBackground's minimum API level.
     */
    @SuppressLint("NewApi")
    public ErrorView(Context context,  BitmapUtil bitmapUtil,Typeface typeface) {
        super(context);
        this.context = context;
        this.bitmapUtil = bitmapUtil;
        setBackground(bitmapUtil.getBgError(this.context));

        initView();
    }

    private void initView() {
        Log.i(Constan.TAG, "ErrorView.java--initView()");

        // The 50 by 50 size is converted by util.dip2px before use, so the on-screen size follows
        // the screen density.
        FrameLayout.LayoutParams imgErrorParams = new FrameLayout.LayoutParams(util.dip2px(context, 50.0F), util.dip2px(context, 50.0F));
        imgErrorParams.gravity = Gravity.CENTER;

        imageError = new ImageView(context);
        imageError.setLayoutParams(imgErrorParams);
        imageError.setImageBitmap(bitmapUtil.getErrorBitmap());
        addView(imageError);
    }

    /**
     * Picks the image from the pair (estate, estate2). A specific image is shown only when exactly
     * one field holds a known single code and the other is 0.
     */
    void updateUI(StateBean stateBean) {

        // Both values are read once and compared as whole integers, not tested bit by bit.
        int estate = stateBean.getEstate();
        int estate2 = stateBean.getEstate2();

        // Each single-code branch also requires estate2 to be 0. With estate 1 and estate2 2,
        // every branch here fails, so control falls to the both-nonzero case.
        if (estate == Constan.LOW_ELECTRIC_PROTECTED
                && estate2 == 0) {
            //电压过低
            imageError.setImageBitmap(bitmapUtil.getImgLowElectric());

        } else if (estate == Constan.HIGH_ELECTRIC_PROTECTED
                && estate2 == 0) {
            //电压过高
            imageError.setImageBitmap(bitmapUtil.getImgHighElectric());

        } else if (estate == Constan.IGBT_SHORTOUT
                && estate2 == 0) {
            //IGBT短路
            imageError.setImageBitmap(bitmapUtil.getImgIGBTShortout());

        } else if (estate == Constan.TOP_SHORTOUT
                && estate2 == 0) {
            //小加热盘短路
            imageError.setImageBitmap(bitmapUtil.getImgTopShortout());

        } else if (estate == Constan.BOTTOM_SHORTOUT
                && estate2 == 0) {
            //大加热盘短路
            imageError.setImageBitmap(bitmapUtil.getImgBottomShortout());

        } else if (estate == Constan.IGBT_OVERTEMP
                && estate2 == 0) {
            //IGBT温度过高
            imageError.setImageBitmap(bitmapUtil.getImgIGBTOverTemp());

        } else if (estate == Constan.BOTTOM_OVER
                && estate2 == 0) {
            //锅底温度过高
            imageError.setImageBitmap(bitmapUtil.getImgBottomOver());
        }else if (estate == Constan.NO_POT
                && estate2 == 0) {
            //无锅
            imageError.setImageBitmap(bitmapUtil.getImgNoPot());

        }else if (estate == 0&& estate2 == Constan.SOCKET_WRONG) {
            //面板线中间断开
            imageError.setImageBitmap(bitmapUtil.getImgSocketWrong());

        } else if (estate == 0&& estate2 == Constan.SCREEN_SOCKET_WRONG) {
            //锅头线中间断开
            imageError.setImageBitmap(bitmapUtil.getImgScreenSocketWrong());

        } else if (estate != 0 && estate2 !=0) {
            //多个错误码互相干扰
            imageError.setImageBitmap(bitmapUtil.getImgMoreWrong());
        }
          else if (estate == 0 && estate == 1
                && estate == 2 && estate == 4
                && estate == 8 && estate == 16
                && estate == 32 && estate == 64
                && estate == 128) {
            //无错误码
            if (estate2 == 3) {
                //第一个与第二个错误码同时出现
                imageError.setImageBitmap(bitmapUtil.getImgMoreWrong());
            }
        }
          else {
            // Reached for any unmatched pair, e.g. estate 3 with estate2 0, estate 0 with estate2
            // 3, or both 0. In all of these the combined-error image is shown.
            imageError.setImageBitmap(bitmapUtil.getImgMoreWrong());
        }
    }
}
