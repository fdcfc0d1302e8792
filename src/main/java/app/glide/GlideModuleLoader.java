/*
 * Creates a Glide module by reflection from a fully qualified class name, using that class's
 * no-argument constructor, and turns every failure into an unchecked exception.
 */
package app.glide;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
    public static GlideModule instantiateModule(String clazz) {
        Class<?> cls;
        Object object;
        try {
            cls = Class.forName(clazz);
        }
        catch (ClassNotFoundException clazzNotFound) {
            // A name that resolves to no class is reported as an IllegalArgumentException, with
            // the lookup failure as its cause.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", clazzNotFound);
        }
        try {
            object = cls.getDeclaredConstructor().newInstance();
        }
        catch (IllegalAccessException e) {
            // failInstantiation always throws, so these return null statements are never reached;
            // they only let the method compile while object is unassigned on these paths.
            GlideModuleLoader.failInstantiation(cls, e);
            return null;
        }
        catch (NoSuchMethodException e) {
            GlideModuleLoader.failInstantiation(cls, e);
            return null;
        }
        catch (InstantiationException er) {
            GlideModuleLoader.failInstantiation(cls, er);
            return null;
        }
        catch (InvocationTargetException inv) {
            GlideModuleLoader.failInstantiation(cls, inv);
            return null;
        }
        if (object instanceof GlideModule) {
            return (GlideModule)object;
        }
        // A class that loads and constructs but does not implement GlideModule fails here, and the
        // message shows the created object's toString.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + object);
    }

    public static void failInstantiation(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
