/*
 * Process-wide event bus: events given to post reach every current subscriber whose requested type
 * matches.
 */
package rx.android.plugins;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: post 发送事件, toObservable 按类型订阅
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * SerializedSubject lets several threads call post at once. PublishSubject delivers only
     * events posted after a subscription starts.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    /**
     * Double-checked locking on the volatile field creates the instance only once, even under
     * concurrent first calls.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
