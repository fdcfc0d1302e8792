/*
 * Immutable holder for a single boolean flag fixed at construction.
 */
package app.reserved

class FlagHolder(val enabled: Boolean)
