/*
 * Every method here ignores its tag, message and throwable and returns nothing; logd, both loge
 * overloads and logv make a call whose result is dropped, while logw and the Internal variants
 * have empty bodies.
 */
package stone.utils;

// Logging is disabled; some methods still query the current environment.
public class LogUtils {

    public static void logd(String tag, String msg){
        Stone.getEnvironment();
    }

    public static void logdInternal(String tag, String msg){
    }

    public static void loge(String tag, String msg, Throwable tr){
        Stone.getEnvironment();
    }

    public static void logeInternal(String tag, String msg, Throwable tr){
    }

    public static void loge(String tag, String msg){
        Stone.getEnvironment();
    }

    public static void logeInternal(String tag, String msg){
    }

    public static void logv(String tag, String msg){
        Stone.getEnvironment();
    }


    public static void logvInternal(String tag, String msg){
    }

    public static void logw(String tag, String msg){
    }

}
