package com.zenrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The backend's timestamps: ISO-8601 with or without milliseconds and with any offset.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void parsesBothFormsAndOffsetsAndFormatsInUtc() {
        assertEquals(1516026227123L, DateUtils.toEpochMillis("2018-01-15T14:23:47.123Z"));
        assertEquals(1516026227000L, DateUtils.toEpochMillis("2018-01-15T14:23:47Z"));
        assertEquals(1516026227000L, DateUtils.toEpochMillis("2018-01-15T16:23:47+02:00"));
        assertEquals("2018-01-15T14:23:47.123Z", DateUtils.format(new Date(1516026227123L)));
    }

    @Test
    public void rejectsWhatItCannotParse() {
        assertEquals(-1, DateUtils.toEpochMillis(null));
        assertEquals(-1, DateUtils.toEpochMillis(""));
        assertEquals(-1, DateUtils.toEpochMillis("2018-01-15 14:23"));
        assertNull(DateUtils.format(null));
    }
}
