/*
 * Holds a plane image path together with a list of buildings. Each building has a name and integer
 * left and top coordinates.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEstatePlaneImageResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.BuildingListBean> buildingList;
        private String imagePath;

        public List<DataBean.BuildingListBean> getBuildingList() {
            return buildingList;
        }

        public String getImagePath() {
            return imagePath;
        }

        public static class BuildingListBean implements Serializable {
            /**
             * Coordinates are ints, so positions are whole units. No scale or origin is stored
             * with them, so lining names up with imagePath depends on how the caller sizes the
             * image.
             */
            private int coordinateLeft;
            private int coordinateTop;
            private String name;

            public int getCoordinateLeft() {
                return coordinateLeft;
            }

            public int getCoordinateTop() {
                return coordinateTop;
            }

            public String getName() {
                return name;
            }
        }
    }
}
