/*
 * Holds the permission name string used for the TT_PANGOLIN permission.
 */
package com.cyvolia.union.mi;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String TT_PANGOLIN = "com.cyvolia.union.mi.openadsdk.permission.TT_PANGOLIN";
    }
}
