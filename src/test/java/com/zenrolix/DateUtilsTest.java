/*
 * Checks DateUtils.toEpochMillis and format with exact millisecond values for three input shapes.
 * It also runs a concurrent two-thread round trip over many instants and checks the -1 and null
 * results for unusable input. Robolectric runs it on the JVM.
 */
package com.zenrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The backend's timestamps: ISO-8601 with or without milliseconds and with any offset, from any thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void parsesBothFormsAndOffsetsAndFormatsInUtc() {
        assertEquals(1516026227123L, DateUtils.toEpochMillis("2018-01-15T14:23:47.123Z"));
        assertEquals(1516026227000L, DateUtils.toEpochMillis("2018-01-15T14:23:47Z"));
        // 16:23:47 at +02:00 is 14:23:47 UTC, the same instant as the line above, so the offset is
        // applied rather than dropped.
        assertEquals(1516026227000L, DateUtils.toEpochMillis("2018-01-15T16:23:47+02:00"));
        // Output is UTC with three millisecond digits and a Z, the exact inverse of the first
        // line.
        assertEquals("2018-01-15T14:23:47.123Z", DateUtils.format(new Date(1516026227123L)));
    }

    @Test
    public void threadsParseAndFormatAtOnce() throws Exception {
        Callable<Boolean> job = () -> {
            for (long i = 0; i < 20000; i++) {
                // A step of 86,461,001 ms is one day plus 61,001 ms, so dates, seconds and
                // milliseconds all change between values. Over 20,000 steps this spans about 55
                // years.
                long millis = 1516026227123L + i * 86_461_001L;
                // The round trip must return the exact millisecond value, and one mismatch makes
                // that job return false.
                if (DateUtils.toEpochMillis(DateUtils.format(new Date(millis))) != millis) {
                    return false;
                }
            }
            return true;
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        // invokeAll waits for both jobs. get rethrows an exception thrown inside a job, and a
        // false result fails assertTrue.
        for (Future<Boolean> result : threads.invokeAll(List.of(job, job))) {
            assertTrue(result.get());
        }
        threads.shutdown();
    }

    @Test
    public void rejectsWhatItCannotParse() {
        // Null, empty and space-separated input all give -1 instead of throwing.
        assertEquals(-1, DateUtils.toEpochMillis(null));
        assertEquals(-1, DateUtils.toEpochMillis(""));
        assertEquals(-1, DateUtils.toEpochMillis("2018-01-15 14:23"));
        assertNull(DateUtils.format(null));
    }
}
