/*
 * Declares a Binder interface with three no-argument calls and a descriptor built by replacing '$'
 * with '.'.
 */
package notification.sidechannel;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void cancelAll();

    void flush();

    void cancel();
}
