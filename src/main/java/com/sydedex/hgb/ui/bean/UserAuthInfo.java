/*
 * Carries a user's verification profile (contact, address, income, score and status fields) and
 * lets it cross Android component boundaries as a Parcelable. writeToParcel flattens all thirteen
 * fields into a Parcel in one fixed sequence. The protected Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Any field that is added, removed or reordered
 * must be changed identically in both places, or every later field is read from the wrong slot.
 * toString prints every field for logging.
 */
package com.sydedex.hgb.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthInfo implements Parcelable {

    /**
     * authProp : 0
     * authSuccess : true
     * email : string
     * geoLocation : string
     * id : 0
     * mobileTime : 0
     * permanentAddress : string
     * profession : string
     * updateTime : string
     * userNo : string
     * version : 0
     * yearIncome : string
     * zhimaScore : 0
     */

    private int authProp;//用户认证方式
    /**
     * Stored as a primitive, so an instance built with the no-arg constructor reports false until
     * it is set.
     */
    private boolean authSuccess;//认证状态
    private String email;//电子邮箱
    private String geoLocation;//常驻地址
    private int id;
    private int mobileTime;//通话时长
    private String permanentAddress;//户籍地址
    private String profession;//职业
    private String updateTime;//更新时间
    private String userNo;
    private int version;
    private String yearIncome;//年收入
    private int zhimaScore;//芝麻分

    public int getAuthProp() {
        return authProp;
    }

    public void setAuthProp(int authProp) {
        this.authProp = authProp;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMobileTime() {
        return mobileTime;
    }

    public void setMobileTime(int mobileTime) {
        this.mobileTime = mobileTime;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getYearIncome() {
        return yearIncome;
    }

    public void setYearIncome(String yearIncome) {
        this.yearIncome = yearIncome;
    }

    public int getZhimaScore() {
        return zhimaScore;
    }

    public void setZhimaScore(int zhimaScore) {
        this.zhimaScore = zhimaScore;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the Parcel needs no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, and the Parcel constructor must read the same
        // types in the same order. Strings may be null, since Parcel.writeString accepts null and
        // readString gives it back.
        dest.writeInt(this.authProp);
        // The flag goes out as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.authSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeString(this.geoLocation);
        dest.writeInt(this.id);
        dest.writeInt(this.mobileTime);
        dest.writeString(this.permanentAddress);
        dest.writeString(this.profession);
        dest.writeString(this.updateTime);
        dest.writeString(this.userNo);
        dest.writeInt(this.version);
        dest.writeString(this.yearIncome);
        dest.writeInt(this.zhimaScore);
    }

    /**
     * Builds an instance field by field through the setters. Primitives start at 0 or false, and
     * strings start at null.
     */
    public UserAuthInfo() {
    }

    /**
     * Mirrors writeToParcel line for line. If one read were dropped or moved, each value after it
     * would shift into the next field, so geoLocation could end up holding the email.
     */
    protected UserAuthInfo(Parcel in) {
        this.authProp = in.readInt();
        // Any non-zero byte counts as true, which matches the 1/0 encoding used when writing.
        this.authSuccess = in.readByte() != 0;
        this.email = in.readString();
        this.geoLocation = in.readString();
        this.id = in.readInt();
        this.mobileTime = in.readInt();
        this.permanentAddress = in.readString();
        this.profession = in.readString();
        this.updateTime = in.readString();
        this.userNo = in.readString();
        this.version = in.readInt();
        this.yearIncome = in.readString();
        this.zhimaScore = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * newArray supplies typed arrays when a list of these is unparcelled.
     */
    public static final Creator<UserAuthInfo> CREATOR = new Creator<UserAuthInfo>() {
        @Override
        public UserAuthInfo createFromParcel(Parcel source) {
            return new UserAuthInfo(source);
        }

        @Override
        public UserAuthInfo[] newArray(int size) {
            return new UserAuthInfo[size];
        }
    };

    @Override
    public String toString() {
        // String fields are quoted and numeric or boolean ones are not, so a null string prints as
        // 'null'.
        return "UserAuthInfo{" +
                "authProp=" + authProp +
                ", authSuccess=" + authSuccess +
                ", email='" + email + '\'' +
                ", geoLocation='" + geoLocation + '\'' +
                ", id=" + id +
                ", mobileTime=" + mobileTime +
                ", permanentAddress='" + permanentAddress + '\'' +
                ", profession='" + profession + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userNo='" + userNo + '\'' +
                ", version=" + version +
                ", yearIncome='" + yearIncome + '\'' +
                ", zhimaScore=" + zhimaScore +
                '}';
    }
}
