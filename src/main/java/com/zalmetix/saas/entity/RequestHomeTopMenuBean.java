/*
 * Declares no fields or methods, so each instance carries no data.
 */
package com.zalmetix.saas.entity;

public class RequestHomeTopMenuBean {
}
