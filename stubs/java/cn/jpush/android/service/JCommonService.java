// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members this app calls.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the SDK's long connection runs in; the app subclasses it (PushService) so the SDK
 * can be bound in the app's own process. With no push server there is nothing to bind to.
 */
public class JCommonService extends Service {

    public JCommonService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
