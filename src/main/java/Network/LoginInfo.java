/*
 * Plain holder pairing an account with a password in public, mutable fields.
 */
package Network;

/**
 * Body of SDPService.login.
 */
public class LoginInfo {
    public String account;
    public String password;

    public LoginInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
