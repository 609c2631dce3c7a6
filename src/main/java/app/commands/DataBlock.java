package app.commands;

/**
 * The "commands" monitor's entry in the lifecycle handler's list of command listeners, added
 * while the app is in the foreground.
 */
final class DataBlock {
    final PluginCommandBridge monitor;

    DataBlock(PluginCommandBridge monitor) {
        this.monitor = monitor;
    }
}
