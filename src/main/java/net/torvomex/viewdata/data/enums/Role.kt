package net.torvomex.viewdata.data.enums

/**
 *
 * Role enum list.
 */
enum class Role(val key: String) {
    DEFAULT(key = "subscriber"),
    BASIC(key = "wpfs_basic");

    companion object {

        /**
         * Find enum value by key.
         *
         * @param key String
         */
        fun findByKey(key: String): Role {
            // Matching is exact and case-sensitive; any unknown key falls back to DEFAULT
            // ("subscriber").
            val roles = Role.values()
            roles.forEach { role ->
                if (role.key == key) return role
            }

            return DEFAULT
        }
    }
}
