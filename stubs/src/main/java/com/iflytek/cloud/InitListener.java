package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's InitListener (no registry serves it): told when an engine is ready.
 */
public interface InitListener {
    void onInit(int code);
}
