/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zalmetix.saas.entity;

public class Atest {
}
