/*
 * Response holder with an error code, an error message and an integer code.
 */
package Network;

public class GetCodeResult {
    public int errcode;
    public String errmsg;
    public int code;
}
