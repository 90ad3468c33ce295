package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.a_2;

/**
 * Stand-in for the Tuya hybrid container's WebView (com.tuya.smart.jsbridge, not served; the
 * bridge library it builds on, DSBridge, is on JitPack only). addJavascriptObject(object,
 * namespace) lets the page call the object's @JavascriptInterface methods through one bridge,
 * window._jsbridge.call(namespace, method, argJson, callbackId): a method (Object) returns its
 * answer at once; a method (Object, a_2) answers later through
 * window.jsBridgeCallback(callbackId, value). removeJavascriptObject(namespace) takes the object
 * away again, as DSBridge's DWebView does.
 */
public class TuyaWebview extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private boolean bridgeAdded;

    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace, object);
        if (!bridgeAdded) {
            addJavascriptInterface(new Bridge(), "_jsbridge");
            bridgeAdded = true;
        }
    }

    public void removeJavascriptObject(String namespace) {
        objects.remove(namespace);
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String namespace, String method, String argJson, final String callbackId) {
            Object target = objects.get(namespace);
            if (target == null) {
                return null;
            }
            Object arg = argJson == null ? null : JSON.parse(argJson);
            try {
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(method) || m.getAnnotation(JavascriptInterface.class) == null) {
                        continue;
                    }
                    if (m.getParameterTypes().length == 1) {
                        Object answer = m.invoke(target, arg);
                        return answer == null ? null : answer.toString();
                    }
                    if (m.getParameterTypes().length == 2) {
                        m.invoke(target, arg, new a_2<Object>() {
                            @Override
                            public void a() {
                                a(null);
                            }

                            @Override
                            public void a(Object value) {
                                final String js = "window.jsBridgeCallback(" + JSON.toJSONString(callbackId) + ","
                                        + JSON.toJSONString(value) + ")";
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        evaluateJavascript(js, null);
                                    }
                                });
                            }
                        });
                        return null;
                    }
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
            return null;
        }
    }
}
