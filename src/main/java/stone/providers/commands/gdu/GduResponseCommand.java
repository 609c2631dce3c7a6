/*
 * Parses a GDU response as a 3-character length kept as text and a 20-character KSN; a failed read
 * is logged and leaves the remaining fields null.
 */
package stone.providers.commands.gdu;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class GduResponseCommand extends CommandResponseAbstract {

    private String ksn, responseLength;

    public GduResponseCommand(String command) {
        super(command);
        try {
            // The length stays a string here rather than going through readInt.
            this.setResponseLength(readString(3));
            this.setKsn(readString(20));
        } catch (Exception e) {
            LogUtils.logeInternal("COMMAND_GDU", "Error in GduResponseCommand constructor", e);
        }
    }

    public String getKsn() {
        return ksn;
    }

    public String getResponseLength() {
        return responseLength;
    }

    /**
     * False when parsing failed before the KSN was read, since ksn then stays null.
     */
    public boolean hasKsn() {
        return ksn != null;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
    }

    @Override
    public String toString() {
        return "GduResponseCommand{" +
                "responseLength='" + responseLength + '\'' +
                ", ksn='" + ksn + '\'' +
                '}';
    }
}
