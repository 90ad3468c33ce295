/*
 * Reply type with no fields of its own beyond BaseBean's r and msg.
 */
package com.talveren.bean;

public class EmailForgetPwdResultBean extends BaseBean {
}
