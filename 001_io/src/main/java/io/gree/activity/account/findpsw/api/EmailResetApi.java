/*
 * Contract for resetting a forgotten password of an email account.
 */
package io.gree.activity.account.findpsw.api;

public interface EmailResetApi {
    void resetPassword(long emailId, String email, String newPsw, final ResetCallback callback);
}
