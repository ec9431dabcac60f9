// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members this app calls.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A local push client: there is no push server here, so init only records the application
 * context, and the alias and tags the app registers are kept in memory for this process.
 */
public class JPushInterface {

    private static final String TAG = "JPush";

    private static boolean sDebugMode;
    private static Context sAppContext;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        log("init");
    }

    /**
     * Replaces the alias of this device. sequence identifies the operation in the SDK's callbacks.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        synchronized (JPushInterface.class) {
            sAlias = alias;
        }
        log("setAlias sequence=" + sequence);
    }

    /**
     * Replaces all tags of this device with the given set (copied).
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (JPushInterface.class) {
            sTags = tags == null ? Collections.<String>emptySet()
                    : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        }
        log("setTags sequence=" + sequence + " count=" + sTags.size());
    }

    /**
     * Removes the shown notification with this id from the status bar.
     */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    private static void log(String message) {
        if (sDebugMode) {
            Log.d(TAG, message);
        }
    }
}
