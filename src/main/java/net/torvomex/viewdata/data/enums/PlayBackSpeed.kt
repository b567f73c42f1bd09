package net.torvomex.viewdata.data.enums

/**
 * Playback speed enum list.
 */
enum class PlayBackSpeed(val value: Float) {
    FIRST_VALUE(0.25f),
    SECOND_VALUE(0.5f),
    THIRD_VALUE(0.75f),
    /**
     * 1.0f is normal speed and is what getDefault returns.
     */
    FOURTH_VALUE(1.0f),
    FIFTH_VALUE(1.25f),
    SIXTH_VALUE(1.5f),
    SEVENTH_VALUE(1.75f),
    EIGHTH_VALUE(2.0f);

    companion object
}

/**
 * Static helper method to get default [PlayBackSpeed].
 */
fun PlayBackSpeed.Companion.getDefault(): PlayBackSpeed = PlayBackSpeed.FOURTH_VALUE

/**
 * Find enum by ordinal index.
 *
 * @param index Int - the index of the array.
 */
fun PlayBackSpeed.Companion.findByIndex(index: Int): PlayBackSpeed? = when (index) {
    // Indices follow declaration order and must change with the constants; anything outside 0..7
    // gives null.
    0 -> PlayBackSpeed.FIRST_VALUE
    1 -> PlayBackSpeed.SECOND_VALUE
    2 -> PlayBackSpeed.THIRD_VALUE
    3 -> PlayBackSpeed.FOURTH_VALUE
    4 -> PlayBackSpeed.FIFTH_VALUE
    5 -> PlayBackSpeed.SIXTH_VALUE
    6 -> PlayBackSpeed.SEVENTH_VALUE
    7 -> PlayBackSpeed.EIGHTH_VALUE
    else -> null
}
