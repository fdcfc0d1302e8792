/*
 * Lazily creates one shared SingletonImpl on the first getInstance call, using double-checked
 * locking over a volatile field so threads that skip the lock still see the finished object.
 * initialize only triggers that creation early.
 */
package app.singleton;

public final class SingletonHolder {

    public interface Handle {
    }

    public static volatile SingletonImpl instance;

    public static void initialize() {
        //noinspection ResultOfMethodCallIgnored
        getInstance();
    }

    public static Handle getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonImpl();
                }
            }
        }
        return instance;
    }
}
