/*
 * Wraps a list of preference files so Jackson writes it as a JSON object with one "files" array.
 */
package app.encode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedList;
import java.util.List;

import app.files.PrefsFile;

public final class FileList {
    @JsonProperty("files")
    public final List<PrefsFile> files;

    public FileList(LinkedList list) {
        this.files = list;
    }
}
