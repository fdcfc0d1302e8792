/*
 * Interface with five parameter types and a result type, but no method.
 */
package app.functions

interface Function5<P1, P2, P3, P4, P5, R>
