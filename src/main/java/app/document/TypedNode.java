/*
 * Pairs an int kind with five final child slots, all filled once in the constructor. CntNode picks
 * layout 0 and DocumentNode picks layout 1 through that kind.
 */
package app.document;

import app.encode.XmlNode;
import app.group.GroupNode;
import app.simple.SimpleNode;
import app.value.ValueNode;
import statusreport.ReportElement;

public final class TypedNode extends XmlNode {
    public final int kind;
    public final XmlNode first;
    public final XmlNode second;
    public final XmlNode third;
    public final XmlNode fourth;
    /**
     * Typed as Object because kind 1 stores the string "StsRpt" here rather than a node.
     */
    public final Object fifth;

    // Kind 1 builds the "StsRpt" layout; every other kind holds five value nodes.
    public TypedNode(int kind) {
        this.kind = kind;
        if (kind != 1) {
            // Example: kind 0, as CntNode uses, fills first to fifth with ValueNodes made with 2,
            // 7, 4, 1 and 6.
            this.first = new ValueNode(2);
            this.second = new ValueNode(7);
            this.third = new ValueNode(4);
            this.fourth = new ValueNode(1);
            this.fifth = new ValueNode(6);
            return;
        }
        this.first = new SimpleNode();
        this.second = new ReportElement(0);
        this.third = new ReportElement(3);
        this.fourth = new GroupNode(0);
        this.fifth = "StsRpt";
    }

    @Override
    public final String getTag() {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}
