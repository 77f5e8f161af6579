/*
 * Generic response envelope that Gson fills from the JSON keys code, message, success, seqNo and
 * data, and that can also be written to an Android Parcel. writeToParcel and the Parcel
 * constructor keep one fixed order: three strings around a byte flag, then a class name, then the
 * data. Data travels only if it implements Parcelable; any other data is written as null.
 */
package com.sydedex.hgb.common.sjb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("success")
    public boolean success;
    @SerializedName("seqNo")
    public String seqNo;
    @SerializedName("data")
    public T data;

    public BaseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.seqNo);
        // the class name goes first so the reader can pick the matching class loader
        Parcelable parcelableData = this.data instanceof Parcelable ? (Parcelable) this.data : null;
        // Without Parcelable data, BaseModel's own name is written so that the reader still gets a
        // class it can load, and the data slot holds null.
        dest.writeString(parcelableData != null ? parcelableData.getClass().getName() : BaseModel.class.getName());
        dest.writeParcelable(parcelableData, flags);
    }

    protected BaseModel(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written for the flag.
        this.success = in.readByte() != 0;
        this.seqNo = in.readString();
        String dataClassName = in.readString();
        // If the named class can't be loaded, the stack trace is printed and data stays null,
        // while the fields already read keep their values.
        try {
            this.data = in.readParcelable(Class.forName(dataClassName).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
