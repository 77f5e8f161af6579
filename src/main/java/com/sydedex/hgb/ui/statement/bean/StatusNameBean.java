/*
 * Carries one entry of an order's status list (a name, an integer type and reject text) and
 * parcels those three fields so the entry can travel inside the parent bean's typed list.
 */
package com.sydedex.hgb.ui.statement.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusNameBean implements Parcelable {

    private String rejectContent;
    private String name;
    private int type;

    public String getRejectContent() {
        return rejectContent;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StatusNameBean() {
    }

    /**
     * The write order (reject text, name, type) must match the reads in the Parcel constructor
     * exactly. The parent's writeTypedList invokes this once per element.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rejectContent);
        parcel.writeString(name);
        parcel.writeInt(type);
    }

    protected StatusNameBean(Parcel parcel) {
        rejectContent = parcel.readString();
        name = parcel.readString();
        type = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent's createTypedArrayList calls createFromParcel once for each element it rebuilds.
     */
    public static final Creator<StatusNameBean> CREATOR = new Creator<StatusNameBean>() {
        @Override
        public StatusNameBean createFromParcel(Parcel in) {
            return new StatusNameBean(in);
        }

        @Override
        public StatusNameBean[] newArray(int size) {
            return new StatusNameBean[size];
        }
    };
}
