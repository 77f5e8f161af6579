/*
 * Holds a user's profile and order counters and makes them Parcelable, so they can pass between
 * Android components inside Intents or Bundles. writeToParcel flattens the fields in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR is the
 * hook Android calls to rebuild instances from a Parcel. Any new field must be added at the same
 * position in both methods, or every later value is read into the wrong field.
 */
package com.sydedex.hgb.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDataBean implements Parcelable {

    private int afterSaleNum;
    private String avatar;
    /**
     * Stored as float, so balance values can lose precision.
     */
    private float balance;
    private int collectNum;
    private int deliveredNum;
    private int evaluationNum;
    private String mobile;
    private String nickname;
    private int num;
    private int paymentNum;
    private int receiptNum;
    private int sedNum;
    private String userName;

    public int getAfterSaleNum() {
        return afterSaleNum;
    }

    public void setAfterSaleNum(int afterSaleNum) {
        this.afterSaleNum = afterSaleNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getDeliveredNum() {
        return deliveredNum;
    }

    public void setDeliveredNum(int deliveredNum) {
        this.deliveredNum = deliveredNum;
    }

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(int evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPaymentNum() {
        return paymentNum;
    }

    public void setPaymentNum(int paymentNum) {
        this.paymentNum = paymentNum;
    }

    public int getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(int receiptNum) {
        this.receiptNum = receiptNum;
    }

    public int getSedNum() {
        return sedNum;
    }

    public void setSedNum(int sedNum) {
        this.sedNum = sedNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.afterSaleNum);
        dest.writeString(this.avatar);
        dest.writeFloat(this.balance);
        dest.writeInt(this.collectNum);
        dest.writeInt(this.deliveredNum);
        dest.writeInt(this.evaluationNum);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeInt(this.num);
        dest.writeInt(this.paymentNum);
        dest.writeInt(this.receiptNum);
        dest.writeInt(this.sedNum);
        dest.writeString(this.userName);
    }

    /**
     * Leaves every number at 0 and every string at null until the setters run.
     */
    public UserDataBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; the constructor is protected, so outside
     * code rebuilds instances through CREATOR.
     */
    protected UserDataBean(Parcel in) {
        this.afterSaleNum = in.readInt();
        this.avatar = in.readString();
        this.balance = in.readFloat();
        this.collectNum = in.readInt();
        this.deliveredNum = in.readInt();
        this.evaluationNum = in.readInt();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.num = in.readInt();
        this.paymentNum = in.readInt();
        this.receiptNum = in.readInt();
        this.sedNum = in.readInt();
        this.userName = in.readString();
    }

    /**
     * Android finds this by its exact name CREATOR; it must stay public static final for
     * unparcelling to work.
     */
    public static final Parcelable.Creator<UserDataBean> CREATOR = new Parcelable.Creator<UserDataBean>() {
        @Override
        public UserDataBean createFromParcel(Parcel source) {
            return new UserDataBean(source);
        }

        @Override
        public UserDataBean[] newArray(int size) {
            // Returns an array of the requested length filled with nulls.
            return new UserDataBean[size];
        }
    };
}
