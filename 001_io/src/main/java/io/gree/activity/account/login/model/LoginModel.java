/*
 * Contract for checking login input, sending the login request and flipping the
 * password-visibility flag.
 */
package io.gree.activity.account.login.model;

public interface LoginModel {

    public int checkInput(String useremail,String pwd,String position);

    public void login(String userName,String pwd,LoginCallback loginCallback);

    public boolean togglePasswordVisibility();
}
