package content;

import holders.TaggedBox;

/**
 * Content handed between views (a clip, its source, flags, link and extras), kept in the box of
 * the platform object that carries it.
 */
public final class ContentPayload {
    public final TaggedBox content;

    public ContentPayload(TaggedBox content) {
        this.content = content;
    }
}
