package stone.providers.commands.lfr;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to LFR: only the command id and status, parsed by the base class.
 */
public class LfrResponseCommand extends CommandResponseAbstract {

    public LfrResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "LfrResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
