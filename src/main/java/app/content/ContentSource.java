package app.content;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The parts of a piece of received content: the clip, its flags and where it came from.
 */
public interface ContentSource {
    ClipData getClip();

    ContentInfo getContentInfo();

    int getFlags2();

    int getSource2();
}
