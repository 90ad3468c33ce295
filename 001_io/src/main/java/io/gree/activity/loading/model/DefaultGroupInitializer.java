/*
 * Makes sure the group database holds a back-home group and a leave-home group, and stores their
 * ids in the preferences. Rows with id 1 or 2 are taken as those groups. When one is missing, a
 * new row is inserted with the given name, scene 1 or 2, zero commands and home -1. The
 * default-group flag is set at the end whichever path ran.
 */
package io.gree.activity.loading.model;

import com.talveren.application.GreeApplaction;
import com.talveren.helper.AppPreferences;
import com.talveren.db.GroupCmdBean;

import java.util.List;

public class DefaultGroupInitializer implements GroupInitCallback{

    @Override
    public void initGroups(AppPreferences helper,String backHome,String leaveHome) {
        List<GroupCmdBean> allGroups = GreeApplaction.getGroupDbHelper().getAllGroupCmds();
        boolean bhExist = false,lhExist = false;
        // A null or empty result leaves both flags false, so both groups are created.
        if(allGroups != null && allGroups.size() > 0){
            for (GroupCmdBean g:allGroups){
                // Detection uses the row id alone, not the scene id or name.
                if(g.getId() == 1){
                    bhExist = true;
                    helper.saveGoHomeGroupId(1);
                }else if(g.getId() == 2){
                    lhExist = true;
                    helper.saveLeaveHomeGroupId(2);
                }
            }
        }
        if (!bhExist) {
            GroupCmdBean bhGroup = new GroupCmdBean();
            bhGroup.setGroupname(backHome);
            bhGroup.setCmdcount(0);
            bhGroup.setHomeId(-1);
            bhGroup.setSceneId(1);
            // The preferences store the id the insert returns, which need not be 1 or 2.
            int groupId = GreeApplaction.getGroupDbHelper().addGroupCmd(bhGroup);
            bhGroup.setId(groupId);
            helper.saveGoHomeGroupId(groupId);
        }
        if (!lhExist) {
            GroupCmdBean lhGroup = new GroupCmdBean();
            lhGroup.setGroupname(leaveHome);
            lhGroup.setCmdcount(0);
            lhGroup.setHomeId(-1);
            lhGroup.setSceneId(2);
            int groupId = GreeApplaction.getGroupDbHelper().addGroupCmd(lhGroup);
            lhGroup.setId(groupId);
            helper.saveLeaveHomeGroupId(groupId);
        }
        // Set only after both checks, so the presenter's hasDefaultGroup guard skips this work on
        // later calls.
        helper.markDefaultGroupCreated();
    }
}
