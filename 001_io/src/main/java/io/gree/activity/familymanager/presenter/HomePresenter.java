/*
 * Presenter for home management that sits between a HomeManagerView and a HomeDataSource (a
 * HomeRepository). loadHomes turns the home list into one flat list with heading rows (id 0) for
 * created and joined homes. The view's click position then indexes that list to pick the home for
 * rename, leave, delete, quit and member removal. Delete and quit also drop the row locally and
 * may move the app's current home. A bus subscription reloads the list on refresh events. Any
 * subscribeRefresh call must be paired with unsubscribe.
 */
package io.gree.activity.familymanager.presenter;

import android.graphics.Bitmap;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.bean.HomeMembersBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ImageCodec;

import io.gree.activity.familymanager.model.HomeDataSource;
import io.gree.activity.familymanager.model.HomeRepository;
import io.gree.activity.familymanager.view.HomeManagerView;

import rx.Subscription;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 Description: 家庭管理
 */
public class HomePresenter {
    /**
     * The flattened list that loadHomes builds, including heading rows with id 0. getClickedHomeId
     * and removeCurrentHome index it with the view's click position, so that position must refer
     * to this list.
     */
    private java.util.List<HomeBean> homes;
    private HomeManagerView view;
    private HomeDataSource model;
    /**
     * Only set when getMembers runs; it stays false until then.
     */
    private boolean isOwner;
    private String ownerAvatar;
    /**
     * The id of the home last passed to quitHome, kept so it can still be read after that home's
     * row has been removed.
     */
    private int pendingHomeId;
    private Subscription refreshSubscription;

    public HomePresenter(HomeManagerView v) {
        this.view = v;
        this.model = new HomeRepository();
    }

    /**
     * Example: when the user owns A and B owns C, the result is [created heading, A, joined
     * heading, C]. When the user owns A and B, the result is [created heading, A, B]. The created
     * heading is always present, even when it has no homes.
     */
    public void loadHomes() {
        homes = getHomeListCache().getHome();
        // A null home list shows the network warning and closes the screen, with no list passed to
        // the view.
        if (homes == null) {
            showMessage(R.string.GR_Warning_Network);
            goBack();
            return;
        }
        java.util.List<HomeBean> myCreated = new java.util.ArrayList<>();
        HomeBean mine = new HomeBean();
        mine.setId(0);
        mine.setName(view.getContext().getString(R.string.GR_Home_Left_My_Create_Home));
        myCreated.add(mine);
        java.util.List<HomeBean> myEnter = new java.util.ArrayList<>();
        HomeBean others = new HomeBean();
        others.setId(0);
        others.setName(view.getContext().getString(R.string.GR_Home_Left_My_Enter_Home));
        myEnter.add(others);

        for (int index = 0; index < homes.size(); index++) {
            HomeBean home = homes.get(index);
            if (home.getOwner() == model.getUserId()) {
                myCreated.add(home);
            } else {
                myEnter.add(home);
            }
        }

        // The joined section is appended only when it holds at least one home besides its heading.
        if (myEnter.size() > 1) {
            myCreated.addAll(myEnter);
        }
        homes = myCreated;
        view.initData(homes);
    }

    public void goBack() {
        view.onBackClick();
    }

    public void showProgress() {
        view.showLoading();
    }

    public void hideProgress() {
        view.hideLoading();
    }

    public void showMessage(int resource) {
        view.showToast(resource);
    }

    public void createHome(String name, EmptyOrStringCallback callback) {
        model.createHome(name, callback);
    }

    public void renameHome(int id, String name, EmptyOrStringCallback callback) {
        HomeModifyBean homeModifyBean = new HomeModifyBean();
        homeModifyBean.setHomeId(id);
        homeModifyBean.setNewName(name);
        model.modifyHome(homeModifyBean, callback);
    }

    public void refreshHomes(EmptyOrStringCallback callback) {
        model.requestHomeList(callback);
    }

    public void leaveHome(EmptyOrStringCallback callback) {
        model.leaveHome(getClickedHomeId(), callback);
    }

    public void renameCurrentHome(String name, EmptyOrStringCallback callback) {
        model.renameHome(getClickedHomeId(), name, callback);
    }

    public java.util.List<HomeBean> getHomes() {
        return homes;
    }

    /**
     * Reads the home at the view's click position, which may be a heading row (id 0). It returns 0
     * when loadHomes has not yet built the list.
     */
    public int getClickedHomeId() {
        if (homes != null){
            return homes.get(view.getClickHomePosition()).getId();
        }
        return 0;
    }

    public HomeListBean getHomeListCache() {
        return model.getHomeList();
    }

    public HomeMemberListBean getMemberListCache() {
        return model.getMemberList();
    }

    /**
     * Sets isOwner by comparing the member list's owner id with the current user. It records the
     * owner's avatar, email and phone, then removes the owner's entry from the list that
     * getHomeMembers returned.
     */
    public java.util.List<HomeMembersBean> getMembers() {
        long userId = GreeApplaction.getUserManager().getUserId();
        long ownerId = getMemberListCache().getOwnerId();
        isOwner = (ownerId == userId);
        java.util.List<HomeMembersBean> membersBeen = getMemberListCache().getHomeMembers();
        for (int index = 0; index < membersBeen.size(); index++) {
            HomeMembersBean item = membersBeen.get(index);
            if (item.getId() == ownerId) {
                ownerAvatar = item.getAvatar();
                getMemberListCache().setEmail(item.getEmail());
                getMemberListCache().setTel(item.getTel());
                membersBeen.remove(index);
            }
        }

        return membersBeen;
    }

    /**
     * The delete request is only started here. The local row removal and any change of current
     * home happen at once, not in the callback.
     */
    public void deleteHome(EmptyOrStringCallback callback) {
        int deleteHomeId = getClickedHomeId();
        model.deleteHome(deleteHomeId, callback);
        // This must be computed before removeCurrentHome: after the removal, the click position
        // points at a different row.
        boolean isCurrent = deleteHomeId == GreeApplaction.getHomeManager().getCurrentHome().getId();
        removeCurrentHome();
        HomeBean next = firstHome();
        // When the deleted home was not current, or only heading rows remain, the current home is
        // left unchanged.
        if (isCurrent && next != null) {
            // The first remaining home in the list, skipping title rows.
            GreeApplaction.getHomeManager().setCurrentHome(next);
        }
    }

    public void removeMember(long memberId, EmptyOrStringCallback callback) {
        HomeRemoveUserBean removeUserBean = new HomeRemoveUserBean();
        removeUserBean.setHomeId(getClickedHomeId());
        removeUserBean.setUser(memberId);
        model.removeMember(removeUserBean, callback);
    }

    public void quitHome(EmptyOrStringCallback callback) {
        // Stored before the row is removed, so getPendingHomeId still yields the quit home's id
        // afterwards.
        pendingHomeId = getClickedHomeId();
        model.quitHome(pendingHomeId, callback);
        // This reads the clicked id again before the removal, which still gives the quit home.
        boolean isCurrent = getClickedHomeId() == GreeApplaction.getHomeManager().getCurrentHome().getId();
        removeCurrentHome();
        HomeBean next = firstHome();
        if (isCurrent && next != null) {
            GreeApplaction.getHomeManager().setCurrentHome(next);
        }
    }

    private void removeCurrentHome() {
        homes.remove(view.getClickHomePosition());
    }

    /**
     * Returns the first row with a non-zero id, skipping headings. It returns null when only
     * headings are left, such as [created heading].
     */
    private HomeBean firstHome() {
        for (HomeBean home : homes) {
            if (home.getId() != 0) {
                return home;
            }
        }
        return null;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public int getPendingHomeId() {
        return pendingHomeId;
    }

    public void openHomeDetail() {
        view.toHomeDetailFragment();
    }

    public Bitmap getOwnerAvatar() {
        return ImageCodec.decodeBase64Bitmap(ownerAvatar);
    }

    public void openHomeEdit(boolean isJoined) {
        view.toHomeEidtFragment(isJoined);
    }

    public void openAddMember() {
        view.toHomeMemberAddFragment();
    }

    /**
     * Listens for RefreshEvent on the bus and handles it on the main thread. Type 0 refetches the
     * home list, then rebuilds it with loadHomes, or shows the network warning on an empty result.
     * Other types are ignored.
     */
    public void subscribeRefresh() {
        refreshSubscription = RxBus.getInstance().toObservable(RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshEvent>() {
                    public void onRefresh(RefreshEvent event) {
                        int command = event.getType();

                        if (command == 0) {
                            GreeApplaction.getHomeManager().fetchHomeList(new EmptyOrStringCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    loadHomes();
                                }

                                @Override
                                public void onEmpty() {
                                    showMessage(R.string.GR_Warning_Network);

                                }
                            });
                        }
                    }

                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        onRefresh(refreshEvent);
                    }
                }, new Action1<Throwable>() {
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                });
    }

    /**
     * subscribeRefresh must have been called first; otherwise refreshSubscription is still null.
     */
    public void unsubscribe() {
        if (!refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }
}
