/*
 * Carries a list of points of interest, each with name, address, distance and type, all kept as
 * strings. Because distance is a string, any sorting or arithmetic on it needs parsing by the
 * caller. A null pois list means none were supplied.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MapTrafficeInfoResponse extends BaseEntity implements Serializable {
    private List<PoisData> pois;

    public List<PoisData> getPois() {
        return pois;
    }

    public static class PoisData implements Serializable {
        private String name;
        private String address;
        private String distance;
        private String type;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getType() {
            return type;
        }
    }
}
