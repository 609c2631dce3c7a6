/*
 * Formats and parses dates with one pattern fixed at construction, defaulting to month/day/year
 * with 24-hour time, and always using the device's default locale.
 */
package stone.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DEFAULT_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

    private String format;

    public  DateUtils(){
        this(DEFAULT_DATE_FORMAT);
    }

    public DateUtils(String format){
        this.format = format;
    }

    public  String formatDateToString(Date date){
        // A new SimpleDateFormat per call means no formatter state is shared between calls or
        // threads.
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(date);
    }

    public Date fromDate(String date) throws ParseException {
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        // Parsing starts at the beginning of the string and throws ParseException if no date can
        // be read there; text after a valid date is ignored.
        return df.parse(date);
    }

    public Date now(){
        Calendar calendar = Calendar.getInstance();
        return  calendar.getTime();
    }

    public  String nowToString(){
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(now());
    }

}
