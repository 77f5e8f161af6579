package com.sydedex.hgb.ui.bean;

/**
 * Identity data read from an ID card or confirmed by a face check: name, ID number, gender, nation
 * and birthday, as text.
 */
public class IDCardBean {

    private String idName;
    private String idNumber;
    private String gender;
    private String nation;
    private String birthday;

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
