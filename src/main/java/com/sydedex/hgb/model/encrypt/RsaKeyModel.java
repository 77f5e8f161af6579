/*
 * Plain holder for a signature string, an RSA public-key string and a long timestamp, exposed
 * through getters and setters that perform no checks.
 */
package com.sydedex.hgb.model.encrypt;

public class RsaKeyModel {

    private String sign;
    private String rsaPublicKey;
    private long timestamp;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
