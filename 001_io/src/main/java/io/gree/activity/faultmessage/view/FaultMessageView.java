/*
 * Empty view contract that the fault message screen hands to its presenter.
 */
package io.gree.activity.faultmessage.view;

public interface FaultMessageView {
}
