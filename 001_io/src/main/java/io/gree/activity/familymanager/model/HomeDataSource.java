/*
 * Home-management operations. Requests report back through an EmptyOrStringCallback, while
 * getHomeList, getMemberList and getUserId return values directly. HomeRepository implements it by
 * delegating to the application's home and user managers.
 */
package io.gree.activity.familymanager.model;

import com.talveren.bean.HomeListBean;
import com.talveren.bean.HomeMemberListBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.lib.d.EmptyOrStringCallback;

/**
 Description: 家庭管理数据源接口
 */
public interface HomeDataSource {
    void createHome(String name, EmptyOrStringCallback callback);
    void modifyHome(HomeModifyBean currentHomeID, EmptyOrStringCallback callback);
    void deleteHome(int id, EmptyOrStringCallback callback);
    void renameHome(int id,String name, EmptyOrStringCallback callback);

    void requestHomeList(EmptyOrStringCallback callback);
    HomeListBean getHomeList();

    HomeMemberListBean getMemberList();
    void leaveHome(int id, EmptyOrStringCallback callback);
    void quitHome(int id, EmptyOrStringCallback callback);
    void removeMember(HomeRemoveUserBean removeUserBean, EmptyOrStringCallback callback);
    long getUserId();


}
