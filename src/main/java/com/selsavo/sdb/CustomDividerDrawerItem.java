/*
 * A drawer divider that uses its own layout resource in place of the default one.
 */
package com.selsavo.sdb;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;

public class CustomDividerDrawerItem extends DividerDrawerItem {

    @Override
    public int getLayoutRes() {
        return R.layout.custom_material_drawer_item_divider;
    }

}
