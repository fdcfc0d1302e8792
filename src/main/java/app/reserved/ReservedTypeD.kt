/*
 * Empty class declaring no fields, methods or constructor parameters.
 */
package app.reserved

class ReservedTypeD
