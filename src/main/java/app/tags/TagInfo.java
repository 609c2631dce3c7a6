/*
 * Describes an XML element whose child content and tag name depend on an integer kind fixed at
 * construction. Kinds 2 to 4 store their tag name as a String label. The other kinds store two
 * TagField objects and take their names from tagName's fixed cases. Kind 4 nests a kind-3 TagInfo,
 * so a TermnlParams element contains a CrdBrdTbl element.
 */
package app.tags;

import app.xml.XmlElements;

import app.terminal.model.DataNode;
import app.terminal.model.StatusReport;

public final class TagInfo extends XmlElements {
    public final int kind;
    public final XmlElements primary;
    /**
     * A String tag name for kinds 2 to 4, otherwise a TagField.
     */
    public final Object label;

    // kind picks the child content and the tag name returned by tagName()
    public TagInfo(int i) {
        super();
        this.kind = i;
        switch (i) {
            case 1:
                this.primary = new TagField(10);
                this.label = new TagField(16);
                return;
            case 2:
                this.primary = new StatusReport();
                this.label = "Document";
                return;
            case 3:
                this.primary = new DataNode(3);
                this.label = "CrdBrdTbl";
                return;
            case 4:
                this.primary = new TagInfo(3);
                this.label = "TermnlParams";
                return;
            default:
                this.primary = new TagField(0);
                this.label = new TagField(6);
                return;
        }
    }

    @Override
    public final String tagName() {
        // Kinds 0 and 1 have fixed names, and kinds 2 to 4 return label; for example, new
        // TagInfo(4) gives TermnlParams.
        switch (this.kind) {
            case 0:
                return "Cntct";
            case 1:
                return "POIId";
            case 2:
                return (String) this.label;
            case 3:
                return (String) this.label;
            default:
                return (String) this.label;
        }
    }

    // Read by the reply decoder: the child descriptor, then the label.
    public final XmlElements getFirst() {
        return this.primary;
    }

    /**
     * Returns label as stored, either a String or a TagField.
     */
    public final Object getSecond() {
        return this.label;
    }

    // Read by the status-report writer: the report a kind-2 document holds.
    public final XmlElements getReport() {
        return this.primary;
    }
}
