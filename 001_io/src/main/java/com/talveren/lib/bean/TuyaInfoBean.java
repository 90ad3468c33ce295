/*
 * Wraps one TuyaDirectiveBean; its accessors are named getDirectiveBean and setDirectiveBean
 * rather than after the field.
 */
package com.talveren.lib.bean;

public class TuyaInfoBean {
    private TuyaDirectiveBean directive;


    public TuyaDirectiveBean getDirectiveBean() {
        return directive;
    }

    public void setDirectiveBean(TuyaDirectiveBean directive) {
        this.directive = directive;
    }
}
