/*
 * Exposes one SharedHelper, created at class load and shared by every user.
 */
package app.lifecycle;

import app.common.SharedHelper;

public abstract class StoreHolder {

    public static final SharedHelper helper = new SharedHelper();

}
