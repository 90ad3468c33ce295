/*
 * Builds the tool bar shell, then the subclass content, binding and init in a fixed order. A
 * subclass gives either a ready view or a layout resource.
 */
package com.talveren.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;

import butterknife.ButterKnife;

/**
 * 带标题栏的Activity基类: 标题栏下面放 getLayoutView() 或 getLayoutRes() 的内容,
 * 然后绑定控件, 调用 initView, 设置状态栏颜色
 */
public abstract class ToolBarActivity extends AppCompatActivity {

    protected ToolBarBuilder toolBarBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_bar);
        // toolBarBuilder exists only from here on, so initTitle and any other use of it must wait
        // until onCreate has passed this line.
        toolBarBuilder = new ToolBarBuilder(this, findViewById(R.id.rl_toolbar));
        ViewGroup content = (ViewGroup) findViewById(R.id.fl_toolbar_content);
        content.addView(getLayout());
        // Binding follows addView, so ButterKnife also finds the subclass content views.
        ButterKnife.bind(this);
        initView();
        initBarLeft();
        setStatusBarColor(R.color.white);
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    /** 内容视图, 为null时使用 getLayoutRes() */
    protected View getLayoutView() {
        return null;
    }

    protected View getLayout() {
        View view = getLayoutView();
        if (view == null) {
            // The container is passed as parent so the layout's own width and height params apply,
            // with attachToRoot false because onCreate attaches the view through addView.
            view = getLayoutInflater().inflate(getLayoutRes(), (ViewGroup) findViewById(R.id.fl_toolbar_content), false);
        }
        return view;
    }

    /** 状态栏颜色, 参数为颜色资源id */
    protected void setStatusBarColor(int color) {
        // The argument is a colour resource id; a raw colour value here makes getColor throw
        // Resources.NotFoundException.
        StatusBarUtil.setColor(this, getResources().getColor(color));
    }

    /** 标题栏左侧按钮, 需要时子类覆盖 */
    protected void initBarLeft() {
    }

    protected void initTitle(String title) {
        toolBarBuilder.setTitle(title);
    }
}
