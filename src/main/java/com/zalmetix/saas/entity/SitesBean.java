/*
 * Selectable site entry with an id, a name and a check flag. As a Parcelable it can pass between
 * Android components: writeToParcel flattens it, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.zalmetix.saas.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class SitesBean implements Parcelable, Serializable {
    /**
     * Parcelable needs this field: Android calls createFromParcel to rebuild each instance and
     * newArray to size arrays of them.
     */
    public static final Creator<SitesBean> CREATOR = new Creator<SitesBean>() {
        @Override
        public SitesBean createFromParcel(Parcel in) {
            return new SitesBean(in);
        }

        @Override
        public SitesBean[] newArray(int size) {
            return new SitesBean[size];
        }
    };
    private boolean check;
    private String name;
    private int id;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public SitesBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: int id, string name, byte
     * check. Reordering either side would shift every later read onto the wrong field.
     */
    protected SitesBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Any nonzero byte counts as checked, and writeToParcel only ever writes 1 or 0.
        check = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
