/*
 * Checks LogcatParser against three kinds of line: a raw epoch line with milliseconds, the same
 * with microseconds and parentheses in its text, and a line in no logcat format. Each case feeds
 * one string to parse and reads back the entry's date, level, tag and text. The author and the
 * process id come from the factory, not from the line.
 */
package app.logcat;

import static org.junit.Assert.assertEquals;

import app.log.LogLevel;
import app.log.MessageAuthor;

import java.util.TimeZone;

import logging.LogEntryFactory;
import logs.LogEntry;

import org.junit.Test;

/** Logcat lines in the raw epoch format become entries; other lines are kept whole as VERBOSE. */
public class LogcatParserTest {
    /**
     * The entries' author and process id come from this factory: the first test expects 42
     * although its line carries 1234.
     */
    private final LogcatParser parser = new LogcatParser(
            new LogEntryFactory(MessageAuthor.SYSTEM, TimeZone.getTimeZone("UTC"), 42), false);

    @Test
    public void rawEpochLineGivesTimeLevelTagAndText() {
        // 1700000000.123 seconds gives 1700000000 × 1000 + 123 = 1700000000123 milliseconds.
        LogEntry entry = parser.parse("1700000000.123 W/Payment(1234): card removed");
        assertEquals(1700000000123L, entry.date);
        assertEquals(LogLevel.WARN, entry.level);
        assertEquals("Payment", entry.tag);
        assertEquals("card removed", entry.message);
        assertEquals(MessageAuthor.SYSTEM, entry.sourceType);
        assertEquals(42, entry.processId);
    }

    @Test
    public void unknownLevelLetterIsVerboseAndForeignLinesAreKeptWhole() {
        // F is not among the level letters the parser maps, so the level falls back to VERBOSE
        // while the line is still parsed.
        assertEquals(LogLevel.VERBOSE, parser.parse("1700000000.123 F/Crash(1): boom").level);
        LogEntry other = parser.parse("--------- beginning of main");
        assertEquals(LogLevel.VERBOSE, other.level);
        assertEquals("", other.tag);
        assertEquals("--------- beginning of main", other.message);
    }

    @Test
    public void microsecondLineWithParenthesesInTheTextKeepsTagTextAndMilliseconds() {
        // Six fraction digits are cut to milliseconds, so .123456 gives 123 and the same date as
        // the three-digit line. The tag ends at the first parenthesis, and the text keeps its own
        // "(visa):".
        LogEntry entry = parser.parse("1700000000.123456 I/Payment(1234): paid (visa): ok");
        assertEquals(1700000000123L, entry.date);
        assertEquals("Payment", entry.tag);
        assertEquals("paid (visa): ok", entry.message);
    }
}
