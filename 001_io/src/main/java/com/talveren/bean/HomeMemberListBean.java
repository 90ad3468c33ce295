/*
 * Describes a home's members together with the home's name, its owner and contact data, on top of
 * BaseBean.
 */
package com.talveren.bean;

import java.util.List;

public class HomeMemberListBean extends BaseBean {
    private String name;
    /**
     * owner is a string while ownerId is a long; they are separate fields, and nothing here keeps
     * them in step.
     */
    private String owner;
    private long ownerId;
    private String email;
    private String tel;
    /**
     * Null until filled. Only email and tel have setters in this class.
     */
    private List<HomeMembersBean> homeMembers;

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public List<HomeMembersBean> getHomeMembers() {
        return homeMembers;
    }
}
