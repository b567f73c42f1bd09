/*
 * Exception that carries only a message and adds no other fields.
 */
package net.torvomex.viewdata.data.models.common

class VideoExtractionException(message: String) : Exception(message)
