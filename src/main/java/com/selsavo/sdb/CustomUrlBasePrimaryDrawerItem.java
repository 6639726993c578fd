package com.selsavo.sdb;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;

/**
 * a simple drawer primary item without sub itemView
 */
public abstract class CustomUrlBasePrimaryDrawerItem<T, VH extends RecyclerView.ViewHolder> extends BaseDrawerItem<T, VH> {
    /**
     * Both are optional. A null description hides its view, and a null colour falls back to the
     * name's colour state list.
     */
    private StringHolder description;
    private ColorHolder descriptionTextColor;




    /**
     * Builders return this cast to T, so chained calls keep the subclass type. The unchecked cast
     * holds only when T is the subclass itself, as CustomUrlPrimaryDrawerItem declares.
     */
    @SuppressWarnings("unchecked")
    public T withIcon(String url) {
        this.icon = new ImageHolder(url);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withIcon(Uri uri) {
        this.icon = new ImageHolder(uri);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withDescription(String description) {
        this.description = new StringHolder(description);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withDescription(@StringRes int descriptionRes) {
        this.description = new StringHolder(descriptionRes);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withDescriptionTextColor(int descriptionTextColor) {
        // Takes a colour value. Pass resource ids to withDescriptionTextColorRes instead, or they
        // are read as a colour.
        this.descriptionTextColor = ColorHolder.fromColor(descriptionTextColor);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withDescriptionTextColorRes(@ColorRes int descriptionTextColorRes) {
        this.descriptionTextColor = ColorHolder.fromColorRes(descriptionTextColorRes);
        return (T) this;
    }

    public StringHolder getDescription() {
        return description;
    }

    public ColorHolder getDescriptionTextColor() {
        return descriptionTextColor;
    }


    /**
     * Shared binding for subclasses. The holder must provide name, description, icon and view.
     */
    protected void bindViewHelper(CustomBaseViewHolder viewHolder) {
        Context ctx = viewHolder.itemView.getContext();

        //set the identifier from the drawerItem here
        viewHolder.itemView.setId(hashCode());

        //set the selected state
        viewHolder.itemView.setSelected(isSelected());

        //get the correct color for the background
        int selectedColor = getSelectedColor(ctx);
        //get the correct color for the text
        int color = getColor(ctx);
        //get the correct color for the selected text
        int selectedTextColor = getSelectedTextColor(ctx);

        //set the background for the item
        DrawerUIUtils.themeDrawerItem(ctx, viewHolder.view, selectedColor, isSelectedBackgroundAnimated());
        //set the name and the description or hide it
        StringHolder.applyTo(this.getName(), viewHolder.name);
        // Hides the description view when no description was set.
        StringHolder.applyToOrHide(this.getDescription(), viewHolder.description);

        //set the text color for the name
        viewHolder.name.setTextColor(getTextColorStateList(color, selectedTextColor));
        //set the text color for the description
        ColorHolder.applyToOr(getDescriptionTextColor(), viewHolder.description, getTextColorStateList(color, selectedTextColor));

        //set the typeface for the item
        if (this.getTypeface() != null) {
            viewHolder.name.setTypeface(this.getTypeface());
            viewHolder.description.setTypeface(this.getTypeface());
        }

        //we make sure we reset the image first before setting the new one
        DrawerImageLoader.getInstance().cancelImage(viewHolder.icon);
        viewHolder.icon.setImageBitmap(null);

        //get the drawables for our icon and set it
        ImageHolder.applyTo(icon, viewHolder.icon, "customUrlItem");

        DrawerUIUtils.setDrawerVerticalPadding(viewHolder.view);
    }
}
