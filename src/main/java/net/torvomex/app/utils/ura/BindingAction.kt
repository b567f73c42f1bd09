package net.torvomex.app.utils.ura

/**
 * A listener object bound into the rows of a UniversalRecyclerViewAdapter as a layout variable.
 * Subclasses add the methods the layouts call for rows of T.
 */
abstract class BindingAction<T>
