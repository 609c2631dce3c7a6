package app.plugin;

import app.executors.DefaultThreadFactory;

import android.content.Context;

import app.window.ConsumerAdapter;

/**
 * Only setup receives a Context and thread factory; init gets just the session controller.
 */
public interface ModulePlugin {
    void init(ConsumerAdapter sessionController);

    void setup(Context context, DefaultThreadFactory config, ConsumerAdapter sessionController);
}
