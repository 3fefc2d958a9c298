/* Stand-in for the Getui push SDK's service (a push service, not rebuilt here): a no-op service that refuses binding. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
