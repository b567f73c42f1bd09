/*
 * Lists the two media intent kinds, POST and PLAY_LIST, which carry no data.
 */
package net.torvomex.app.data.enums

enum class MediaIntentType {

    POST,
    PLAY_LIST

}
