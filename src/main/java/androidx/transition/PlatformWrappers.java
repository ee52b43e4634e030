/*
 * Wraps single platform and library calls in static helpers: turning off navigation bar contrast
 * enforcement, saving a ViewPager2's styleable attribute data, promoting the two foreground
 * services with their own notification ids and service types, enabling TLS session tickets on a
 * socket, and binding a service with an executor. Each method forwards its arguments to exactly
 * one call and the class keeps no state, so callers may use the helpers in any order.
 */
package androidx.transition;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;

import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.download.DownloadForegroundService;
import com.telmeno.telmeno.server.BluetoothForegroundService;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class PlatformWrappers {

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void saveAttributeData(
            ViewPager2 viewPager, Context context, int[] attrs, AttributeSet set, TypedArray a
    ) {
        // Zero is passed for both the default style attribute and the default style resource.
        viewPager.saveAttributeDataForStyleable(context, attrs, set, a, 0, 0);
    }

    /**
     * Promotes the download service with the data-sync foreground service type.
     */
    public static void startDownloadForeground(
            DownloadForegroundService service, Notification notification
    ) {
        // Notification id 1001 differs from the id 1 used in startBluetoothForeground, so the two services' notifications
        // do not replace each other.
        service.startForeground(
                1001,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        );
    }

    /**
     * Uses notification id 1 with the connected-device foreground service type.
     */
    public static void startBluetoothForeground(BluetoothForegroundService service, Notification notification) {
        service.startForeground(
                1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        );
    }

    public static void enableSessionTickets(javax.net.ssl.SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static boolean bindService(
            Context context, Intent intent, ServiceConnection connection, int flags, Executor executor
    ) {
        // The platform overload takes flags and executor before the connection, so the wrapper
        // reorders its own parameters.
        return context.bindService(intent, flags, executor, connection);
    }
}
