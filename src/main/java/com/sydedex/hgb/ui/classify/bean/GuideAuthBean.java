/*
 * Carries the state of identity verification as plain fields with no rules tying them together, so
 * authSuccess, authChecking and fail can be set in any combination and readers must decide which
 * one wins. authStep and userIdentity are independent of the flags as well. UserIdentity repeats
 * the five text fields of IDCardBean but is a separate type, so data must be copied field by field
 * to move between them.
 */
package com.sydedex.hgb.ui.classify.bean;

/**
 * Where the user stands in identity verification. authStep names the next step (user_identity,
 * base_info or bank_card); fail with failDesc reports rejected data; userIdentity holds the ID card
 * data once it is known.
 */
public class GuideAuthBean {

    /**
     * Booleans default to false, so an object with none of the three flags set reads as not
     * passed, not checking and not failed.
     */
    private boolean authSuccess;
    private boolean authChecking;
    private boolean fail;
    private String failDesc;
    /**
     * Plain text with no check against the listed step names; null until set.
     */
    private String authStep;
    /**
     * Null until set, so callers check it before reading any ID card field.
     */
    private UserIdentity userIdentity;

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }

    public boolean isAuthChecking() {
        return authChecking;
    }

    public void setAuthChecking(boolean authChecking) {
        this.authChecking = authChecking;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public String getAuthStep() {
        return authStep;
    }

    public void setAuthStep(String authStep) {
        this.authStep = authStep;
    }

    public UserIdentity getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(UserIdentity userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * The verified ID card data, as text.
     */
    public static class UserIdentity {

        private String idName;
        private String idNumber;
        private String gender;
        private String nation;
        /**
         * Kept as text in whatever form it was set; no date parsing happens here.
         */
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
}
