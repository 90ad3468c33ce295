/*
 * Receives each timer-query reply and records it against the shared pending list. The first reply
 * for an index removes that index and adds its timer, if it has one and its id is new. When no
 * index is left pending and the loader is not yet done, it sets done and emits the collected
 * timers, then completes the subscriber. Failures are only logged, and the index stays pending so
 * that TimerPollTask will query it again.
 */
package com.talveren.devicecommand;

import com.talveren.callback.TimerListCallback;
import com.talveren.lib.bean.QueryTimerResultBean;
import com.talveren.lib.bean.TimerInfoBean;
import com.talveren.lib.util.Logger;

import java.util.List;

import rx.Subscriber;

class TimerResultCollector implements TimerListCallback<QueryTimerResultBean> {

    final TimerListLoader owner;
    final List<Integer> pendingIndexes;
    final List<TimerInfoBean> timers;
    final Subscriber<? super List<TimerInfoBean>> subscriber;

    TimerResultCollector(TimerListLoader owner,
                                List<Integer> pendingIndexes,
                                List<TimerInfoBean> timers,
                                Subscriber<? super List<TimerInfoBean>> subscriber){
        this.owner = owner;
        this.pendingIndexes = pendingIndexes;
        this.timers = timers;
        this.subscriber = subscriber;
    }

    /**
     * 成功后，设置定时器结果并通知订阅者
     * @param data
     */
    @Override
    public void onResult(QueryTimerResultBean data) {
        int index = data.getIndex();
        Logger.debug("timer","success index :" + index);
        // Only the first reply for an index is used. Replies to resent queries for an index
        // already answered are ignored.
        if(pendingIndexes.contains(index)){
            // The cast to Integer selects remove(Object). Without it, a reply for index 5 would
            // remove the element at position 5 of the list instead of the value 5.
            pendingIndexes.remove((Integer)index);

            List<TimerInfoBean> timerInfoList = data.getList();
            // An empty list means that slot holds no timer, but the index still counts as
            // answered.
            if(timerInfoList != null && timerInfoList.size()>0){
                //判断重复性
                TimerInfoBean newTimer = timerInfoList.get(0);
                boolean alreadyListed = false;
                for(TimerInfoBean timer : timers){
                    // If two indexes return timers with the same id, only the first one is kept.
                    if(newTimer.getId() == timer.getId()){
                        alreadyListed = true;
                    }
                }
                if(!alreadyListed){
                    // The timer's mac is taken from the first mac of its first command.
                    newTimer.setMac((String) newTimer.getCmd().get(0).getMac().get(0));
                    timers.add(newTimer);
                }
            }

            // done stops the collector from emitting twice once the poll task or an earlier reply
            // has already finished the load.
            if(pendingIndexes.size() == 0 && !owner.done ){
                owner.done = true;
                subscriber.onNext(timers);
                subscriber.onCompleted();
            }
        }
    }

    @Override
    public void onFailure(String s) {
        Logger.debug("timer","fail: " + s);
    }
}
