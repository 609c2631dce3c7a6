/*
 * Parses an FNC response by reading fields in a fixed order: a 3-wide length, a 1-wide decision, a
 * 3-wide EMV data length and that data, a 2-wide issuer script result length and that result, then
 * a 3-wide acquirer length. Each read consumes the next characters, so the order of reads must
 * match the response layout.
 */
package stone.providers.commands.fnc;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class FncResponseCommand extends CommandResponseAbstract {

    private int acquirerLength;
    private int decision, emvDataLength;
    private String emvData, issuerScriptResult;
    private int issuerScriptResultLength;

    public FncResponseCommand(String command) {
        super(command);
        try {
            this.setCommandLength(readInt(3));
            this.decision = readInt(1);
            this.emvDataLength = readInt(3);
            if (emvDataLength > 0) {
                // Data takes two characters per counted unit, so a length of 5 reads 10
                // characters; a zero length stores null, not an empty string.
                this.emvData = readString(emvDataLength * 2);
            } else {
                emvData = null;
            }
            this.issuerScriptResultLength = readInt(2);
            if (issuerScriptResultLength > 0) {
                this.issuerScriptResult = readString(issuerScriptResultLength * 2);
            } else {
                issuerScriptResult = null;
            }
            this.acquirerLength = readInt(3);
        } catch (Exception e) {
            // A failed read is only logged; fields not yet reached keep 0 or null.
            LogUtils.logeInternal("Erro", "Error in FncResponse constructor", e);
        }

    }

    public int getAcquirerLength() {
        return acquirerLength;
    }

    public int getDecision() {
        return decision;
    }

    public String getEmvData() {
        return emvData;
    }

    public int getEmvDataLength() {
        return emvDataLength;
    }

    public String getIssuerScriptResult() {
        return issuerScriptResult;
    }

    public int getIssuerScriptResultLength() {
        return issuerScriptResultLength;
    }

    @Override
    public String toString() {
        return "FncResponseCommand{" +
                "decision=" + decision +
                ", emvDataLength=" + emvDataLength +
                ", emvData='" + emvData + '\'' +
                ", issuerScriptResultLength=" + issuerScriptResultLength +
                ", issuerScriptResult='" + issuerScriptResult + '\'' +
                ", acquirerLength=" + acquirerLength +
                '}';
    }
}
