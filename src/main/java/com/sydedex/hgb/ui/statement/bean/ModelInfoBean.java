package com.sydedex.hgb.ui.statement.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The model of a recycling order: the id of its question set. Parcelable because
 * RecyclerOrderStatusBean writes it into its own parcel.
 */
public class ModelInfoBean implements Parcelable {

    private String question;

    public ModelInfoBean() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the two must change together.
     */
    protected ModelInfoBean(Parcel in) {
        question = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelInfoBean> CREATOR = new Creator<ModelInfoBean>() {
        @Override
        public ModelInfoBean createFromParcel(Parcel in) {
            return new ModelInfoBean(in);
        }

        @Override
        public ModelInfoBean[] newArray(int size) {
            return new ModelInfoBean[size];
        }
    };
}
