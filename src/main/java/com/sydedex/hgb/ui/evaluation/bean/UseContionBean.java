package com.sydedex.hgb.ui.evaluation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the device condition summary: a question title and the chosen answer. Parcelable
 * because the list travels between screens in an Intent.
 */
public class UseContionBean implements Parcelable {

    private String title;
    private String content;

    public UseContionBean() {
    }

    public UseContionBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the two must change together.
     */
    protected UseContionBean(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UseContionBean> CREATOR = new Creator<UseContionBean>() {
        @Override
        public UseContionBean createFromParcel(Parcel in) {
            return new UseContionBean(in);
        }

        @Override
        public UseContionBean[] newArray(int size) {
            return new UseContionBean[size];
        }
    };
}
