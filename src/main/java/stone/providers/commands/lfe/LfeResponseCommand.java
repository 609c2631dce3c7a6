package stone.providers.commands.lfe;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to LFE: only the command id and status, parsed by the base class.
 */
public class LfeResponseCommand extends CommandResponseAbstract {

    public LfeResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "LfeResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
