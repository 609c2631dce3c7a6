/*
 * An XmlNode tagged "Document" that wraps a kind-1 TypedNode, the "StsRpt" layout.
 */
package app.document;

import app.encode.XmlNode;

public final class DocumentNode extends XmlNode {
    public final TypedNode node = new TypedNode(1);
    public final String tag = "Document";

    @Override
    public final String getTag() {
        return this.tag;
    }
}
