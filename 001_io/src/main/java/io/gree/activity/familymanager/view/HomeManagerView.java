/*
 * Contract for the home-management screen: a presenter feeds it the home list, reads the clicked
 * position, toggles loading and toasts, and asks it to open the detail, edit or member-add
 * fragments.
 */
package io.gree.activity.familymanager.view;

import android.content.Context;

import com.talveren.bean.HomeBean;

import java.util.List;

/**
 Description: 家庭管理界面
 */
public interface HomeManagerView {

    Context getContext();

    void initData(List<HomeBean> homeList);

    void onBackClick();

    void showLoading();

    void hideLoading();

    void showToast(int id);

    int getClickHomePosition();

    void toHomeDetailFragment();

    void toHomeEidtFragment(boolean isAddMode);

    void toHomeMemberAddFragment();
}
