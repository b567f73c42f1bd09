package net.torvomex.viewdata.data.enums

/**
 *
 * Media Source Types.
 */
enum class MediaSource(val key: String) {
    UNKNOWN(key = "UNKNOWN"),
    YOUTUBE(key = "YOUTUBE"),
    VIMEO(key = "VIMEO"),
    DAILYMOTION(key = "DAILYMOTION"),
    DIRECTLINK(key = "DIRECTLINK"),
    KENTUBE(key = "KENTUBE"),
    PEERTUBE(key = "PEERTUBE"),
    ODYSEE(key = "ODYSEE"),
    /**
     * The key keeps the domain suffix, so only "rumble.com" in any case maps here, not "rumble".
     */
    RUMBLE(key = "RUMBLE.COM");

    companion object {

        /**
         * Return the enum type based on the [key], default value is UNKNOWN.
         *
         * @param key String? - the key to search for.
         */
        fun findByKey(key: String?): MediaSource {
            if (key.isNullOrEmpty()) return UNKNOWN
            // All keys are upper case, so uppercasing the input makes the match case-insensitive.
            val searchKey = key.uppercase()
            MediaSource.values().forEach { source ->
                if (source.key == searchKey) return source
            }
            return UNKNOWN
        }
    }
}
