/*
 * Holds string constants for two permission names, grouped under a nested permission class.
 */
package com.i68527761.iou;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
        /**
         * 自定义极光权限
         */
        public static final String JPUSH_MESSAGE = "com.i68527761.iou.permission.JPUSH_MESSAGE";
    }
}
