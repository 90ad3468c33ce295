/*
 * Reports one command's reply with its command bean, or failure by mac.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.db.CmdDbBean;

public interface CmdResultCallback {
    void onResult(String result, CmdDbBean cmdBean);

    void onFailure(String mac);
}
