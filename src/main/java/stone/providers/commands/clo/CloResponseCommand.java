package stone.providers.commands.clo;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to CLO: only the command id and status, parsed by the base class.
 */
public class CloResponseCommand extends CommandResponseAbstract {

    public CloResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "CloResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
