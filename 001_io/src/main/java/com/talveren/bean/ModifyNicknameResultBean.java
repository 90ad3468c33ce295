/*
 * Adds no fields, so it carries only what BaseBean holds.
 */
package com.talveren.bean;

public class ModifyNicknameResultBean extends BaseBean {
}
