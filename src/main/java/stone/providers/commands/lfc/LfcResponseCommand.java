/*
 * Parses a response to the LFC command: when any content is left to read, it reads a three-wide
 * int length, a boolean file-exists flag and a ten-wide long file size, in that order, through the
 * inherited readers.
 */
package stone.providers.commands.lfc;

import stone.providers.commands.CommandResponseAbstract;

public class LfcResponseCommand extends CommandResponseAbstract {
    private int lengthToRead;
    private boolean fileExists;
    private Long fileSize;

    public LfcResponseCommand(String responseCommand) {
        super(responseCommand);
        // Any exception is swallowed, so fields after the failing read keep their defaults of 0,
        // false and null.
        try {
            if (left() == 0) {
                return;
            }

            lengthToRead = readInt(3);
            fileExists = readBoolean();
            fileSize = readLong(10);
        } catch (Exception ignored) {
        }
    }

    public Long getFileSize() {
        return fileSize;
    }

    public int getLengthToRead() {
        return lengthToRead;
    }

    public boolean isFileExists() {
        return fileExists;
    }

    @Override
    public String toString() {
        return "LfcResponseCommand{" +
                "lengthToRead=" + lengthToRead +
                ", fileExists=" + fileExists +
                ", fileSize=" + fileSize +
                '}';
    }
}
