package stone.providers.commands.tle;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to TLE: only the command id and status, parsed by the base class.
 */
public class TleResponseCommand extends CommandResponseAbstract {

    public TleResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "TleResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
