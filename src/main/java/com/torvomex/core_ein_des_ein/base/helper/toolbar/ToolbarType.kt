package com.torvomex.core_ein_des_ein.base.helper.toolbar

/**
 *  Not used, will be ignored
 */
enum class ToolbarType {
    /**
     * The only value, and the Builder default.
     */
    DEFAULT
}
