/*
 * Declares an open class with no body that only extends b_2.
 */
package t8

open class c : b_2()
