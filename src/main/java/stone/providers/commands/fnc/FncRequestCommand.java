package stone.providers.commands.fnc;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Finishes a chip transaction: whether the authorizer was reached, the authorizer's EMV answer
 * (issuer data, hex), the tags the card must return, and the action code the authorizer gave.
 */
public class FncRequestCommand extends CommandRequestAbstract {

    /**
     * Whether the authorization request got an answer from the authorizer.
     */
    public enum AuthorizerCommunicationStatus {
        OK,
        FAIL
    }

    private final String tags;
    private final String emvData;
    private final AuthorizerCommunicationStatus status;
    private final String actionCode;

    public FncRequestCommand(String tags, String emvData, AuthorizerCommunicationStatus status, String actionCode) {
        commandId = "FNC";
        this.tags = tags == null ? "" : tags;
        this.emvData = emvData == null ? "" : emvData;
        this.status = status;
        this.actionCode = actionCode == null ? "" : actionCode;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        // 0: the authorizer answered; 1: no communication with it.
        addIntAtCommand(status == AuthorizerCommunicationStatus.OK ? 0 : 1, 1);
        addStringAtCommandWithPaddingRight(actionCode, ' ', 2);
        addIntAtCommand(emvData.length() / 2, 3);
        addStringAtCommand(emvData);
        addIntAtCommand(tags.length(), 3);
        addStringAtCommand(tags);
        stopCommandBlock();
        return super.command;
    }
}
