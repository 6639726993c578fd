/*
 * A badgeable drawer item that only swaps in the logout divider layout and keeps the base class's
 * badge behavior.
 */
package com.selsavo.sdb;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class CustomCenterLogoutDrawerItem extends AbstractBadgeableDrawerItem<PrimaryDrawerItem> {

    @Override
    public int getLayoutRes() {
        return R.layout.custom_material_drawer_item_divider_logout;
    }

}
