package com.talveren.lib.bean;

/**
 * 插件服务器信息, initPluginManage的参数
 */
public class ApiAndHostBean {
}
