package com.android.telberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChineseCalendarTest {

    @Test
    public void givesLunarDateAndZodiacOfKnownDays() {
        // Spring Festival 2024: first day of the year of the dragon.
        ChineseCalendar newYear = new ChineseCalendar(2024, 2, 10);
        assertEquals("正月初一", newYear.getLunarDate());
        assertEquals("龙", newYear.getYearSign());

        // The day before still belongs to the last month of the rabbit year.
        ChineseCalendar eve = new ChineseCalendar(2024, 2, 9);
        assertEquals("腊月三十", eve.getLunarDate());
        assertEquals("兔", eve.getYearSign());

        // 2023 has a leap second month, starting on 22 March.
        assertEquals("闰二月初一", new ChineseCalendar(2023, 3, 22).getLunarDate());

        assertEquals("冬月廿五", new ChineseCalendar(2000, 1, 1).getLunarDate());
        assertTrue(newYear.getAlmanac().startsWith("宜 "));
    }
}
