package proc;

import java.util.List;

/**
 * The lines of a /proc file as read at one moment.
 */
public final class ProcContent {
  public final List lines;

  public ProcContent(List lines) {
    this.lines = lines;
  }
}
