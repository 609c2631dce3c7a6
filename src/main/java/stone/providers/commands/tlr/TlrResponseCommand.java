package stone.providers.commands.tlr;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to TLR: only the command id and status, parsed by the base class.
 */
public class TlrResponseCommand extends CommandResponseAbstract {

    public TlrResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "TlrResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
