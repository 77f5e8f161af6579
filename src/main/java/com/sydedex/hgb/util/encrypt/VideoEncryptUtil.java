/*
 * Static helpers that wrap Blankj's EncryptUtils and the JDK security APIs. A short text key can
 * be RSA-encrypted with a Base64 public key, text can be AES/CBC-encrypted under that key, and the
 * matching decrypt methods reverse each step, exchanging Base64 strings throughout. Signature
 * checks decode a Base64 public key and signature and verify SHA1withRSA over the data. The rest
 * builds random key and ID strings and a sorted key=value string; the only state is constants and
 * the two public key-string fields.
 */
package com.sydedex.hgb.util.encrypt;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class VideoEncryptUtil {
    
    public static String prk = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Base64 public-key text in the form rsaEncryptAESKey and verify decode.
     */
    public static String puk = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+jOFB4iHWplNm9tQRNrVQWH0b\n" +
            "eyF2A2bqQwziTen3L5kdcYtrZzgAPH8tazhbMpLV3Koengfac8p6usFcgnNElDsz\n" +
            "B/ytuKZgAOl9j3WuD4q4iTvdOJIHTiSbvunHBaloE9vcOVNDSly5AObmkM15x3Eh\n" +
            "1q/R2SPI5JptyZhK0wIDAQAB";

    /**
     * Lookup table for one nibble (0 to 15) to one uppercase hex digit, used by appendHex.
     */
    private static final String HEX = "0123456789ABCDEF";
    private static final String SHA1PRNG = "SHA1PRNG";
    /**
     * Cipher transformation strings passed straight to EncryptUtils.
     */
    private static final String RSA_MODE = "RSA/None/PKCS1Padding";
    private final static String AES_MODE = "AES/CBC/PKCS5Padding";
    /**
     * Its bytes are the CBC initialisation vector for both AES methods, so it must stay 16 bytes
     * long for AES.
     */
    private final static String KEY_VI = "jdi93292asdjfawf";

    public static boolean verifyPublicKey(String publicKeyCache, String publicK, String signatureContent) {
        // Stays false when key decoding or verification throws, so callers cannot tell a bad
        // signature from malformed input.
        boolean result = false;
        try {
            result = verify(publicKeyCache.getBytes("UTF-8"), publicK, signatureContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String rsaEncryptAESKey(String requestKey, String puk){
        // The key text is encoded with the platform default charset, encrypted with the
        // Base64-decoded public key using 1024 as the key size, and returned as Base64 text.
        byte[] rsaResultDataKey = EncryptUtils.encryptRSA2Base64(requestKey.getBytes(), EncodeUtils.base64Decode(puk), 1024, RSA_MODE);
        return new String(rsaResultDataKey);
    }


    public static String rsaDecryptAESKey(String aesKeyCache, String prk) {
        // Reverses rsaEncryptAESKey: the Base64 ciphertext is decrypted with the Base64-decoded
        // private key text.
        byte[] rsaResultDataKey = EncryptUtils.decryptBase64RSA(aesKeyCache.getBytes(), EncodeUtils.base64Decode(prk), 1024, RSA_MODE);
        return new String(rsaResultDataKey);
    }


    public static String aesEncrypt(String requestDataResult, String requestKey){
        // The key string's bytes are used directly as the AES key, so they must be 16, 24 or 32
        // bytes; a generateKey result is 16 hex characters, which is 16 bytes.
        byte[] resultDataResult = EncryptUtils.encryptAES2Base64(requestDataResult.getBytes(), requestKey.getBytes(), AES_MODE, KEY_VI.getBytes());
        return new String(resultDataResult);
    }
    
    public static String aesDecrypt(String aesDataCache, String requestKey) {
        // Same key and IV as aesEncrypt; the input must be its Base64 output.
        byte[] rsaResultDataKey = EncryptUtils.decryptBase64AES(aesDataCache.getBytes(), requestKey.getBytes(), AES_MODE, KEY_VI.getBytes());
        return new String(rsaResultDataKey);
    }

    public static String getUUID_16(){
        UUID uuid = UUID.randomUUID();
        int hash = uuid.toString().hashCode();
        // The absolute hash is zero-padded to 15 digits and prefixed with 1, so a hash of 123456
        // gives 1000000000123456.
        String result = String.format("%015d", hash < 0 ? -hash : hash);
        return  "1"+result;
    }

    private static SecretKeySpec getSecretKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom random = SecureRandom.getInstance(SHA1PRNG);
        random.setSeed(seed);
        kgen.init(128, random);
        SecretKey secretKey = kgen.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        return key;
    }

    /** 生成伪随机 8 字节二进制 key 16 hex 字节
     */
    public static String generateKey() {
        try {
            // Returns null when the SHA1PRNG provider is unavailable.
            SecureRandom random = SecureRandom.getInstance(SHA1PRNG);
            byte[] bytes_key = new byte[8];
            random.nextBytes(bytes_key);
            return toHex(bytes_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 转换二进制 字节数组为 hex 字符串
     */
    public static String toHex(byte[] bytes){
        // Null input gives an empty string rather than an exception.
        if (bytes == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2*bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(result, bytes[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Shift then mask so the sign extension of a negative byte is discarded: byte 0xFF (-1)
        // gives 15 and 15, so FF, and 0x3A gives 3A.
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }


    public static String createLinkStringByGet(Map<String,String > params) throws UnsupportedEncodingException {
        // Keys are sorted so the same map always yields the same string; values are not
        // URL-encoded and a null value is appended as null, so {b=2, a=1} gives a=1&b=2 and an
        // empty map gives an empty string.
        List<String> keys = new ArrayList(params.keySet());
        Collections.sort(keys);
        StringBuilder linkStringBuilders = new StringBuilder();
        String valueString = "";
        String key = "";
        for (int i = 0; i < keys.size(); i++) {
            key = keys.get(i);
            valueString = params.get(key);
            if (i == keys.size() - 1) {
                linkStringBuilders.append(key).append("=").append(valueString);
            } else {
                linkStringBuilders.append(key).append("=").append(valueString).append("&");
            }
        }

        return linkStringBuilders.toString();
    }

    /** 验签
     */
    public static boolean verify(byte[] data, String publicKeyString, String sign) throws Exception {
        // The public key is Base64 X.509 text and the signature is Base64 text; any decode or key
        // error is thrown to the caller.
        byte[] keyBytes = EncodeUtils.base64Decode(publicKeyString.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(EncodeUtils.base64Decode(sign.getBytes()));
    }

}
