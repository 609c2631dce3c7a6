/*
 * Parses a GIN response: a 3-wide length, then seven fixed-width text fields of 20, 19, 1, 20, 4,
 * 16 and 20 characters, 100 in all, read in that order and trimmed. A failed read is only logged,
 * so fields from that point on stay null.
 */
package stone.providers.commands.gin;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class GinResponseCommand extends CommandResponseAbstract {

    /**
     * Package-private, so code in the same package can read these directly.
     */
    String name;
    String model;
    String ctlssup;
    String sover;
    String specver;
    String manver;
    String serialNumber;

    public GinResponseCommand(String command) {
        super(command);
        try {
            this.setCommandLength(readInt(3));
            // trim drops the padding, so the getters return values without surrounding spaces.
            this.name = readString(20).trim();
            this.model = readString(19).trim();
            this.ctlssup = readString(1).trim();
            this.sover = readString(20).trim();
            this.specver = readString(4).trim();
            this.manver = readString(16).trim();
            this.serialNumber = readString(20).trim();
        } catch (Exception e) {
            LogUtils.logeInternal("Erro", "Error in GinResponse constructor", e);
        }

    }

    public String getCtlssup() {
        return ctlssup;
    }

    public String getManver() {
        return manver;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSover() {
        return sover;
    }

    public String getSpecver() {
        return specver;
    }

    public boolean isCtlsSupported() {
        // Matches C in either case; if parsing stopped before ctlssup was read, ctlssup is null
        // and this throws NullPointerException.
        return ctlssup.equalsIgnoreCase("C");
    }

    @Override
    public String toString() {
        return "GinResponseCommand{" +
                "commandLength=" + getCommandLength() +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", ctlssup='" + ctlssup + '\'' +
                ", sover='" + sover + '\'' +
                ", specver='" + specver + '\'' +
                ", manver='" + manver + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                '}';
    }
}
