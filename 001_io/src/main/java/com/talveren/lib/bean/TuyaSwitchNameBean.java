package com.talveren.lib.bean;

public class TuyaSwitchNameBean {
}
