/*
 * Abstract holder of a single constant, VERSION, set to 1.
 */
package com.zalmetix.saas.db;

public abstract class AppDataBase {
    public static final int VERSION = 1;
}
