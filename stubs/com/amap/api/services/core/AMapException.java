/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a cloud search service that cannot be
 * reached here.
 * AMapException: the search result codes.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1802;

}
