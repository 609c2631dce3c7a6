package stone.providers.commands.tli;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to TLI: only the command id and status, parsed by the base class.
 */
public class TliResponseCommand extends CommandResponseAbstract {

    public TliResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "TliResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
