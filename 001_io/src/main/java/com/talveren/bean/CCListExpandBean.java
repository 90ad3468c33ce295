package com.talveren.bean;

/**
 * Expand state of a group in the centralized control list.
 */
public class CCListExpandBean {
}
