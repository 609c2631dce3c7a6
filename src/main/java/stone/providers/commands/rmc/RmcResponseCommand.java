/*
 * Wraps a response to the RMC command with no fields of its own; toString puts the inherited text
 * and a newline between braces.
 */
package stone.providers.commands.rmc;

import stone.providers.commands.CommandResponseAbstract;

public class RmcResponseCommand extends CommandResponseAbstract {
    public RmcResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "RmcResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
