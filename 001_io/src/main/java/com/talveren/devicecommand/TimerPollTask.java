/*
 * Retries timer queries that have not been answered yet. Once a second it resends a query for
 * every index left in the shared pending list, for up to ten rounds, and stops early when the list
 * is empty. After one more second, if any index is still pending, it marks the loader done and
 * emits null, then completes. loadTimers turns that null into a failure callback, and any timers
 * already collected are dropped. When every index has answered, the poll task emits nothing,
 * because the collector has already delivered the list.
 */
package com.talveren.devicecommand;

import com.talveren.helper.DataRequester;
import com.talveren.lib.bean.QueryTimerParmBean;
import com.talveren.lib.bean.QueryTimerResultBean;
import com.talveren.lib.bean.TimerInfoBean;
import com.talveren.lib.util.Logger;
import com.talveren.lib.c.JsonUtil;

import java.util.List;

import rx.Subscriber;

class TimerPollTask implements Runnable {

    final TimerListLoader owner;
    final List<Integer> pendingIndexes;
    final Subscriber<? super List<TimerInfoBean>> subscriber;
    final DataRequester requester;
    final QueryTimerParmBean queryBean;

    TimerPollTask(TimerListLoader owner,
                         List<Integer> pendingIndexes,
                         Subscriber<? super List<TimerInfoBean>> subscriber,
                         QueryTimerParmBean queryBean,
                         DataRequester requester){
        this.owner = owner;
        this.pendingIndexes = pendingIndexes;
        this.subscriber = subscriber;
        this.queryBean = queryBean;
        this.requester = requester;
    }

    @Override
    public void run() {
        int sleep = 0;
        // sleep counts only the rounds that resent something. An empty pending list sets it to 10
        // to end the loop, so the task runs for about 11 s at most.
        while(sleep < 10){
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(pendingIndexes.size() > 0){
                // re-query the indexes that have not answered yet
                for(int index : pendingIndexes){
                    queryBean.setIndex(index);
                    queryBean.setCount(1);
                    String bodyData= JsonUtil.toJson2(queryBean);

                    Logger.debug("timer", "send pack: " + bodyData);

                    requester.fetchAs(owner.mac, bodyData, QueryTimerResultBean.class);
                }
                ++ sleep;
            }else{
                Logger.debug("timer", "10 timer all return");
                sleep = 10;
            }
        }

        // The extra second gives replies from the last round time to arrive before the task gives
        // up.
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This check does not read done.
        if(pendingIndexes.size() > 0){
            TimerPollTask.this.owner.done = true;

            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    }
}
