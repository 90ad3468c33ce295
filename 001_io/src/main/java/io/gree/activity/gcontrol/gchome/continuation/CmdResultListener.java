/*
 * Receives each outcome of SceneServiceImpl.sendCommands: reply JSON, or the mac on failure.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.db.CmdDbBean;

public interface CmdResultListener {

    void onResult(String result, CmdDbBean cmdBena);

    void onFailure(String mac);
}
