/*
 * Pairs a Header with the completion advice body in two mutable fields, each null until its setter
 * runs.
 */
package stone.application.xml.classes;

/**
 * Header and body of a completion advice.
 */
public class AcceptorCompletionAdviceData {

    private Header header;
    /**
     * Getters return this same reference, so edits to it show up in the message.
     */
    private CompletionAdviceData completionAdviceData;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CompletionAdviceData getCompletionAdviceData() {
        return completionAdviceData;
    }

    public void setCompletionAdviceData(CompletionAdviceData completionAdviceData) {
        this.completionAdviceData = completionAdviceData;
    }
}
