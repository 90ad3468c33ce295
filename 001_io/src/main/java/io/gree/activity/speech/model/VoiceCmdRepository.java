/*
 * Loads the voice command table asynchronously. The file at path is read on an I/O thread and its
 * text is delivered on the Android main thread. There it is parsed as a JSON list of VoiceCmdBean
 * and handed to the callback.
 */
package io.gree.activity.speech.model;

import android.text.TextUtils;

import com.talveren.callback.TimerListCallback;
import com.talveren.bean.VoiceCmdBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.FileUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoiceCmdRepository {
    public void queryVoiceCommands(final String path, final TimerListCallback<List<VoiceCmdBean>> callback){
        Observable.create(new Observable.OnSubscribe<String>(){

            @Override
            public void call(Subscriber<? super String> subscriber) {
                emitText(subscriber);
            }

            public void emitText(final Subscriber<? super String> subscriber) {
                // Runs on the io scheduler chosen by subscribeOn below, so the file read stays off
                // the main thread.
                String cmdJsonStr = FileUtils.readFile(path);
                subscriber.onNext(cmdJsonStr);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            public void handleResult(String jsonStr) {
                // Empty or null text produces no callback at all, so the caller's command list
                // stays as it was.
                if(!TextUtils.isEmpty(jsonStr)){
                    List<VoiceCmdBean> bleJsons = JsonUtil.fromJsonList(jsonStr, VoiceCmdBean.class);
                    // Only onResult is called from this method; the callback's onFailure is not.
                    if(null!=callback){
                        callback.onResult(bleJsons);
                    }
                }
            }
        });
    }

}
