/*
 * Receives a list of old-format scene beans, or an error.
 */
package io.gree.activity.gcontrol.gchome.continuation;

import com.talveren.db.GroupCmdOldBean;

import java.util.List;

public interface OldSceneListListener {

    void onSuccess(List<GroupCmdOldBean> scenes);

    void onError();
}
