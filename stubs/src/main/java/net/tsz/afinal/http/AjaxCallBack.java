package net.tsz.afinal.http;

/**
 * Stands in for afinal's AjaxCallBack (0.5.x): the result callbacks of {@link net.tsz.afinal.FinalHttp},
 * delivered on the main thread. Only the members the program overrides.
 */
public abstract class AjaxCallBack<T> {

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
