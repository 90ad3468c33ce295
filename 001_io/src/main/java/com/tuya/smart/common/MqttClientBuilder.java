/*
 * Collects what is needed to create an MQTT client through chained setters: context, config, user
 * info, Paho callback and action listener, trace handler, notification, priority and mesh
 * listener. build() then passes the builder itself to MqttClientImpl. Every setter returns this,
 * so the calls can come in any order before build(). Nothing is validated or defaulted here, so
 * unset object fields stay null and priority stays 0.
 */
package com.tuya.smart.common;

import android.app.Notification;
import android.content.Context;

import com.tuya.sdk.mqttmanager.bean.MqttConfigBean;
import com.tuya.smart.mqtt.MqttTraceHandler;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallback;

public class MqttClientBuilder {
    private Context context;

    private MqttConfigBean config;

    private UserInfoProvider userInfoProvider;

    private MqttCallback callback;

    private MqttTraceHandler traceHandler;

    private IMqttActionListener actionListener;

    private Notification notification;

    private int priority;

    private MeshEventListener meshListener;

    public Context getContext() {
        return context;
    }

    public MqttClientBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public MqttClientBuilder setUserInfoProvider(UserInfoProvider provider) {
        this.userInfoProvider = provider;
        return this;
    }

    public MqttCallback getCallback() {
        return callback;
    }

    public MqttClientBuilder setCallback(MqttCallback callback) {
        this.callback = callback;
        return this;
    }

    public IMqttActionListener getActionListener() {
        return actionListener;
    }

    public MqttClientBuilder setActionListener(IMqttActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public MqttConfigBean getConfig() {
        return config;
    }

    /**
     * build() does not check that a config was set, so a missing config reaches MqttClientImpl as
     * null.
     */
    public MqttClientBuilder setConfig(MqttConfigBean bean) {
        this.config = bean;
        return this;
    }

    public MeshEventListener getMeshListener() {
        return meshListener;
    }

    public MqttClientBuilder setMeshListener(MeshEventListener listener) {
        meshListener = listener;
        return this;
    }

    public MqttTraceHandler getTraceHandler() {
        return traceHandler;
    }

    /**
     * Accepts any MqttTraceHandler, for example MeshTraceLogger, which forwards traces to L.
     */
    public MqttClientBuilder setTraceHandler(MqttTraceHandler handler) {
        this.traceHandler = handler;
        return this;
    }

    public Notification getNotification() {
        return notification;
    }

    public MqttClientBuilder setNotification(Notification notification) {
        this.notification = notification;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public MqttClientBuilder setPriority(int i) {
        this.priority = i;
        return this;
    }

    /**
     * Each call creates a new MqttClientImpl, so one builder can build several clients, and each
     * of them is handed this same builder object.
     */
    public MqttManager build() {
        return new MqttClientImpl(this);
    }
}
