/*
 * Implements HomeDataSource by forwarding each call to the home manager from GreeApplaction, or to
 * its user manager for the user id. Results of requests reach the caller only through the passed
 * EmptyOrStringCallback, while the list getters return the manager's values directly. No state is
 * kept here, so every call reads the managers afresh.
 */
package io.gree.activity.familymanager.model;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.lib.d.EmptyOrStringCallback;

/**
 Description: 家庭管理库通讯
 */
public class HomeRepository implements HomeDataSource {

    @Override
    public void createHome(String name, EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().createHome(name,callback);
    }

    @Override
    public void modifyHome(HomeModifyBean currentHomeID,EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().modifyHome(currentHomeID,callback);
    }

    @Override
    public void deleteHome(int id,EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().deleteHome(id,callback);
    }

    @Override
    public void renameHome(int id,String name,EmptyOrStringCallback callback) {
        // Rename has no manager call of its own: it fills a HomeModifyBean with the id and new
        // name, then goes through the same modifyHome path as modifyHome.
        HomeModifyBean homeModifyBean = new HomeModifyBean();
        homeModifyBean.setHomeId(id);
        homeModifyBean.setNewName(name);
        GreeApplaction.getHomeManager().modifyHome(homeModifyBean,callback);
    }

    @Override
    public void requestHomeList(EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().fetchHomeList(callback);
    }

    @Override
    public HomeListBean getHomeList() {
        // Returns synchronously with no callback; the value is whatever the manager holds at call
        // time.
        return GreeApplaction.getHomeManager().getHomeList();
    }

    @Override
    public HomeMemberListBean getMemberList() {
        return GreeApplaction.getHomeManager().getMemberList();
    }

    @Override
    public void leaveHome(int id,EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().fetchHomeInfo(id,callback);
    }

    @Override
    public void quitHome(int id,EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().quitHome(id,callback);
    }

    @Override
    public void removeMember(HomeRemoveUserBean removeUserBean,EmptyOrStringCallback callback) {
        GreeApplaction.getHomeManager().removeUser(removeUserBean,callback);
    }

    @Override
    public long getUserId() {
        // The presenter compares this id with each home's owner to split created homes from joined
        // ones.
        return GreeApplaction.getUserManager().getUserId();
    }
}
