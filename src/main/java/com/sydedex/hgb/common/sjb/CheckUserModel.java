/*
 * Extends BaseModel with an API key, a secret and two InterfaceProduct lists, each filled by Gson
 * from the JSON key shown on it. SjbUtils reads interfaceProductOne from a parsed init response to
 * decide whether to report success. The Parcel form holds only this class's own four fields.
 */
package com.sydedex.hgb.common.sjb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import library.cdpdata.com.cdplibrary.bean.InterfaceProduct;

public class CheckUserModel extends BaseModel implements Parcelable {

    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (key, secret, list one, list two) must match the read order in the
        // Parcel constructor. A null list is written by writeTypedList and read back as null by
        // createTypedArrayList.
        dest.writeString(this.apiKey);
        dest.writeString(this.apiSecret);
        dest.writeTypedList(this.interfaceProductOne);
        dest.writeTypedList(this.interfaceProductTwo);
    }

    public CheckUserModel() {
    }

    protected CheckUserModel(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        this.interfaceProductOne = in.createTypedArrayList(InterfaceProduct.CREATOR);
        this.interfaceProductTwo = in.createTypedArrayList(InterfaceProduct.CREATOR);
    }

    public static final Creator<CheckUserModel> CREATOR = new Creator<CheckUserModel>() {
        @Override
        public CheckUserModel createFromParcel(Parcel source) {
            return new CheckUserModel(source);
        }

        @Override
        public CheckUserModel[] newArray(int size) {
            return new CheckUserModel[size];
        }
    };
}
