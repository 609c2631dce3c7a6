package app.display;

/**
 * A small marker the monitoring SDK hands to its stores; kind tells its users apart.
 */
public final class ModeHolder {
    public final int kind;

    public ModeHolder(int kind) {
        this.kind = kind;
    }
}
