/*
 * Receives broadcasts, but its empty onReceive does nothing with any intent.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class column_edge extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}


}
