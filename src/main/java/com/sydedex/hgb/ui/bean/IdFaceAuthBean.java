package com.sydedex.hgb.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the identity SDK check, parsed with Gson from its JSON reply, so the field names are
 * the reply keys. result_auth is "T" when the check passed. Parcelable because it travels in a
 * Bundle.
 */
public class IdFaceAuthBean implements Parcelable {

    private String result_auth;
    private String id_name;
    private String id_no;
    private String flag_sex;
    private String state_id;
    private String date_birthday;

    public IdFaceAuthBean() {
    }

    public String getResult_auth() {
        return result_auth;
    }

    public void setResult_auth(String result_auth) {
        this.result_auth = result_auth;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getFlag_sex() {
        return flag_sex;
    }

    public void setFlag_sex(String flag_sex) {
        this.flag_sex = flag_sex;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getDate_birthday() {
        return date_birthday;
    }

    public void setDate_birthday(String date_birthday) {
        this.date_birthday = date_birthday;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result_auth);
        dest.writeString(id_name);
        dest.writeString(id_no);
        dest.writeString(flag_sex);
        dest.writeString(state_id);
        dest.writeString(date_birthday);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the two must change together.
     */
    protected IdFaceAuthBean(Parcel in) {
        result_auth = in.readString();
        id_name = in.readString();
        id_no = in.readString();
        flag_sex = in.readString();
        state_id = in.readString();
        date_birthday = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdFaceAuthBean> CREATOR = new Creator<IdFaceAuthBean>() {
        @Override
        public IdFaceAuthBean createFromParcel(Parcel in) {
            return new IdFaceAuthBean(in);
        }

        @Override
        public IdFaceAuthBean[] newArray(int size) {
            return new IdFaceAuthBean[size];
        }
    };
}
