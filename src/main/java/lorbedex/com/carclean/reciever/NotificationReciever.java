/*
 * Declares a broadcast receiver whose onReceive does nothing with any context or intent it is
 * given.
 */
package lorbedex.com.carclean.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
