package stone.providers.commands.opn;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to OPN: only the command id and status, parsed by the base class.
 */
public class OpnResponseCommand extends CommandResponseAbstract {

    public OpnResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "OpnResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
