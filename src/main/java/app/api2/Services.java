/*
 * Gives access to one DrawableCallback and to two Store objects, named config and cache.
 */
package app.api2;

import drawables.DrawableCallback;
import app.store.Store;

public interface Services {
    DrawableCallback getApi();
    Store getConfig();
    Store getCache();
}
