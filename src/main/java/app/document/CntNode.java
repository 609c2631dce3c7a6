/*
 * An XmlNode tagged "Cntt" whose parts are all fixed at construction. It holds a kind-0 TypedNode,
 * a GroupNode made with 1 and a ReportElement made with 4, and exposes the last two as its first
 * and second child.
 */
package app.document;

import app.encode.XmlNode;
import app.group.GroupNode;
import statusreport.ReportElement;

public final class CntNode extends XmlNode {
    public final TypedNode node;
    public final GroupNode meta;
    public final ReportElement attrs;
    public final String tag;

    public CntNode() {
        this.node = new TypedNode(0);
        this.meta = new GroupNode(1);
        this.attrs = new ReportElement(4);
        this.tag = "Cntt";
    }

    // Read by the status-report writer: the content's two parts after its typed node.
    public final GroupNode getFirstChild() {
        return this.meta;
    }

    public final ReportElement getSecondChild() {
        return this.attrs;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }
}
