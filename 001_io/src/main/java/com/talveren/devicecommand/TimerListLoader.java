/*
 * Loads up to ten timers from a device by sending one single-entry query for each index from 0 to
 * 9. fetchTimers registers a TimerResultCollector on a DataRequester, sends all ten queries, and
 * then starts a TimerPollTask thread that resends queries for indexes that are still unanswered.
 * The collector and the poll task share the pendingIndexes list, the timers list and this loader's
 * done flag. The collector emits the timers once every index has answered, and the poll task emits
 * null if some index still has no answer after its retries.
 */
package com.talveren.devicecommand;

import com.talveren.helper.DataRequester;
import com.talveren.lib.bean.QueryTimerParmBean;
import com.talveren.lib.bean.QueryTimerResultBean;
import com.talveren.lib.bean.TimerInfoBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;

final class TimerListLoader implements Observable.OnSubscribe<List<TimerInfoBean>>{
    final String mac;

    /**
     * Set by whichever of the collector or the poll task emits a result. The collector checks it
     * so that it does not emit a second time. It is a plain field shared across threads.
     */
    boolean done;

    TimerListLoader(String mac) {
        this.mac = mac;
        this.done = false;
    }

    @Override
    public void call(Subscriber<? super List<TimerInfoBean>> subscriber) {
        this.fetchTimers(subscriber);
    }

    public void fetchTimers(final Subscriber<? super List<TimerInfoBean>> subscriber){
        final List<TimerInfoBean> timers = Collections.synchronizedList(new CopyOnWriteArrayList<TimerInfoBean>());
        // A copy-on-write list lets the poll task iterate over a snapshot while the collector
        // removes answered indexes, without ConcurrentModificationException.
        final List<Integer> pendingIndexes = new CopyOnWriteArrayList<>();
        //创建任务
        DataRequester requester = new DataRequester();
        requester.setStringCallback(new TimerResultCollector(this, pendingIndexes, timers, subscriber));

        //发送10个计时
        QueryTimerParmBean p = new QueryTimerParmBean();
        for(int i=0;i<10;i++){
            pendingIndexes.add(i);
            // The same bean is reused for every query. Each body is serialized before the next
            // index is set, so each JSON carries its own index. p is left at index 9 and is handed
            // to the poll task for reuse.
            p.setIndex(i);
            p.setCount(1);
            String bodyData= JsonUtil.toJson2(p);

            Logger.debug("timer", "send pack: " + bodyData);

            requester.fetchAs(mac, bodyData, QueryTimerResultBean.class);
        }

        TimerPollTask task = new TimerPollTask(this, pendingIndexes, subscriber, p, requester);

        // call() returns right after this, and the result is emitted later from the collector or
        // the poll thread.
        new Thread(task).start();
    }

}
