/*
 * Empty implementation of the handle interface that the holder creates and returns.
 */
package app.singleton;

public final class SingletonImpl implements SingletonHolder.Handle {

}
