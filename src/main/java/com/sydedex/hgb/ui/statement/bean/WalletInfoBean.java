/*
 * Holds a wallet summary and parcels it so it can be passed between Android components. The
 * summary has two BigDecimal money values, two counts, a user number, an extracting flag and the
 * linked bank card. The bank card is its own nested Parcelable, UserBankCardBean, which is written
 * inside the wallet's parcel and rebuilt through its own CREATOR. Both classes follow the same
 * rule: writeToParcel and the Parcel constructor must process the same fields in the same order,
 * because the Parcel stores only values. Getters and setters store and return values exactly as
 * given, with no checks.
 */
package com.sydedex.hgb.ui.statement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class WalletInfoBean implements Parcelable {

    /**
     * BigDecimal has no dedicated Parcel method, so these values travel by Java serialization.
     * That keeps the exact digits and scale; for example, 12.50 comes back as 12.50, not 12.5.
     */
    private BigDecimal currentMoney;
    private int num;
    private BigDecimal totalMoney;
    private int totalNum;
    /**
     * Stays null when no card has been set, and the parcel round trip keeps it null.
     */
    private UserBankCardBean userBankCard;
    private String userNo;
    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean extracting;

    public boolean isExtracting() {
        return extracting;
    }

    public void setExtracting(boolean extracting) {
        this.extracting = extracting;
    }

    public BigDecimal getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(BigDecimal currentMoney) {
        this.currentMoney = currentMoney;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public UserBankCardBean getUserBankCard() {
        return userBankCard;
    }

    public void setUserBankCard(UserBankCardBean userBankCard) {
        this.userBankCard = userBankCard;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * Static nested class, so it can be created and parcelled without any wallet instance. Its
     * fields are plain data that are filled by setters or read from a Parcel.
     */
    public static class UserBankCardBean implements Parcelable {

        private String bankCardNo;
        private String bankCardPhoto;
        private String bankName;
        private String cardType;
        private String createTime;
        private boolean enable;
        private int id;
        private String mobile;
        private String orgCode;
        private int pos;
        private int property;
        private String updateTime;
        private String userNo;
        private String username;
        private int version;


        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getBankCardPhoto() {
            return bankCardPhoto;
        }

        public void setBankCardPhoto(String bankCardPhoto) {
            this.bankCardPhoto = bankCardPhoto;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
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

        /**
         * Writes the card's fields in declaration order, with enable encoded as a 1 or 0 byte. The
         * protected constructor below must read them back in this same order and with the same
         * types.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(bankCardNo);
            parcel.writeString(bankCardPhoto);
            parcel.writeString(bankName);
            parcel.writeString(cardType);
            parcel.writeString(createTime);
            parcel.writeByte((byte) (enable ? 1 : 0));
            parcel.writeInt(id);
            parcel.writeString(mobile);
            parcel.writeString(orgCode);
            parcel.writeInt(pos);
            parcel.writeInt(property);
            parcel.writeString(updateTime);
            parcel.writeString(userNo);
            parcel.writeString(username);
            parcel.writeInt(version);
        }

        /**
         * Leaves every card field at its Java default until setters fill it.
         */
        public UserBankCardBean() {
        }

        /**
         * Reads the card back field for field. It is reached through CREATOR, including when the
         * wallet's constructor calls readParcelable for its nested card.
         */
        protected UserBankCardBean(Parcel parcel) {
            bankCardNo = parcel.readString();
            bankCardPhoto = parcel.readString();
            bankName = parcel.readString();
            cardType = parcel.readString();
            createTime = parcel.readString();
            enable = parcel.readByte() != 0;
            id = parcel.readInt();
            mobile = parcel.readString();
            orgCode = parcel.readString();
            pos = parcel.readInt();
            property = parcel.readInt();
            updateTime = parcel.readString();
            userNo = parcel.readString();
            username = parcel.readString();
            version = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android reads this field by name to rebuild cards. newArray supplies typed arrays of the
         * requested size, with every slot null.
         */
        public static final Creator<UserBankCardBean> CREATOR = new Creator<UserBankCardBean>() {
            @Override
            public UserBankCardBean createFromParcel(Parcel in) {
                return new UserBankCardBean(in);
            }

            @Override
            public UserBankCardBean[] newArray(int size) {
                return new UserBankCardBean[size];
            }
        };
    }

    /**
     * Mirrors the protected constructor exactly: two serialized BigDecimals interleaved with two
     * ints, then the nested card, the user number and the flag byte. The flags value is forwarded
     * to the nested card write.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(currentMoney);
        parcel.writeInt(num);
        parcel.writeSerializable(totalMoney);
        parcel.writeInt(totalNum);
        parcel.writeParcelable(userBankCard, i);
        parcel.writeString(userNo);
        parcel.writeByte((byte) (extracting ? 1 : 0));
    }

    /**
     * Leaves the money values and the card null and the counts at 0 until setters fill them.
     */
    public WalletInfoBean() {
    }

    protected WalletInfoBean(Parcel parcel) {
        // readSerializable returns Object, so this cast depends on the matching writeSerializable
        // call in writeToParcel. A null written there reads back as null.
        currentMoney = (BigDecimal) parcel.readSerializable();
        num = parcel.readInt();
        totalMoney = (BigDecimal) parcel.readSerializable();
        totalNum = parcel.readInt();
        // The card class's loader lets the Parcel resolve the class name that writeParcelable
        // recorded. The card's CREATOR then rebuilds the object.
        userBankCard = parcel.readParcelable(UserBankCardBean.class.getClassLoader());
        userNo = parcel.readString();
        extracting = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, which also rebuilds the nested
     * card.
     */
    public static final Creator<WalletInfoBean> CREATOR = new Creator<WalletInfoBean>() {
        @Override
        public WalletInfoBean createFromParcel(Parcel in) {
            return new WalletInfoBean(in);
        }

        @Override
        public WalletInfoBean[] newArray(int size) {
            return new WalletInfoBean[size];
        }
    };
}
