package proc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A file of the /proc tree, read afresh on each call.
 */
public final class ProcFile {
  public final String path;

  public ProcFile(String path) {
    this.path = path;
  }

  /**
   * Reads every line of the file as it is now.
   */
  public ProcContent readContent() throws IOException {
    List<String> lines = new ArrayList<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
      for (String line; (line = reader.readLine()) != null; ) {
        lines.add(line);
      }
    }
    return new ProcContent(lines);
  }
}
