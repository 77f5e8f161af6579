package com.sydedex.hgb.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The commodity of a mall order. images is a JSON array of image URLs kept as text. Parcelable
 * because CreditProductBean writes it into its own parcel.
 */
public class MallCommodity implements Parcelable {

    private String images;
    private String title;

    public MallCommodity() {
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(images);
        dest.writeString(title);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the two must change together.
     */
    protected MallCommodity(Parcel in) {
        images = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MallCommodity> CREATOR = new Creator<MallCommodity>() {
        @Override
        public MallCommodity createFromParcel(Parcel in) {
            return new MallCommodity(in);
        }

        @Override
        public MallCommodity[] newArray(int size) {
            return new MallCommodity[size];
        }
    };
}
