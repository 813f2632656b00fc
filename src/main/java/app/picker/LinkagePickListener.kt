package app.picker

/**
 * Told the entries picked in a linked (two- or three-level) picker, first level first; a level the
 * picker does not have comes as null.
 */
interface LinkagePickListener {
    fun onLinkagePicked(first: Any?, second: Any?, third: Any?)
}
