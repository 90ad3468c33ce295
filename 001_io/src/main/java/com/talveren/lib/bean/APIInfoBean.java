/*
 * Bundles an app id and type with a timestamp r and a check value vc, both fixed once at
 * construction.
 */
package com.talveren.lib.bean;

import com.talveren.lib.util.Md5Util;

public class APIInfoBean {	
	
	private long r = System.currentTimeMillis();
	private String appId;
	private String t;
	private String vc;

	public APIInfoBean(String type, String id, String appTypeByDB) {
		this.appId = id;
		this.t = type;
		// For id a1, app type 2, type t and r 1000, vc is the md5 of a1_2_t_1000.
		this.vc = Md5Util.md5(this.appId+"_"+appTypeByDB+"_"+this.t+"_"+r);
	}

	public String getAppId() {
		return appId;
	}

	public String getT() {
		return t;
	}

	public long getR() {
		return r;
	}

	public String getVc() {
		return vc;
	}



}
