/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a cloud search service that cannot be
 * reached here.
 * PoiItem: a place found by a search: its title, address (snippet), position and distance in
 * metres from the search centre.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final int distance;

    public PoiItem(String id, LatLonPoint point, String title, String snippet, int distance) {
        this.poiId = id;
        this.distance = distance;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getDistance() {
        return distance;
    }

}
