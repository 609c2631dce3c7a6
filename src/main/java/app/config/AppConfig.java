package app.config;

import app.document.DocumentNode;
import app.core.Callback;
import app.core.DateFactory;

public final class AppConfig {

    public final DocumentNode store;
    public final DateFactory fileLoader;
    public final DateFactory pageLoader;
    public final Callback dispatcher;
    public final Callback scheduler;

    /**
     * Each instance gets its own new DocumentNode store, while both loaders and both callbacks are
     * the same static constants for every instance.
     */
    public AppConfig() {
        DocumentNode documentNode = new DocumentNode();
        CardResultListener cardResultListener = CardResultListener.FILE_LOADER;
        CardResultListener cardResultListener2 = CardResultListener.PAGE_LOADER;
        DataBlock dataBlock = DataBlock.DISPATCHER;
        DataBlock dataBlock2 = DataBlock.SCHEDULER;
        this.store = documentNode;
        this.fileLoader = cardResultListener;
        this.pageLoader = cardResultListener2;
        this.dispatcher = dataBlock;
        this.scheduler = dataBlock2;
    }
}
