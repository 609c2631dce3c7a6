/*
 * Carries the message header: which function the message has, the protocol version as text, and
 * the initiating party's identification. All three start null.
 */
package stone.application.xml.classes;

/**
 * Message header: function, protocol version and the initiating party.
 */
public class Header {

    /**
     * The function is one of AuthorisationRequest, CompletionAdvice or CancellationRequest, or
     * null while it is unset.
     */
    private stone.application.xml.enums.MessageFunctionCodeEnum messageFunction;
    private String protocolVersion;
    /**
     * This is a public field backing getInitiatingParty and setInitiatingParty. Writing it
     * directly has the same effect as the setter.
     */
    public GenericIdentification InitiatingParty;

    public stone.application.xml.enums.MessageFunctionCodeEnum getMessageFunction() {
        return messageFunction;
    }

    public void setMessageFunction(stone.application.xml.enums.MessageFunctionCodeEnum messageFunction) {
        this.messageFunction = messageFunction;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public GenericIdentification getInitiatingParty() {
        return InitiatingParty;
    }

    public void setInitiatingParty(GenericIdentification initiatingParty) {
        this.InitiatingParty = initiatingParty;
    }
}
