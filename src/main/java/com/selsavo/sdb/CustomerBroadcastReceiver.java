/*
 * Receives broadcasts that describe a page element change and forwards them to the listener set
 * through setBRInteractionListener, which has to be set before a broadcast arrives.
 */
package com.selsavo.sdb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomerBroadcastReceiver extends BroadcastReceiver {
    private BRInteraction brInteraction;

    @Override
    public void onReceive(Context context, Intent intent) {
        String page = intent.getExtras().getString("page");
        String element = intent.getExtras().getString("element");
        // Only an "op" of exactly UPDATE updates; any other value, including another letter case,
        // deletes.
        if (intent.getExtras().getString("op").equals("UPDATE")) {
            brInteraction.updateElement(page, element);
        }
        else {
            brInteraction.deleteElement(page, element);
        }
    }

    public void setBRInteractionListener(BRInteraction brInteraction){
        this.brInteraction = brInteraction;
    }

    public interface BRInteraction {
        void deleteElement(String page, String element);

        void updateElement(String page, String element);

    }

}
