/*
 * Subclasses supply a layout id and initView; onCreate fixes the order of loading, binding and
 * init, and finish plays the exit transition.
 */
package com.talveren.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talveren.ewpesmart.R;

import butterknife.ButterKnife;

/**
 * 无标题栏的Activity基类: 加载布局, 绑定控件, 调用 initView
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is set before the content is loaded, so it applies to the launch
        // that created this activity.
        setDefaultAnim(false);
        setContentView(getLayoutId());
        // Binding must follow setContentView, or ButterKnife finds no views; initView can then use
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** 进入(isFinish为false)和退出时的切换动画 */
    protected void setDefaultAnim(boolean isFinish) {
        if (isFinish) {
            overridePendingTransition(0, R.anim.act_out);
        } else {
            overridePendingTransition(R.anim.act_in, R.anim.act_out_bg);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect when called right after finish, so these two
        // lines must stay in this order.
        setDefaultAnim(true);
    }
}
