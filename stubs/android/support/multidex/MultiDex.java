/*
 * Stand-in for the support library's MultiDex, which no registry here serves. The platform loads
 * secondary dex files itself from API 21, so install has nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
