package stone.providers.commands.prt;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to PRT: only the command id and status, parsed by the base class.
 */
public class PrtResponseCommand extends CommandResponseAbstract {

    public PrtResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "PrtResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
