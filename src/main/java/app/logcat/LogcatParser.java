/*
 * Turns one logcat line into a LogEntry through the supplied factory. The constructor flag picks
 * the format. When it is set, the line is read in the style of logcat's threadtime output
 * (month-day, clock time, process and thread numbers, level letter, tag, message) by the static
 * patterns through extractGroup. Otherwise rawPattern reads epoch seconds, a level letter, a tag
 * and a message. Lines that do not fit fall back to the current time, or to the whole line as the
 * message.
 */
package app.logcat;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logs.LogEntry;
import app.log.LogLevel;
import logging.LogEntryFactory;

public final class LogcatParser {
    /**
     * Matches epoch seconds with at least three fraction digits, a level letter, the text up to
     * the first parenthesis, and the message after "): ".
     */
    public final Pattern rawPattern;
    public final LogEntryFactory entryFactory;
    public final boolean isTimestamped;

    public static final Pattern DATE_PATTERN = Pattern.compile("(\\d{2}-\\d{2})([\\s\\S]+)");
    public static final Pattern TIMESTAMP_PATTERN = Pattern.compile("([\\s\\S]+)(\\s+\\d{2}:\\d{2}:\\d{2}.\\d{3})([\\s\\S]+)");

    static {
        Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)([\\s\\S]+)");
    }

    /**
     * Group 3 is a slash-led name attached to the process and thread numbers, as in
     * 1234-5678/com.example.
     */
    public static final Pattern TAG_PATTERN = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)(/\\S+]?)([\\s\\S]+)");
    public static final Pattern LEVEL_TAG_PATTERN = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)(\\s+\\S[/\\s])([\\s\\S]+)");
    public static final Pattern FULL_TAG_PATTERN = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)(/\\S+]?)(\\s+\\S[/\\s])([\\s\\S]+)");

    public static final Pattern SHORT_TAG_PATTERN = Pattern.compile("(^[A-Z][/\\s])([\\s\\S]+)");

    public static final Pattern TIME_TAG_PATTERN = Pattern.compile("(^[A-Z][/\\s])(.*?):([\\s\\S]+)");

    public static final Pattern TIME_LEVEL_PATTERN = Pattern.compile("([\\s\\S]+)(\\s+\\S[/\\s])(.*?):([\\s\\S]+)");

    public LogcatParser(LogEntryFactory entryFactory, boolean isTimestamped) {
        this.entryFactory = entryFactory;
        this.isTimestamped = isTimestamped;

        rawPattern = Pattern.compile("(\\d{10,}\\.\\d{3,}) ([VDIWEFS])/(.*?)\\(.*?\\): (.*)");
    }

    /**
     * Needs the whole string to match; returns the trimmed group, or an empty string otherwise.
     */
    public static String extractGroup(String data, Pattern pattern, int index) {
        Matcher matcher = pattern.matcher(data);
        return matcher.matches() ? matcher.group(index).trim() : "";
    }

    public final LogEntry parse(String line) {
        LogEntry entry;

        if (isTimestamped) {
            // extract all the data of a log line
            String date = extractGroup(line, DATE_PATTERN, 1);
            String time = extractGroup(line, TIMESTAMP_PATTERN, 2);

            Calendar cal = Calendar.getInstance();
            String[] dateSet = date.split("-");
            String[] timeSet = time.split("[:.]");

            long timestamp = cal.getTimeInMillis();

            // without a complete date and time the current time is used
            if (dateSet.length == 2 && timeSet.length == 4) {
                cal.set(Calendar.MONTH, Integer.parseInt(dateSet[0])-1);
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateSet[1]));
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSet[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timeSet[1]));
                cal.set(Calendar.SECOND, Integer.parseInt(timeSet[2]));
                cal.set(Calendar.MILLISECOND, Integer.parseInt(timeSet[3]));
                timestamp = cal.getTimeInMillis();
            }

            // extract the tag name and the log level
            String processId = extractGroup(line, TAG_PATTERN, 3).replace("/", "");

            // A name after the numbers shifts the level one group later, from 3 to 4.
            Pattern tagPattern = processId.isEmpty() ? LEVEL_TAG_PATTERN : FULL_TAG_PATTERN;
            int group = processId.isEmpty() ? 3 : 4;

            String levelText = extractGroup(line, tagPattern, group);

            if (levelText.isEmpty()) {
                // Falls back to a line that opens with the level, as in "D/Tag: text".
                levelText = extractGroup(line, SHORT_TAG_PATTERN, 1);
            }

            // extractGroup trims "D " to "D"; the space is restored so the startsWith check below
            // can match the line's start.
            if (levelText.length() == 1) {
                levelText += " ";
            }

            String tag = levelText;
            String levelTag = levelText.trim().replace("/", "");

            String textSplit = "(\\s+\\S[/\\s])(.*?):";
            // The message is the piece after the level, tag and colon; zero or several matches
            // leave info empty.
            String[] content = line.split(textSplit);

            if (content.length == 1) {
                textSplit = "(^[A-Z][/\\s])(.*?):";
                content = line.split(textSplit);
            }

            String info = "";
            String text = "";

            if (content.length == 2) {
                info = content[1].trim();
            }

            text = info;

            if (!info.isEmpty() && info.charAt(0) == ':') {
                text = info.substring(1).trim();
            }

            LogLevel level = LogLevel.VERBOSE;

            if (levelTag != null) {
                // Declaration order decides ties, and an empty levelTag matches the first
                // constant.
                for (LogLevel logLevel : LogLevel.values()) {
                    // it checks for the first letter of the levels
                    if (logLevel.name().startsWith(levelTag)) {
                        level = logLevel;
                        break;
                    }
                }
            }

            Pattern tagExtraction = TIME_LEVEL_PATTERN;
            int level_nr = 3;

            // A line opening with the level uses the start-anchored pattern, where the tag is
            // group 2; an empty level text also lands here.
            if (line.startsWith(tag)) {
                tagExtraction = TIME_TAG_PATTERN;
                level_nr = 2;
            }

            String logTag = extractGroup(line, tagExtraction, level_nr).replace(":", "");
            entry = entryFactory.createEntry(timestamp, level, logTag, text);

            // Without a tag the entry is rebuilt with the raw line as its message, keeping its
            // other fields.
            if (entry.tag == null || entry.tag.isEmpty()) {
                entry = new LogEntry(entry.date, entry.level, entry.sourceType, entry.timeZone, entry.processId, entry.tag, line);
            }
        } else {
            Matcher matcher = rawPattern.matcher(line);
            try {
                if (matcher.find()) {
                    String timestamp = matcher.group(1);
                    String levelST = matcher.group(2);
                    String processId = matcher.group(3);
                    String messageS = matcher.group(4);

                    // Keeping three fraction digits and dropping the dot joins the digits:
                    // "1234567890.123" becomes 1234567890123.
                    long timestampLong = Long.parseLong(timestamp.substring(0, timestamp.indexOf('.') + 4).replace(".", ""));

                    LogLevel level = LogLevel.VERBOSE;

                    if (levelST != null) {
                        for (LogLevel logLevel : LogLevel.values()) {
                            if (logLevel.name().startsWith(levelST)) {
                                level = logLevel;
                                break;
                            }
                        }
                    }

                    // The text between the slash and the parenthesis is passed in the tag
                    // position.
                    return entryFactory.createEntry(timestampLong, level, processId, messageS);
                }
            } catch (Exception ignored) { }
            // No match or a failed parse gives a VERBOSE entry stamped with the current time, with
            // an empty tag and the whole line as the message.
            return entryFactory.createEntry(System.currentTimeMillis(), LogLevel.VERBOSE, "", line);
        }
        return entry;
    }
}
