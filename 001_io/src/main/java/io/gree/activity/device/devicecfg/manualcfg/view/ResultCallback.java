/*
 * Receives a search tip text and a list of configuration result strings.
 */
package io.gree.activity.device.devicecfg.manualcfg.view;

import java.util.List;

public interface ResultCallback {

	void showSeacherTip(String txt);
	void configResult(List<String> res);
}
