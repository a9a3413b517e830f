/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.zalmetix.saas.db;

public class CustomersConverter {}
