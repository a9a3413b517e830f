/*
 * Plain data holder with a getter and setter for each of eight fields, split into an esf group and
 * an estate group of four: a count, a price and two ratios each.
 */
package com.zalmetix.saas.entity;

public class RealTimeLatestlinkratioDataResponse {

    /**
     * esfHouseCount : 0
     * estateHouseCount : 0
     * esfMonthUpRatio : 0
     * esfPrice : 0.0
     * esfUpperYearMonthRatio : 2.9
     * estateMonthUpRatio : 14.91
     * estatePrice : 11875.85
     * estateUpperYearMonthRatio : -2.39
     */

    private int esfHouseCount;
    /**
     * Counts are primitive int, so they read back as 0 until set and can never be null.
     */
    private int estateHouseCount;
    /**
     * Ratios are typed String while prices are double, so a ratio like the sample's 14.91 or -2.39
     * arrives as text and must be parsed before any arithmetic; the sign stays part of the string.
     */
    private String esfMonthUpRatio;
    private double esfPrice;
    private String esfUpperYearMonthRatio;
    private String estateMonthUpRatio;
    /**
     * The price is a double and keeps the fraction of values such as the sample's 11875.85; the
     * class does no rounding or formatting.
     */
    private double estatePrice;
    private String estateUpperYearMonthRatio;

    public int getEsfHouseCount() {
        return esfHouseCount;
    }

    public void setEsfHouseCount(int esfHouseCount) {
        this.esfHouseCount = esfHouseCount;
    }

    public int getEstateHouseCount() {
        return estateHouseCount;
    }

    public void setEstateHouseCount(int estateHouseCount) {
        this.estateHouseCount = estateHouseCount;
    }

    public String getEsfMonthUpRatio() {
        return esfMonthUpRatio;
    }

    public void setEsfMonthUpRatio(String esfMonthUpRatio) {
        this.esfMonthUpRatio = esfMonthUpRatio;
    }

    public double getEsfPrice() {
        return esfPrice;
    }

    public void setEsfPrice(double esfPrice) {
        this.esfPrice = esfPrice;
    }

    public String getEsfUpperYearMonthRatio() {
        return esfUpperYearMonthRatio;
    }

    public void setEsfUpperYearMonthRatio(String esfUpperYearMonthRatio) {
        this.esfUpperYearMonthRatio = esfUpperYearMonthRatio;
    }

    public String getEstateMonthUpRatio() {
        return estateMonthUpRatio;
    }

    public void setEstateMonthUpRatio(String estateMonthUpRatio) {
        this.estateMonthUpRatio = estateMonthUpRatio;
    }

    public double getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(double estatePrice) {
        this.estatePrice = estatePrice;
    }

    public String getEstateUpperYearMonthRatio() {
        return estateUpperYearMonthRatio;
    }

    public void setEstateUpperYearMonthRatio(String estateUpperYearMonthRatio) {
        this.estateUpperYearMonthRatio = estateUpperYearMonthRatio;
    }
}
