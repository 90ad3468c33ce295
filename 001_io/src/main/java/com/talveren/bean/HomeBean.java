/*
 * Describes one home by id, name and owner; id and name can be set, while owner can only be read.
 */
package com.talveren.bean;

public class HomeBean {
    private int id;
    private String name;
    /**
     * A long, unlike the int id.
     */
    private long owner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOwner() {
        return owner;
    }
}
