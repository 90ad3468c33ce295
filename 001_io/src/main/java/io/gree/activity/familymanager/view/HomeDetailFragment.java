/*
 * Shows one home's detail screen: its name, the owner's avatar and display name, and a member
 * list, all read from the HomePresenter given through setPresenter, which must be called before
 * initView. initView finds the views, then initData fills them through refreshData and wires a
 * drop-down menu and the list taps to presenter calls for editing, deleting or leaving the home,
 * removing members or inviting new ones. The member list is the presenter's own list, to which
 * refreshData appends the shared addBtn entry for owners. initView also subscribes to RefreshEvent
 * on RxBus, and onDestroy releases that subscription.
 */
package io.gree.activity.familymanager.view;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseFragment;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.bean.HomeMembersBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.DensityUtils;
import com.talveren.lib.util.StringUtils;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.CircleImageView;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.DropMenu;
import com.talveren.widget.HomeMemberAddDialog;
import io.gree.activity.familymanager.adapter.MemberListAdapter;
import io.gree.activity.familymanager.presenter.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeDetailFragment extends BaseFragment {

    private HomePresenter homeManagerPresenter;
    /**
     * Sentinel row for the invite entry, created once in initData and appended to the presenter's
     * member list; the list click handler recognises it by its id of -1.
     */
    private HomeMembersBean addBtn;
    private LinearLayout backLL;
    private LinearLayout moreLL;
    private TextView homeName;
    private TextView hostName;
    private CircleImageView hostAvatar;
    private ListView memberListView;
    private MemberListAdapter homeDetailAdapter;
    /**
     * Adapter for the drop-down menu's text items; initData keeps it across calls and only swaps
     * its items on later calls.
     */
    private CommonAdapter<String> adapter;
    private DropMenu dropDownMenu;
    /**
     * Subscription to RefreshEvent on RxBus, kept so onDestroy can release it.
     */
    private Subscription rxSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_detail;
    }

    /**
     * Must be called before the fragment's views are built; initView reads the presenter at once
     * and leaves the screen if it is missing.
     */
    public void setPresenter(HomePresenter homeManagerPresenter) {
        this.homeManagerPresenter = homeManagerPresenter;
    }

    @Override
    protected void initView(View rootView) {
        // With no presenter there is nothing to show. The fragment pops itself off the fragment
        // manager and skips all view setup, so every later field stays null.
        if (homeManagerPresenter == null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            backLL = (LinearLayout) findView(R.id.back_home_detail);
            hostAvatar = (CircleImageView) findView(R.id.img_host_avatar);
            moreLL = (LinearLayout) findView(R.id.home_detail_more);
            homeName = (TextView) findView(R.id.tv_home_detail_name);
            hostName = (TextView) findView(R.id.tv_host_name);
            memberListView = (ListView) findView(R.id.list_family_member);
            // mirror the back arrow for right-to-left layouts
            if (LocaleUtils.isRtl())
                backLL.setScaleX(-1);
            initData();

            // HomeEditFragment posts RefreshEvent(0) after a successful rename, so this subscriber
            // reloads the home through leaveHome and then redraws the name and member list. Events
            // are observed on the main thread because refreshData touches views.
            rxSubscription = RxBus.getInstance().toObservable(RefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1() {
                        @Override
                        public void call(Object event) {
                            handleRefreshEvent((RefreshEvent) event);
                        }

                        // Only type 0 is acted on; any other event type is ignored.
                        public void handleRefreshEvent(RefreshEvent event) {
                            int type = event.getType();
                            if (type == 0) {
                                homeManagerPresenter.leaveHome(new EmptyOrStringCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        refreshData();
                                    }

                                    @Override
                                    public void onEmpty() {
                                        homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
                                    }
                                });
                            }
                        }
                    }, new Action1() {
                        // Errors from the bus stream go to an empty handler; with RxJava 1,
                        // subscribing without an error action would make an error throw instead.
                        @Override
                        public void call(Object obj) {
                            handleError((Throwable) obj);
                        }

                        public void handleError(Throwable e) {

                        }
                    });

            // below API 21 a black view stands in for the status bar
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // The root view is cast to LinearLayout, so the layout's root must be one; the bar
                // is inserted at index 0 so it sits above all other content.
                View statusBar = new View(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()));
                statusBar.setBackgroundColor(getContext().getResources()
                        .getColor(R.color.black));
                ((LinearLayout) rootView).addView(statusBar, 0, layoutParams);
            }
        }
    }

    /**
     * Redraws the home name and member rows from the presenter's cached data. The adapter is built
     * on the first call and given the new list on later ones. It reads addBtn, so initData must
     * have created it first.
     */
    public void refreshData() {
        homeName.setText(homeManagerPresenter.getMemberListCache().getName());
        List<HomeMembersBean> members = homeManagerPresenter.getMembers();
        if (homeDetailAdapter == null) {
            homeDetailAdapter = new MemberListAdapter(members);
        } else
            homeDetailAdapter.setMembers(members);
        // the owner gets an extra "invite" entry, marked by id -1
        if (homeManagerPresenter.isOwner() && !members.contains(addBtn)) {
            addBtn.setId(-1);
            addBtn.setNname(getString(R.string.GR_Home_Left_Invent_People));
            // This adds the sentinel to the presenter's own list, so getMembers() also holds it
            // afterwards; the contains check stops a second refresh from appending the same
            // instance again.
            members.add(addBtn);
        }
        homeDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Called once from initView. It builds addBtn before refreshData, which would otherwise
     * dereference a null bean for an owner, then fills the owner header, builds the owner or
     * member menu and sets the click handlers.
     */
    public void initData() {
        addBtn = new HomeMembersBean();
        refreshData();
        // A missing avatar bitmap falls back to the default user picture.
        if (homeManagerPresenter.getOwnerAvatar() == null) {
            hostAvatar.setImageResource(R.drawable.icon_user_pic);
        } else {
            hostAvatar.setImageBitmap(homeManagerPresenter.getOwnerAvatar());
        }
        HomeMemberListBean homeMemberListBean = homeManagerPresenter.getMemberListCache();
        String owner = homeMemberListBean.getOwner();
        String ownerEmail = homeMemberListBean.getEmail();
        String ownerPhone = homeMemberListBean.getTel();
        // The owner's name shown in the header is whatever getDisplayName picks from the name,
        // email and phone in the cached member list.
        String name = StringUtils.getDisplayName(owner, ownerEmail, ownerPhone);
        hostName.setText(name);

        // Owners get two menu items (edit, delete) and members one (leave), so menu position 1 can
        // only be clicked by an owner.
        List<String> list = new ArrayList<>();
        if (homeManagerPresenter.isOwner()) {
            list.add(getContext().getString(R.string.GR_Home_Left_Edit_Home));
            list.add(getContext().getString(R.string.GR_Home_Left_Destroy_Home));
        } else {
            list.add(getContext().getString(R.string.GR_Home_Left_Out_Home));
        }
        if (adapter != null) {
            adapter.setItems(list);
        } else {
            adapter = new CommonAdapter<String>(getContext(), list, R.layout.item_pop_window_region) {
                @Override
                public void convert(ViewHolder holder, String item) {
                    TextView regionTv = (TextView) holder.findView(R.id.tv_region_show);
                    regionTv.setText(item);
                }
            };
        }
        // A new DropMenu is built on each call, wrapping the same adapter.
        dropDownMenu = new DropMenu(getContext(), adapter);
        dropDownMenu.setWidth(180);
        dropDownMenu.getListView().setDivider(getResources().getDrawable(R.color.line_black_8));
        dropDownMenu.getListView().setDividerHeight(DensityUtils.dpToPx(getContext(), 1));
        dropDownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                dropDownMenu.dismiss();
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                switch (position) {
                    case 0: {
                        // For an owner, position 0 opens the edit screen in rename mode (false);
                        // for a member it asks to leave the home.
                        if (homeManagerPresenter.isOwner()) {
                            homeManagerPresenter.openHomeEdit(false);
                        } else {
                            confirmDialog.setMessage(getContext().getString(R.string.GR_Home_Left_Warning_Out_Home));
                            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                                @Override
                                public void onRightClick(View view) {
                                    homeManagerPresenter.showProgress();
                                    quiteHome();
                                }

                                @Override
                                public void onLeftClick(View view) {

                                }
                            });
                            confirmDialog.show();
                        }
                    }
                    break;
                    case 1: {
                        // Reads the entry at index 2 of getHomes. No entry there, or an id of 0
                        // (the joined title), means the user created only this home: it cannot be
                        // deleted, and only a message is shown.
                        List<HomeBean> homes = homeManagerPresenter.getHomes();
                        if (homes.size() < 3 || homes.get(2).getId() == 0) {
                            homeManagerPresenter.showMessage(R.string.GR_Notice_Signal_Home_Not_Delete);
                        } else {
                            HomeMemberListBean homeMemberListBean = homeManagerPresenter.getMemberListCache();
                            List<HomeMembersBean> members = homeMemberListBean.getHomeMembers();
                            // The home's member list holds only one entry here, so deleting is
                            // offered behind a confirmation.
                            if (members.size() == 1) {
                                confirmDialog.setMessage(getContext().getString(R.string.GR_Home_Left_Warning_Destroy_Home_Delete));
                                confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                                    @Override
                                    public void onRightClick(View view) {
                                        homeManagerPresenter.showProgress();
                                        // On success the home list is reloaded before leaving the
                                        // screen, so the previous screen sees the home gone, and
                                        // push tags are updated.
                                        homeManagerPresenter.deleteHome(new EmptyOrStringCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                homeManagerPresenter.refreshHomes(new EmptyOrStringCallback() {
                                                    @Override
                                                    public void onSuccess(String s) {
                                                        homeManagerPresenter.goBack();
                                                        GreeApplaction.getHomeManager().updatePushTags();
                                                        homeManagerPresenter.showMessage(R.string.GR_Home_Left_Warning_Destroy_Home_Success);
                                                    }

                                                    @Override
                                                    public void onEmpty() {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onEmpty() {
                                                homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLeftClick(View view) {

                                    }
                                });
                            } else {
                                // other members still belong to the home: only warn
                                confirmDialog.setMessage(getContext().getString(R.string.GR_Home_Left_Warning_Destroy_Home));
                                // In this branch both button handlers are empty, so the dialog
                                // only informs and deletes nothing.
                                confirmDialog.setButtonMode(1);
                                confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                                    @Override
                                    public void onRightClick(View view) {

                                    }

                                    @Override
                                    public void onLeftClick(View view) {

                                    }
                                });
                            }
                            confirmDialog.show();
                        }
                    }
                    break;
                }
            }
        });
        moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the "more" button and shifted 28 dp upward from the
                // anchor's bottom edge.
                dropDownMenu.getPopupWindow().showAsDropDown(v, 0,
                        -DensityUtils.dpToPx(getContext(), 28));
            }
        });
        backLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeManagerPresenter.goBack();
            }
        });
        // The list is bound to the adapter created by refreshData, so its positions match indexes
        // in the presenter's member list.
        memberListView.setAdapter(homeDetailAdapter);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every row except the invite sentinel (id -1) leads to a leave or remove
                // confirmation.
                if (homeDetailAdapter.getMember(position).getId() != -1) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    HomeMembersBean homeMembersBean = homeDetailAdapter.getMember(position);
                    String nname = homeMembersBean.getNname();
                    String memberEmail = homeMembersBean.getEmail();
                    String memberPhone = homeMembersBean.getTel();
                    String memberName = StringUtils.getDisplayName(nname, memberEmail, memberPhone);
                    String memberId = GreeApplaction.getUserManager().getUserName();
                    // A member tapping their own row, matched by comparing the shown display name
                    // with the logged-in user name, is offered to leave.
                    if (!homeManagerPresenter.isOwner() && memberName.equals(memberId)) {
                        confirmDialog.setMessage(getContext().getString(R.string.GR_Home_Left_Warning_Out_Home));
                    } else {
                        // A member tapping someone else's row gets no dialog at all.
                        if (!homeManagerPresenter.isOwner()) {
                            return;
                        }
                        confirmDialog.setMessage(getContext().getString(R.string.GR_Home_Left_Remove) + " " +
                                getContext().getString(R.string.GR_Home_Left_Number) + " " + memberName + " \uff1f");
                    }
                    confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick(View view) {
                            // The owner removes the tapped member; a member who got here can only
                            // be on their own row, so they leave the home.
                            if (homeManagerPresenter.isOwner()) {
                                deleteHomeMember(position);
                            } else {
                                quiteHome();
                            }
                        }

                        @Override
                        public void onLeftClick(View view) {

                        }
                    });
                    confirmDialog.show();
                } else {
                    // The invite action runs only when CommonUtil.isIntervalElapsed(1000) returns
                    // true; otherwise the tap does nothing.
                    if (CommonUtil.isIntervalElapsed(1000)) {
                        // When the preference asks for the tip, the add-member screen opens only
                        // from the dialog's right button; otherwise it opens directly.
                        if(new AppPreferences(getContext()).shouldShowMemberAddTip()){
                            final HomeMemberAddDialog addDialog = new HomeMemberAddDialog(getContext());
                            addDialog.setCanceledOnTouchOutside(false);
                            addDialog.setOnMemberAddListener(new HomeMemberAddDialog.OnMemberAddListener() {
                                @Override
                                public void onRightClick(View view) {
                                    homeManagerPresenter.openAddMember();
                                }

                                @Override
                                public void onLeftClick(View view) {

                                }
                            });
                            addDialog.show();
                        }else{
                            homeManagerPresenter.openAddMember();
                        }

                    }
                }
            }
        });
    }

    /**
     * Leaves the current home. On success the app's home id is switched to the presenter's pending
     * home id before the home list is reloaded, and the screen closes with a success message once
     * the reload succeeds. A failed quit only shows the network warning.
     */
    private void quiteHome() {
        homeManagerPresenter.showProgress();
        homeManagerPresenter.quitHome(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                GreeApplaction.getDataManager().setHomeId(homeManagerPresenter.getPendingHomeId());
                homeManagerPresenter.refreshHomes(new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        homeManagerPresenter.goBack();
                        homeManagerPresenter.showMessage(R.string.GR_Home_Left_Warning_Out_Home_Success);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
            }

            @Override
            public void onEmpty() {
                homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
            }
        });
    }

    private void deleteHomeMember(final int position) {
        // The member id is read before the request, because the same position is removed from the
        // list in the callback.
        long memberId = homeManagerPresenter.getMembers().get(position).getId();
        homeManagerPresenter.showProgress();
        homeManagerPresenter.removeMember(memberId, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                homeManagerPresenter.hideProgress();
                // Removes the row at the tapped position from the presenter's list. refreshData
                // then re-appends the invite sentinel if needed, and the contains check keeps it
                // from appearing twice.
                homeManagerPresenter.getMembers().remove(position);
                homeDetailAdapter.notifyDataSetChanged();
                refreshData();
                homeManagerPresenter.showMessage(R.string.GR_Home_Left_Warning_Remove_Success);
            }

            @Override
            public void onEmpty() {
                homeManagerPresenter.showMessage(R.string.GR_Warning_Network);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus from calling into this fragment after it is destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed())
            rxSubscription.unsubscribe();
    }
}
