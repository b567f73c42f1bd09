// Stand-in for com.huawei.hms.push.HmsMessageService (Huawei HMS push, not served here).
// Behaviour: a plain Service whose callbacks do nothing; no push ever arrives by itself (a test may
// call onMessageReceived / onNewToken on a subclass directly).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    public void onTokenError(Exception error) {}
}
