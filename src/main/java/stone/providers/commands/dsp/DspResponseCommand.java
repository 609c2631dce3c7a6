package stone.providers.commands.dsp;

import stone.providers.commands.CommandResponseAbstract;

/**
 * Answer to DSP: only the command id and status, parsed by the base class.
 */
public class DspResponseCommand extends CommandResponseAbstract {

    public DspResponseCommand(String responseCommand) {
        super(responseCommand);
    }

    @Override
    public String toString() {
        return "DspResponseCommand{" +
                super.toString() +
                '\n' +
                '}';
    }
}
