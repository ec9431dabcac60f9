/*
 * Holds the app's custom permission name strings, each prefixed with the package name, so that
 * code can refer to them.
 */
package com.vallania.yjwl;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.vallania.yjwl.permission.MIPUSH_RECEIVE";

        public static final String JPUSH_MESSAGE = "com.vallania.yjwl.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE = "com.vallania.yjwl.permission.C2D_MESSAGE";
    }
}
