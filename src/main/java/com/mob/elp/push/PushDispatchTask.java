/*
 * Turns a push Bundle's "data" string into a PushMessage and hands it to the owning manager when
 * run. If the manager has no receivers, the message is stored in its pending messages under
 * pushKey instead of being dispatched. Any exception is passed to the error reporter.
 */
package com.mob.elp.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.mob.elp.PushMessage;
import com.mob.elp.report.ErrorReporter;

class PushDispatchTask implements Runnable {
	final Bundle bundle;
	final String pushKey;
	final PushMessageManager owner;

	PushDispatchTask(PushMessageManager owner, Bundle bundle, String pushKey) {
		this.owner = owner;
		this.bundle = bundle;
		this.pushKey = pushKey;
	}

	@Override
	public void run() {
		try {
			String data = bundle.getString("data");
			// An absent or empty "data" entry means nothing is built, stored or dispatched.
			if (!TextUtils.isEmpty(data)) {
				 final PushMessage pushMessage = PushMessage.createPushMessage(data, pushKey);
	             if (pushMessage != null) {
	            	 // nobody to deliver to yet: keep the message until a receiver is registered
	            	 if (owner.receivers.size()<=0){
	            		 owner.pendingMessages.put(pushKey, pushMessage);
	            		 return;
	            	 }
                     owner.dispatchMessage(pushMessage);
                 }
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}
}
