/*
 * A primary drawer item that carries a URL and a VIP flag and adds a badge on top of the base
 * item's name, description and icon. Builder-style with methods set fields and return this for
 * chaining. bindView then applies them to a ViewHolder, which looks up the badge container, badge
 * text and VIP icon once when the view is created.
 */
package com.selsavo.sdb;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.interfaces.ColorfulBadgeable;

import java.util.List;

/**
 * a simple drawer primary item without sub items
 */
public class CustomUrlPrimaryDrawerItem extends CustomUrlBasePrimaryDrawerItem<CustomUrlPrimaryDrawerItem, CustomUrlPrimaryDrawerItem.ViewHolder> implements ColorfulBadgeable<CustomUrlPrimaryDrawerItem> {
    /**
     * Starts with a default style, so bindView can style the badge even if withBadgeStyle is never
     * called.
     */
    protected BadgeStyle mBadgeStyle = new BadgeStyle();
    protected StringHolder mBadge;

    /**
     * Only stored by withURL; bindView does not read it.
     */
    public String url;

    /**
     * Any value above zero shows the VIP icon in bindView; zero or a negative value hides it.
     */
    protected int isVip = 0;

    public CustomUrlPrimaryDrawerItem withURL(String url) {
        this.url = url;
        return this;
    }


    public CustomUrlPrimaryDrawerItem withVip(int v) {
        isVip = v;
        return this;
    }




    @Override
    public CustomUrlPrimaryDrawerItem withBadge(StringHolder badge) {
        this.mBadge = badge;
        return this;
    }

    @Override
    public CustomUrlPrimaryDrawerItem withBadge(String badge) {
        this.mBadge = new StringHolder(badge);
        return this;
    }

    @Override
    public CustomUrlPrimaryDrawerItem withBadge(@StringRes int badgeRes) {
        this.mBadge = new StringHolder(badgeRes);
        return this;
    }

    @Override
    public CustomUrlPrimaryDrawerItem withBadgeStyle(BadgeStyle badgeStyle) {
        this.mBadgeStyle = badgeStyle;
        return this;
    }

    @Override
    public StringHolder getBadge() {
        return mBadge;
    }

    @Override
    public BadgeStyle getBadgeStyle() {
        return mBadgeStyle;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        // The superclass bind runs first, then bindViewHelper applies name, description, colors
        // and icon, and this method adds the badge and VIP state last.
        super.bindView(viewHolder, payloads);

        Context ctx = viewHolder.itemView.getContext();

        //bind the basic view parts
        bindViewHelper(viewHolder);

        //handle the badge
        if (StringHolder.applyToOrHide(mBadge, viewHolder.badge)) {
            // Reached only when applyToOrHide found badge text to show; the badge then gets the
            // same normal and selected text colors as the name.
            mBadgeStyle.style(viewHolder.badge, getTextColorStateList(getColor(ctx), getSelectedTextColor(ctx)));
            viewHolder.badgeContainer.setVisibility(View.VISIBLE);
        } else {
            // With no badge the whole container is hidden, so the row keeps no empty badge space.
            viewHolder.badgeContainer.setVisibility(View.GONE);
        }

        //set the typeface for the badge
        if (this.getTypeface() != null) {
            viewHolder.badge.setTypeface(this.getTypeface());
        }

        // Both branches set visibility because recycled views can keep the previous item's state;
        // without the GONE branch a VIP icon could stay on a reused non-VIP row.
        if (isVip > 0) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }

        //call the onPostBindView method to trigger post bind view actions
        onPostBindView(this, viewHolder.itemView);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.custom_material_drawer_item_primary;
    }

    @Override
    public int getType() {
        // A separate type id lets the adapter keep this item's view holders apart from other
        // drawer item types.
        return R.id.material_drawer_item_custom_url_item;
    }

    public static class ViewHolder extends CustomBaseViewHolder {
        private View badgeContainer;
        private TextView badge;
        private ImageView vipIcon;


        /**
         * Looking up the views once here saves a findViewById on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            this.badgeContainer = view.findViewById(R.id.material_drawer_badge_container);
            this.badge = view.findViewById(R.id.material_drawer_badge);
            this.vipIcon = view.findViewById(R.id.vip);
        }
    }
}
