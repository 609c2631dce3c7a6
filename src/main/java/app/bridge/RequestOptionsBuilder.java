/*
 * Filters a config down to its capture-request options: from walks every option id the config
 * lists and copies into options each id that starts with the capture-request prefix, together with
 * its value, leaving all other ids out.
 */
package app.bridge;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.M_2;

import app.collect.Camera2ConfigKeys;

/**
 * Collects the capture request options (the ids under Camera2ConfigKeys.CAPTURE_REQUEST_OPTION)
 * of a config into options.
 */
public final class RequestOptionsBuilder {
    public final M_2 options = M_2.d();

    /**
     * Private, so a builder is only made through from.
     */
    private RequestOptionsBuilder() {
    }

    public static RequestOptionsBuilder from(Config config) {
        RequestOptionsBuilder builder = new RequestOptionsBuilder();
        for (String id : config.listOptions()) {
            if (id.startsWith(Camera2ConfigKeys.CAPTURE_REQUEST_OPTION)) {
                builder.options.insert(id, config.retrieveOption(id, null));
            }
        }
        return builder;
    }
}
