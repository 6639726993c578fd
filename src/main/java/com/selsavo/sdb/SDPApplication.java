/*
 * Sets up app-wide state before any activity starts: it installs one image loader for the drawer
 * library, so every drawer image given by URI loads through Glide with its placeholder and is
 * cleared from its view when the drawer cancels it.
 */
package com.selsavo.sdb;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

public class SDPApplication extends Application {

    /**
     * Creates and initializes globals for app.
     */
    public void onCreate() {
        super.onCreate();

        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                // Loads the URI into the view, showing the drawer's placeholder until the image
                // arrives.
                GlideApp.with(imageView.getContext())
                        .load(uri)
                        .placeholder(placeholder)
                        .into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                Glide.with(imageView.getContext()).clear(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                // Defers to the library's default placeholder for every tag.
                return super.placeholder(ctx, tag);
            }
        });


    }
}
