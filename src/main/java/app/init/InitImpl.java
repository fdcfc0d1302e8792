/*
 * Empty marker implementation that Init creates and holds as its singleton.
 */
package app.init;

public final class InitImpl implements Init.Initializer {
}
