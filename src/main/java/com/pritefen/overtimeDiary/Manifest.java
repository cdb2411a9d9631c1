/*
 * Holds the custom permission name string used for JPush message delivery.
 */
package com.pritefen.overtimeDiary;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.weiduo.overtimeDiary.permission.JPUSH_MESSAGE";
    }
}
