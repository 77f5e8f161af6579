package com.base.core.tools;

import java.util.regex.Pattern;

/**
 * Checks the voucher / invoice number the user types: it must be exactly six digits.
 */
public class InvoiceNumUtils {

    private static final Pattern SIX_DIGITS = Pattern.compile("^\\d{6}$");

    /**
     * True when the number is NOT a valid six-digit number, so callers reject the input on true
     * ("请输入正确的购物凭证").
     */
    public boolean isRegrex(String invoiceNum) {
        return invoiceNum == null || !SIX_DIGITS.matcher(invoiceNum).matches();
    }
}
