/*
 * Carries the five string values of an order authorization (key, external order id, signature,
 * sign time and notify URL) and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR links
 * the two for the framework.
 */
package com.sydedex.hgb.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserOrderAuthBean implements Parcelable {

    /**
     * authKey : string
     * outOrderId : string
     * sign : string
     * signTime : string
     * urlNotify : string
     */

    private String authKey;
    private String outOrderId;
    private String sign;
    private String signTime;
    private String urlNotify;

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getUrlNotify() {
        return urlNotify;
    }

    public void setUrlNotify(String urlNotify) {
        this.urlNotify = urlNotify;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five fields are strings, so order is the only thing that ties write and read
        // together. Swapping two lines here without the matching swap in the constructor compiles
        // and runs, but it silently exchanges values, for example sign and signTime.
        dest.writeString(this.authKey);
        dest.writeString(this.outOrderId);
        dest.writeString(this.sign);
        dest.writeString(this.signTime);
        dest.writeString(this.urlNotify);
    }

    public UserOrderAuthBean() {
    }

    /**
     * Reads in exactly the write order, and null strings come back as null.
     */
    protected UserOrderAuthBean(Parcel in) {
        this.authKey = in.readString();
        this.outOrderId = in.readString();
        this.sign = in.readString();
        this.signTime = in.readString();
        this.urlNotify = in.readString();
    }

    public static final Creator<UserOrderAuthBean> CREATOR = new Creator<UserOrderAuthBean>() {
        @Override
        public UserOrderAuthBean createFromParcel(Parcel source) {
            return new UserOrderAuthBean(source);
        }

        @Override
        public UserOrderAuthBean[] newArray(int size) {
            return new UserOrderAuthBean[size];
        }
    };

    @Override
    public String toString() {
        // Every string is quoted, so a null field prints as 'null'.
        return "UserOrderAuthBean{" +
                "authKey='" + authKey + '\'' +
                ", outOrderId='" + outOrderId + '\'' +
                ", sign='" + sign + '\'' +
                ", signTime='" + signTime + '\'' +
                ", urlNotify='" + urlNotify + '\'' +
                '}';
    }
}
