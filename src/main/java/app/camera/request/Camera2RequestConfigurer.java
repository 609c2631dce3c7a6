package app.camera.request;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;
import android.util.Range;

import androidx.camera.core.impl.F_2;
import androidx.camera.core.impl.M_2;
import androidx.camera.core.impl.N_2;
import androidx.camera.core.impl.P_2;
import androidx.camera.core.impl.f_2;
import androidx.camera.core.impl.g0_2;
import androidx.camera.core.impl.k0_2;
import androidx.camera.core.impl.x_2;
import androidx.camera.core.impl.y_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.adapter.ObjectWrapper;
import app.bridge.RequestOptionsBuilder;
import app.collect.Camera2ConfigKeys;

/**
 * Holds no fields, so the shared INSTANCE can serve every caller.
 */
public class Camera2RequestConfigurer {

    /**
     * 全局单例
     */
    public static final Camera2RequestConfigurer INSTANCE = new Camera2RequestConfigurer();

    /**
     * Copies the capture settings held in a config onto a request plan.
     *
     * @param config      source of the capture settings.
     * @param requestPlan target to populate with the settings.
     */
    public void configure(
            F_2 config,
            x_2 requestPlan) {

        // existing capture config to copy from config if present
        y_2 camera2Config = (y_2) config.k(k0_2.P, null);
        // Default options, kept only when config holds no existing capture config.
        P_2 implOptions = P_2.c;

        // Build default config; it is discarded and its template type is -1
        HashSet set = new HashSet<>();
        M_2 options = M_2.d();
        Range frameRateRange = f_2.e;
        ArrayList list = new ArrayList<>();
        g0_2 tags = N_2.a();
        ArrayList setCopy = new ArrayList<>(set);
        P_2 optionsBundle = P_2.a(options);
        ArrayList listCopy = new ArrayList<>(list);
        ArrayMap tagMap = new ArrayMap<>();
        ArrayMap sourceTagMap = tags.a;
        // Tags are copied entry by entry, so the new g0_2 gets its own map rather than the one
        // from N_2.a().
        for (String key : (Set<String>) sourceTagMap.keySet()) {
            tagMap.put(key, sourceTagMap.get(key));
        }
        new y_2(setCopy, optionsBundle, -1, frameRateRange, listCopy, false, new g0_2(tagMap), null);

        // Fallback template when there is no existing capture config. The TEMPLATE_TYPE key in
        // config still overrides it below.
        int templateType = -1;

        // Copy from existing config if available
        if (camera2Config != null) {

            requestPlan.a(camera2Config.e);
            implOptions = camera2Config.b;

            templateType = camera2Config.c;
        }

        // Set template and capture callback on the request plan

        requestPlan.b = M_2.e(implOptions);

        // An explicit TEMPLATE_TYPE in config wins over the existing config's template. Otherwise
        // the existing template is kept, or -1 if there was none.
        requestPlan.c = (Integer) config.k(Camera2ConfigKeys.TEMPLATE_TYPE, templateType);

        // DefaultCaptureCallback is used when config holds no callback, so a wrapper is always
        // installed.
        requestPlan.b(
                new CaptureCallbackWrapper(
                        (CameraCaptureSession.CaptureCallback) config.k(
                                Camera2ConfigKeys.CAPTURE_CALLBACK, new DefaultCaptureCallback())));

        // Add the capture request options taken from config
        requestPlan.c(
                new ObjectWrapper(
                        P_2.a(RequestOptionsBuilder.from(config).options), 4));
    }
}
