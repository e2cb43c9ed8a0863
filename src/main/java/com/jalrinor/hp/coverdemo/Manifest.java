/*
 * Holds the package's custom permission name as a string constant.
 */
package com.jalrinor.hp.coverdemo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalrinor.hp.coverdemo.permission.C2D_MESSAGE";
    }
}
