package app.init;

/**
 * Lazily created singleton holder for {@link InitImpl}.
 */
public final class Init {

    public static volatile InitImpl instance;

    /** Marker interface implemented by {@link InitImpl}. */
    public interface Initializer {}

    /**
     * Returns the singleton {@link InitImpl}, creating it under a
     * lock on {@code Init.class} on first call.
     */
    public static InitImpl getInstance() {
        InitImpl local = instance;
        if (local == null) {
            synchronized (Init.class) {
                local = instance;
                if (local == null) {
                    local = instance = new InitImpl();
                }
            }
        }
        return local;
    }

    /**
     * Creates the held {@link InitImpl} if it does not exist yet.
     */
    public static void ensureLoaded() {
    	getInstance();
    }
}
