/*
 * Decides whether to offer a firmware update or report that everything is current. It works from a
 * FirmwareUpdateStatusBean holding current and server versions for four firmware parts. A part
 * counts only when its reset server version is not "?". isNewerVersion then compares current
 * against server through compareVersions. If any counted part is behind, the ConfirmDialogView
 * shows the confirm dialog. If all four are known and none is behind, it shows a toast instead,
 * and in mixed cases nothing is shown.
 */
package io.gree.activity.device.deviceedit.firmware2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talveren.bean.FirmwareUpdateStatusBean;

import io.gree.activity.device.deviceedit.view.ConfirmDialogView;

public class FirmwareUpdateChecker {

    /**
     * Marks an unknown server version. It is checked against the reset server version getters,
     * while the plain server versions go to isNewerVersion.
     */
    private String unknownVersion = "?";
    private Context context;
    private ConfirmDialogView view;

    public FirmwareUpdateChecker(Activity activity, ConfirmDialogView view) {
        this.view = view;
        this.context = activity;
    }

    public void checkUpdateStatus(FirmwareUpdateStatusBean firmwareUpdateStatusBean) {
        // A part triggers the dialog when its reset server version is known and its server version
        // is newer. For example, current "V1.2" against server "V1.10" triggers it.
        boolean needShowUpdate =
                (!unknownVersion.equals(firmwareUpdateStatusBean.getResetHidServerVersion()) &&
                        isNewerVersion(firmwareUpdateStatusBean.getHidCurrentversion(),
                                firmwareUpdateStatusBean.getHidServerVersion())) ||
                        (!unknownVersion.equals(firmwareUpdateStatusBean.getResetOEEPHidServerVersion()) &&
                                isNewerVersion(firmwareUpdateStatusBean.getoEEPHidCurrentversion(),
                                        firmwareUpdateStatusBean.getoEEPHidServerVersion())) ||
                        (!unknownVersion.equals(firmwareUpdateStatusBean.getResetInHidServerVersion()) &&
                                isNewerVersion(firmwareUpdateStatusBean.getInHidCurrentversion(),
                                        firmwareUpdateStatusBean.getInHidServerVersion())) ||
                        (!unknownVersion.equals(firmwareUpdateStatusBean.getResetgCloudHidServerVersion()) &&
                                isNewerVersion(firmwareUpdateStatusBean.getgCloudHidCurrentversion(),
                                        firmwareUpdateStatusBean.getgCloudHidServerVersion()));
        // The dialog and the up-to-date toast never both appear. The toast needs every part known
        // with none newer, which is false whenever the dialog condition holds.
        if (needShowUpdate) {
            //显示升级固件的确认框
            view.showConfirmDialog();
        }
        //所有固件的服务器版本都已知且都无需升级时，提示当前为最新版本
        if (!unknownVersion.equals(firmwareUpdateStatusBean.getResetHidServerVersion()) &&
                !isNewerVersion(firmwareUpdateStatusBean.getHidCurrentversion(),
                        firmwareUpdateStatusBean.getHidServerVersion()) &&
                !unknownVersion.equals(firmwareUpdateStatusBean.getResetOEEPHidServerVersion()) &&
                !isNewerVersion(firmwareUpdateStatusBean.getoEEPHidCurrentversion(),
                        firmwareUpdateStatusBean.getoEEPHidServerVersion()) &&
                !unknownVersion.equals(firmwareUpdateStatusBean.getResetInHidServerVersion()) &&
                !isNewerVersion(firmwareUpdateStatusBean.getInHidCurrentversion(),
                        firmwareUpdateStatusBean.getInHidServerVersion()) &&
                !unknownVersion.equals(firmwareUpdateStatusBean.getResetgCloudHidServerVersion()) &&
                !isNewerVersion(firmwareUpdateStatusBean.getgCloudHidCurrentversion(),
                        firmwareUpdateStatusBean.getgCloudHidServerVersion())) {
            view.showToastMsg("当前已是最新版本");
        }
    }

    /**
     * 判断服务器版本是否比当前版本新
     */
    public boolean isNewerVersion(String currentVersion, String serverVersion) {
        // Null, empty or "?" on either side means not newer, so unknown versions never trigger an
        // update.
        if (!TextUtils.isEmpty(serverVersion)
                && !TextUtils.isEmpty(currentVersion)
                && !"?".equals(serverVersion)
                && !"?".equals(currentVersion)) {
            // Versions are compared part by part on their digits, so "1.10" is newer than "1.9"
            // and "V1.2" compares as "1.2".
            if (compareVersions(currentVersion, serverVersion) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits both strings on dots and compares them part by part, returning a negative, zero or
     * positive value that is not limited to -1/0/1. A missing part counts as empty, so "1.2" is
     * less than "1.2.1" but equal to "1.2.0".
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Non-digits and leading zeros are stripped, so "V01" becomes "1" and "0" becomes "".
            // A part with no digits also becomes "".
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            // A longer digit string is the larger number. Equal lengths are compared as text,
            // which matches numeric order for digits and cannot overflow the way parsing to int
            // could.
            if (sa.length() != sb.length()) {
                return sa.length() - sb.length();
            }
            int c = sa.compareTo(sb);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }


}
