/*
 * Lists video resolution heights and turns them into display strings.
 */
package net.torvomex.viewdata.data.enums

/**
 * Quality list enum.
 */
enum class Quality(val value: Int) {
    QUALITY_144(value = 144),
    QUALITY_240(value = 240),
    QUALITY_360(value = 360),
    QUALITY_480(value = 480),
    QUALITY_720(value = 720),
    QUALITY_1080(value = 1080);

    companion object {

        /**
         * Convert enum values into string array.
         */
        fun toArray(): Array<String> {
            // Fills the array in declaration order, so it becomes ["144", "240", "360", "480",
            // "720", "1080"].
            val list = Array(size = values().size) { "" }
            for (i in values().indices) {
                list[i] = values()[i].value.toString()
            }
            return list
        }
    }
}
