/*
 * Login response from SDPService.login: error code and message, plus token and name.
 */
package Network;

public class LoginResult {
    public int errcode;
    public String errmsg;
    public String token;
    public String name;
}
