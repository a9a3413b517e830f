/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class PickHouseEstateBean implements Serializable {
}
