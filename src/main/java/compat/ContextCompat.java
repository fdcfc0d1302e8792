/*
 * Static helpers that ask a Context for permission state and color state lists, plus nested
 * classes that forward straight to Context methods. getColorStateList shares a per-theme cache and
 * a reusable TypedValue with ResourcesCompat. It first checks the cache under
 * ResourcesCompat.sColorStateCacheLock, then inflates the resource outside the lock, and takes the
 * lock again to store the result. Only when nothing could be inflated does it hand the id to
 * ResourcesCompat.ColorStateListFallback.
 */
package compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.File;
import java.util.WeakHashMap;

import notification.NotificationManagerCompat;

import app.bundle.SdkCheck;
import app.common.ColorStateListInflater;
import app.common.ResourcesCompat;

@SuppressLint({"PrivateConstructorForUtilityClass"})
public class ContextCompat {
    public static final Object sLock = new Object();

    // Each Api*Impl method forwards one call to the Context method of the same name and adds no
    // checks of its own.
    public static final class Api16Impl {
        public static void startActivities(Context context, Intent[] intentArr, Bundle bundle) {
            context.startActivities(intentArr, bundle);
        }

        public static void startActivity(Context context, Intent intent, Bundle bundle) {
            context.startActivity(intent, bundle);
        }
    }

    public static final class Api19Impl {
        public static File[] getExternalCacheDirs(Context context) {
            return context.getExternalCacheDirs();
        }

        public static File[] getExternalFilesDirs(Context context, String str) {
            return context.getExternalFilesDirs(str);
        }

        public static File[] getObbDirs(Context context) {
            return context.getObbDirs();
        }
    }

    public static final class Api21Impl {
        public static File getCodeCacheDir(Context context) {
            return context.getCodeCacheDir();
        }

        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }

        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    public static final class Api23Impl {
        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }

        public static <T> T getSystemService(Context context, Class<T> cls) {
            return context.getSystemService(cls);
        }

        public static String getSystemServiceName(Context context, Class<?> cls) {
            return context.getSystemServiceName(cls);
        }
    }

    // Returns 0 for granted and -1 for denied, which are the values of
    // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. When SdkCheck.isAtLeastTiramisu()
    // is false, POST_NOTIFICATIONS is answered by whether notifications are enabled. Every other
    // name goes to checkPermission for this process's pid and uid, and a null name throws before
    // either check.
    public static int checkSelfPermission(Context context, String str) {
        if (str != null) {
            if (!SdkCheck.isAtLeastTiramisu() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
                return new NotificationManagerCompat(context).mNotificationManager.areNotificationsEnabled() ? 0 : -1;
            }
            return context.checkPermission(str, Process.myPid(), Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        ColorStateList colorStateList;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesCompat.ThemeKey themeKey = new ResourcesCompat.ThemeKey(resources, theme);
        Object obj = ResourcesCompat.sColorStateCacheLock;
        // a cached entry is only valid for the same configuration and theme
        synchronized (obj) {
            // Cache entries are grouped first by the resources-and-theme key and then by resource
            // id.
            SparseArray<ResourcesCompat.CacheEntry> sparseArray = ResourcesCompat.sColorStateCaches.get(themeKey);
            colorStateList = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                ResourcesCompat.CacheEntry cacheEntry = sparseArray.get(id);
                if (cacheEntry != null) {
                    // With a null theme the entry must carry themeHash 0; with a theme it must
                    // carry theme.hashCode(). Any mismatch, such as a changed configuration after
                    // rotation, removes the entry so that the code below rebuilds it.
                    if (cacheEntry.configuration.equals(resources.getConfiguration()) && ((theme == null && cacheEntry.themeHash == 0) || (theme != null && cacheEntry.themeHash == theme.hashCode()))) {
                        colorStateList = cacheEntry.colorStateList;
                    } else {
                        sparseArray.remove(id);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        // The TypedValue in ResourcesCompat.sTempTypedValue is created on first use and reused
        // after that. resolveRefs true follows references through to the final value.
        TypedValue typedValue = ResourcesCompat.sTempTypedValue.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            ResourcesCompat.sTempTypedValue.set(typedValue);
        }
        resources.getValue(id, typedValue, true);
        int type = typedValue.type;
        // plain color ints are left to the framework
        if (!(type >= 28 && type <= 31)) {
            XmlResourceParser xml = resources.getXml(id);
            try {
                colorStateList = ColorStateListInflater.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (colorStateList != null) {
            synchronized (obj) {
                WeakHashMap<ResourcesCompat.ThemeKey, SparseArray<ResourcesCompat.CacheEntry>> weakHashMap = ResourcesCompat.sColorStateCaches;
                SparseArray<ResourcesCompat.CacheEntry> sparseArray2 = weakHashMap.get(themeKey);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray<>();
                    weakHashMap.put(themeKey, sparseArray2);
                }
                // The entry records the current configuration and theme so that the check above
                // can tell when it has gone stale.
                sparseArray2.append(id, new ResourcesCompat.CacheEntry(colorStateList, themeKey.resources.getConfiguration(), theme));
            }
            return colorStateList;
        }
        // Both plain color ints and failed inflations end up here.
        return ResourcesCompat.ColorStateListFallback.load(resources, id, theme);
    }
}
