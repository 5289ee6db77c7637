package me.tordaza.moon

/**
 * Takes the lines that a Moon logs for the events it sends and receives.
 */
fun interface Logger {
    fun log(message: String)
}
