/*
 * Declares one callback with no arguments and no result, run whenever the code holding an
 * implementation chooses.
 */
package callback

interface Action<T> {
  fun run()
}
