/*
 * Menu response from SDPService.getMenus: error code and message, a logo, and the MenuItem list.
 */
package Network;

import java.util.List;

public class MenuResult
{
    public int errcode;
    public String errmsg;
    public String logo;
    public List<MenuItem> menus;
}
