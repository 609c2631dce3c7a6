package stone.providers.commands.lfi;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to LFI: only the command id and status, parsed by the base class.
 */
public class LfiResponseCommand extends CommandResponseAbstract {

    public LfiResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "LfiResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
