package stone.providers.commands.gen;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to GEN: three characters of length, then the requested EMV tags as TLV text.
 */
public class GenResponseCommand extends CommandResponseAbstract {

    private String data;

    public GenResponseCommand(String responseCommand) {
        super(responseCommand);
        // A failed GEN answers only id and status, and data stays null.
        if (left() >= 3) {
            setCommandLength(readInt(3));
            data = readString(Math.min(getCommandLength(), left()));
        }
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GenResponseCommand{" +
                super.toString() +
                ", data='" + data + '\'' +
                '}';
    }
}
