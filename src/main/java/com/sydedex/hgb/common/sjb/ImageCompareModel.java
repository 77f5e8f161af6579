/*
 * Extends BaseModel with a single double score, which Gson fills from the JSON key score. Its
 * Parcel form is just that double, written by writeToParcel and read back by the Parcel
 * constructor.
 */
package com.sydedex.hgb.common.sjb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageCompareModel extends BaseModel implements Parcelable {

    @SerializedName("score")
    public double score;

    public ImageCompareModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.score);
    }

    protected ImageCompareModel(Parcel in) {
        this.score = in.readDouble();
    }

    public static final Creator<ImageCompareModel> CREATOR = new Creator<ImageCompareModel>() {
        @Override
        public ImageCompareModel createFromParcel(Parcel source) {
            return new ImageCompareModel(source);
        }

        @Override
        public ImageCompareModel[] newArray(int size) {
            return new ImageCompareModel[size];
        }
    };
}
