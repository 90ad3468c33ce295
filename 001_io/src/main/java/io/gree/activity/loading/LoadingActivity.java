/*
 * Shows a three-page intro pager with a dot indicator and register, login and skip buttons.
 * initView inflates the pages, sizes their text by language and reverses them for right-to-left
 * layouts. It then attaches the adapter, binds the dots and listeners, and subscribes to RxBus
 * refresh events that can close the screen. currentImageIndex is shared by the page listener,
 * setCurrentIndex and onResume, and it tracks the logical page rather than the pager position.
 * initDots must run before onResume touches the dots.
 */
package io.gree.activity.loading;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.base.BaseActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.LocaleUtils;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.register.RegisterActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.loading.adapter.LoadingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoadingActivity extends BaseActivity {
    private View mSkipButton;
    private Button mLoginButton;
    private Button mRegisterButton;
    private ViewPager viewPager;
    private LinearLayout mImageChooseLayout;
    private ImageView[] dots;
    private int currentImageIndex;
    /**
     * The page count and the dot count both come from this array, so the indicator layout must
     * hold at least this many ImageView children.
     */
    private int[] layouts = {R.layout.activity_loading_page1, R.layout.activity_loading_page2, R.layout.activity_loading_page3};
    private LoadingAdapter myAdapter;
    private List<RelativeLayout> list;

    private Subscription rxSubscription;

    private TextView tv_01_top, tv_02_top, tv_03_top,  tv_01_bottom, tv_02_bottom, tv_03_bottom,tv_list_01,tv_list_02;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_loadinggs;
    }

    @Override
    protected void initView() {
        list = new ArrayList<RelativeLayout>();
        for (int i = 0; i < layouts.length; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layouts[i], null);
            list.add(relativeLayout);
        }

        mImageChooseLayout = findViewById(R.id.ll_loading_image);
        mRegisterButton = findViewById(R.id.btn_register);
        mLoginButton = findViewById(R.id.btn_login);
        // Pages are looked up before any right-to-left reversal, so the text views bind to their
        // original pages; list.get(2) requires at least three layouts.
        RelativeLayout loading_page_1 = list.get(0);
        RelativeLayout loading_page_2 = list.get(1);
        RelativeLayout loading_page_3 = list.get(2);
        tv_01_top = loading_page_1.findViewById(R.id.tv_01_top);
        tv_02_top = loading_page_2.findViewById(R.id.tv_02_top);
        tv_03_top = loading_page_3.findViewById(R.id.tv_03_top);
        tv_01_bottom = loading_page_1.findViewById(R.id.tv_01_bottom);
        tv_02_bottom = loading_page_2.findViewById(R.id.tv_02_bottom);
        tv_03_bottom = loading_page_3.findViewById(R.id.tv_03_bottom);
        tv_list_01 = loading_page_1.findViewById(R.id.tv_list_01);
        tv_list_02 = loading_page_1.findViewById(R.id.tv_list_02);
        mSkipButton = loading_page_3.findViewById(R.id.btn_skip);

        initTvSize();


        // For right-to-left, the first intro page moves to the last pager position and the pager
        // starts there: with three pages, position 2.
        if (LocaleUtils.isRtl()) {
            Collections.reverse(list);
            currentImageIndex = list.size() - 1;
        }

        viewPager = findViewById(R.id.viewpager);
        myAdapter = new LoadingAdapter(list);
        viewPager.setAdapter(myAdapter);
        // setCurrentItem runs before setListener adds the page listener, so this initial jump does
        // not go through setCurrentIndex; initDots then resets the index to 0, the logical first
        // page.
        viewPager.setCurrentItem(currentImageIndex);
        initDots();

        setListener();
        rxSubscription = RxBus.getInstance().toObservable(RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        // Only type 1 events close this screen; other types are ignored, and the
                        // error action swallows stream errors.
                        if (refreshEvent.getType() == 1) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * setTextSize with a plain number uses sp units; Chinese text gets the larger sizes, 24/12/20
     * against 20/8/18.
     */
    private void initTvSize(){
        if (LocaleUtils.isChinese(this)) {
            tv_01_top.setTextSize(24);
            tv_02_top.setTextSize(24);
            tv_03_top.setTextSize(24);
            tv_list_01.setTextSize(12);
            tv_list_02.setTextSize(12);
            tv_01_bottom.setTextSize(20);
            tv_02_bottom.setTextSize(20);
            tv_03_bottom.setTextSize(20);
        } else {
            tv_01_top.setTextSize(20);
            tv_02_top.setTextSize(20);
            tv_03_top.setTextSize(20);
            tv_list_01.setTextSize(8);
            tv_list_02.setTextSize(8);
            tv_01_bottom.setTextSize(18);
            tv_02_bottom.setTextSize(18);
            tv_03_bottom.setTextSize(18);
        }


    }

    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int index) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position back to the logical page for the dots: in right-to-left
                // with three pages, position 0 is page 2.
                if (LocaleUtils.isRtl()) {
                    setCurrentIndex(list.size() - 1 - position);
                } else {
                    setCurrentIndex(position);
                }
            }
        });

        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoadingActivity.this, RegisterActivity.class));
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
            }
        });

        // Skip opens home and finishes this screen, whereas login and register leave it on the
        // back stack.
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoadingActivity.this, HomeActivity.class));
                finish();
            }
        });

    }


    /**
     * Negative indices are ignored; otherwise the old dot is released and the new one pressed, so
     * index must be below dots.length.
     */
    public void setCurrentIndex(int index) {
        if (index < 0) {
            return;
        }
        dots[currentImageIndex].setPressed(false);
        dots[index].setPressed(true);
        currentImageIndex = index;
    }


    public void initDots() {

        dots = new ImageView[layouts.length];
        // 循环取得小点图片
        for (int i = 0; i < layouts.length; i++) {
            // Dots are the indicator layout's children by position; a child that is not an
            // ImageView would fail the cast.
            dots[i] = (ImageView) mImageChooseLayout.getChildAt(i);
        }
        currentImageIndex = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-presses the current dot and reapplies text sizes for the current language each time
        // the screen resumes.
        dots[currentImageIndex].setPressed(true);
        initTvSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops refresh events from reaching a destroyed activity.
        if (!rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
}
