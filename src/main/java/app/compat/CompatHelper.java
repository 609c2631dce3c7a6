package app.compat;

import android.os.Handler;
import android.text.PrecomputedText;
import android.text.TextPaint;


public abstract class CompatHelper {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    /**
     * Posts under a token so a pending stop can be cancelled later by removeCallbacksAndMessages
     * with the same token. This Handler overload exists only from API 28.
     */
    public static boolean postDelayedWithToken(Handler handler, Runnable pendingRunnable, long delayMillis) {
        return handler.postDelayed(pendingRunnable, "stop_runnable_token", delayMillis);
    }
}
