package fupa.com.py.fupapp.utilities;

import java.sql.Date;
import java.util.Calendar;

/**
 * Date helpers.
 */
public class Fecha {

    /**
     * Day of the week of the date: 1 Sunday, 2 Monday, ... 7 Saturday.
     */
    public static int getDiaSemana(Date fecha) {
        // Uses the device's default time zone, so the weekday is the local one.
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        return calendario.get(Calendar.DAY_OF_WEEK);
    }
}
