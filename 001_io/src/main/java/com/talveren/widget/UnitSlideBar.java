/*
 * Horizontal step selector: a row of unit images joined by dividers, with a filled circle drawn
 * over the selected unit. initViews builds the children from unitNumber and unitSize. onLayout
 * moves the circle onto the selected unit, and onDrawForeground draws it at indicatorX. Touches
 * drag the circle along the row, and on release getUnitIndexAt snaps it to the nearest unit and
 * the listener is told. setUnitNumber rebuilds every child, so an image set by
 * setUnSelectUnitDrawable is replaced by the default.
 */
package com.talveren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;

/**
 * Description: 门锁音量设置档位开关控件（仅支持横向）
 */

public class UnitSlideBar extends LinearLayout {

    private static final String TAG = UnitSlideBar.class.getSimpleName();

    private int unitNumber = 4; // 档位总个数

    private float unitSize = 80; // 单个档位控件的大小

    private int dividerHeight = 8; // 档位间分隔线高度

    private int selectedIndex; // 选中档位

    private Paint paint; // 指示器画笔

    private float indicatorX; // 指示器左边X坐标

    private float indicatorY; // 指示器顶部Y坐标

    private RectF indicatorRect; // 指示器区域矩形

    private ImageView[] units; // 档位控件

    private View[] dividers; // 分割线控件

    private Drawable unSelectDrawable; // 档位未选中状态图片

    private OnUnitChangedListener listener; // 档位改变监听

    public UnitSlideBar(Context context) {
        super(context);
        initViews(context);
    }

    public UnitSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.UnitSlideBar);

        // Attributes are read by index: 1 gives the unit count and 0 the unit size, each falling
        // back to the field's current value.
        unitNumber = typedArray.getInteger(1, unitNumber);
        unitSize = typedArray.getDimension(0, unitSize);

        typedArray.recycle();

        initViews(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // After each layout pass the circle is put back on the selected unit's position.
        ImageView view = units[selectedIndex];
        indicatorX = view.getLeft();
        indicatorY = view.getTop();
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);

        indicatorRect.left = (int) indicatorX;
        indicatorRect.top = (int) indicatorY;
        // The oval's box is unitSize square from the indicator's top-left, so it matches one unit
        // when the unit image is unitSize wide.
        indicatorRect.right = indicatorRect.left + unitSize;
        indicatorRect.bottom = indicatorRect.top + unitSize;

        canvas.drawOval(indicatorRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();

                // Returning false for a down outside the row means this view gets no more events
                // for that gesture.
                if (isLeftOfFirst(downX) || isBeyondLastUnit(downX)) {
                    result = false;
                    break;
                }

                // A down inside the last unit snaps straight to that unit's left edge.
                if (isRightOfLast(downX)) {
                    indicatorX = units[unitNumber - 1].getX();
                } else {
                    indicatorX = downX;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();

                // Clamped so that the circle stays between the first and the last unit's left
                // edges.
                if (isLeftOfFirst(moveX)) {
                    indicatorX = units[0].getX();
                } else if (isRightOfLast(moveX)) {
                    indicatorX = units[unitNumber - 1].getX();
                } else {
                    indicatorX = moveX;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // The listener is called with isSelfChanged true on every release, even when the
                // index did not change.
                int temp = selectedIndex;
                int index = getUnitIndexAt(event.getX());
                selectedIndex = index;
                indicatorX = units[index].getX();
                invalidate();

                if (listener != null) {
                    listener.onUnitChanged(true, temp, index);
                }
                break;

            default:
                // Other actions, including ACTION_CANCEL, go to LinearLayout, so a cancelled drag
                // leaves indicatorX where it was.
                result = super.onTouchEvent(event);
        }

        return result;
    }

    public int getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(int unitNumber) {
        // At least two units are needed because there are unitNumber - 1 dividers. Zero or one is
        // logged and ignored.
        if (unitNumber <= 1) {
            Logger.info(TAG, "所设置的档位数量异常");
            return;
        }

        this.unitNumber = unitNumber;
        // All children are discarded and rebuilt; selectedIndex is clamped to the new unit count.
        if (selectedIndex >= unitNumber) {
            selectedIndex = unitNumber - 1;
        }
        removeAllViews();
        initViews(getContext());
    }

    /**
     * 设置第index个档位（index从0开始）为选中状态
     *
     * @param index 档位顺序
     */
    public void setSelectUnit(int index) {
        // Out-of-range indices are logged and ignored. Valid ones notify with isSelfChanged false,
        // even when index equals the current one.
        if (index < 0 || index >= unitNumber) {
            Logger.info(TAG, "所选中的档位异常");
            return;
        }

        int temp = selectedIndex;
        selectedIndex = index;
        // getX is 0 before the first layout, but onLayout then resets the circle to the selected
        // unit.
        indicatorX = units[index].getX();
        invalidate();

        if (listener != null) {
            listener.onUnitChanged(false, temp, index);
        }
    }

    public void setUnSelectUnitDrawable(int setUnSelectLockVolumeUnitDrawable) {
        unSelectDrawable = getContext().getResources().getDrawable(setUnSelectLockVolumeUnitDrawable);

        // Applies to every existing unit. A later setUnitNumber reloads the default image.
        for (int i = 0; i < unitNumber; i++) {
            units[i].setImageDrawable(unSelectDrawable);
        }
    }

    public void setUnitImgSize(int size) {
        unitSize = size;

        // Every unit shares the one LayoutParams instance from initViews, so each pass writes the
        // same object. requestLayout then applies the new size.
        for (int i = 0; i < unitNumber; i++) {
            ViewGroup.LayoutParams params = units[i].getLayoutParams();
            params.width = size;
            params.height = size;
        }

        requestLayout();
    }

    public void setOnUnitChangedListener(OnUnitChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化控件
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // 设置子控件横向排列
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 设置当前控件背景透明
        setBackgroundColor(Color.parseColor("#00FFFFFF"));

        // 获取档位未选中状态图片
        unSelectDrawable = context.getResources().getDrawable(R.drawable.bg_door_lock_set_volume_un_select);

        // 初始化档位控件
        LayoutParams params = new LayoutParams((int) unitSize, (int) unitSize);
        units = new ImageView[unitNumber];

        // Every unit gets the same LayoutParams instance.
        for (int i = 0; i < unitNumber; i++) {
            units[i] = new ImageView(context);
            units[i].setImageDrawable(unSelectDrawable);
            units[i].setLayoutParams(params);
        }

        // 初始化分割控件
        params = new LayoutParams(0, dividerHeight, 1);
        // Dividers have zero width and weight 1, so they share equally the width left after the
        // units. For example, 440px with four 80px units leaves 120px, which is 40px per divider.
        dividers = new View[unitNumber - 1];

        for (int i = 0; i < unitNumber - 1; i++) {
            dividers[i] = new ImageView(context);
            dividers[i].setBackgroundColor(Color.parseColor("#E5E6E8"));
            dividers[i].setLayoutParams(params);
        }

        // 布局
        for (int i = 0; i < unitNumber - 1; i++) {
            // Children alternate unit and divider and end with the last unit, so child index is
            // not unit index.
            addView(units[i]);
            addView(dividers[i]);
        }
        addView(units[unitNumber - 1]);

        // 初始化指示器画笔与区域
        paint = new Paint();
        paint.setColor(Color.parseColor("#00AEFF"));
        indicatorRect = new RectF();
    }

    /**
     * 传入X坐标，判断是否位于首个档位的左边
     *
     * @param x X坐标
     * @return true:位于首个档位的左边
     */
    private boolean isLeftOfFirst(float x) {
        return x < units[0].getX();
    }

    /**
     * 传入X坐标，判断是否位于末尾档位的右边
     *
     * @param x X坐标
     * @return true:位于末尾档位的右边
     */
    private boolean isRightOfLast(float x) {
        // Compares with the last unit's left edge, not its right, so a point inside the last unit
        // counts as right of it.
        return x > units[unitNumber - 1].getX();
    }

    /**
     * 传入X坐标，判断是否超出最后一个档位的右边界
     *
     * @param x X坐标
     * @return true:超出最后一个档位的右边界
     */
    private boolean isBeyondLastUnit(float x) {
        ImageView last = units[unitNumber - 1];
        float start = last.getX();
        // True only past the right edge of the last unit.
        return x > (start + last.getWidth());
    }

    /**
     * 传入X坐标，获取档位顺序
     *
     * @param x X坐标
     * @return 档位顺序
     */
    private int getUnitIndexAt(float x) {
        // The loop finds the first unit whose left edge lies right of x. leftIndex and rightIndex
        // then bracket x between that unit and the one before it.
        int leftIndex = -1;
        int rightIndex = unitNumber;

        for (int i = 0; i < unitNumber; i++) {
            if (x < units[i].getX()) {
                leftIndex = i - 1;
                rightIndex = i;
                break;
            }
        }

        int index = 0;

        // No unit starts right of x, so x is at or after the last unit's left edge, and the last
        // unit is chosen.
        if (rightIndex == unitNumber) {
            index = rightIndex - 1;
        } else if (leftIndex != -1) {
            int unitWidth = dividers[0].getWidth();
            // Chooses the nearer unit, splitting at the middle of the gap by the divider's width.
            // For example, with units at X 0, 120, 240 and 360 and 40px dividers, x = 95 gives
            // rightIndex 1 and threshold 120 - 20 = 100, so index 0. x = 105 gives index 1.
            index = x >= units[rightIndex].getX() - unitWidth / 2 ? rightIndex : leftIndex;
        }

        return index;
    }

    /**
     * 档位改变监听接口
     */
    public interface OnUnitChangedListener {
        /**
         * 档位改变后的回调
         *
         * @param isSelfChanged 是否是手动划动引起的变化
         * @param lastIndex     之前的档位
         * @param currentIndex  改变后的档位
         */
        void onUnitChanged(boolean isSelfChanged, int lastIndex, int currentIndex);
    }
}
