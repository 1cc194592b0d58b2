/*
 * Checks that ApiClient's DateTypeAdapter, registered on Gson for Date, writes ISO-8601 UTC
 * strings with milliseconds, reads them back to the same instant, and reads an unparseable string
 * as time zero.
 */
package cc.daldevik.common.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.junit.Test;

public class DateTypeAdapterTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new ApiClient.DateTypeAdapter()).create();

    @Test
    public void writesAndReadsUtcWithMillisecondsAndTurnsUnparseableDatesIntoTheEpoch() {
        Date date = new Date(1700000000123L);
        assertEquals("\"2023-11-14T22:13:20.123Z\"", gson.toJson(date, Date.class));
        assertEquals(date, gson.fromJson("\"2023-11-14T22:13:20.123Z\"", Date.class));
        assertEquals(0L, gson.fromJson("\"14/11/2023\"", Date.class).getTime());
    }
}
