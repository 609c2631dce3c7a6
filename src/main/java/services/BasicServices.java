package services;

import android.content.Context;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import util.StringUtils2;

/**
 * The pay-service connection check used by the system settings: the same check as
 * {@link StringUtils2#isConnected(SunmiKernel, Context)}.
 */
public final class BasicServices {
    private BasicServices() {
    }

    public static boolean isConnected(SunmiKernel kernel, Context context) {
        return StringUtils2.isConnected(kernel, context);
    }
}
