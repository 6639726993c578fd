/*
 * One menu entry: group number, logo, name, url and an integer is_vip value.
 */
package Network;

public class MenuItem
{
    public int group;
    public String logo;
    public String name;
    public String url;
    public int is_vip;
}
