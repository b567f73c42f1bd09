package net.torvomex.app.utils.services

/**
 * The update types Remote Config can set in android_update_type; value is the string it carries.
 */
enum class AppUpdateType(val value: String) {
    FORCED("forced"),
    REQUIRED("required"),
    OPTIONAL("optional"),
    UNKNOWN("unknown")
}
