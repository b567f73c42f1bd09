package net.torvomex.repository.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** The search and feed sync stamps: rounded down to the last noon or midnight, in both call forms. */
class TimestampUtilsTest {

    private fun at(hour: Int, minute: Int): Long = Calendar.getInstance().apply {
        set(2024, Calendar.MARCH, 5, hour, minute, 30)
        set(Calendar.MILLISECOND, 250)
    }.timeInMillis

    @Test
    fun roundsDownToNoonOrMidnight() {
        assertEquals(at(12, 0) - 30_250, at(15, 40).getNoonOrMidnightTimestamp())
        assertEquals(at(0, 0) - 30_250, getNoonOrMidnightTimestamp(at(9, 10)))
    }
}
