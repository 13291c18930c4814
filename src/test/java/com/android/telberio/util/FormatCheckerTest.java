/*
 * Pins the rules of FormatChecker's static validators. A phone must be eleven digits with a mobile
 * prefix, an email needs a dotted domain and no spaces, and an account may be either one. A VIN
 * must be seventeen characters, in any case, without the letters I, O or Q.
 */
package com.android.telberio.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatCheckerTest {

    @Test
    public void phoneIsAnElevenDigitMobileNumber() {
        assertTrue(FormatChecker.isValidPhone("13800138000"));
        assertTrue(FormatChecker.isValidPhone("19912345678"));
        // Ten and twelve digits both fail, so the length must be exactly eleven.
        assertFalse(FormatChecker.isValidPhone("1380013800"));
        assertFalse(FormatChecker.isValidPhone("138001380001"));
        // This has the right length but starts with 12, so the second digit is checked too.
        assertFalse(FormatChecker.isValidPhone("12800138000"));
        assertFalse(FormatChecker.isValidPhone("1380013800a"));
        // A null phone returns false rather than throwing.
        assertFalse(FormatChecker.isValidPhone(null));
    }

    @Test
    public void accountIsAPhoneOrAnEmail() {
        assertTrue(FormatChecker.isValidEmail("li.ming@example.com.cn"));
        // With no dot after the @ the address is rejected.
        assertFalse(FormatChecker.isValidEmail("li.ming@example"));
        assertFalse(FormatChecker.isValidEmail("li ming@example.com"));
        assertTrue(FormatChecker.isValidAccount("13800138000"));
        assertTrue(FormatChecker.isValidAccount("li.ming@example.com"));
        assertFalse(FormatChecker.isValidAccount("liming"));
    }

    @Test
    public void vinHasSeventeenCharactersWithoutIOQ() {
        assertTrue(FormatChecker.isValidVin("LSVAU2180N2183294"));
        // Lower case passes, so letters are matched without regard to case.
        assertTrue(FormatChecker.isValidVin("lsvau2180n2183294"));
        assertFalse(FormatChecker.isValidVin("LSVAU2180N218329"));
        // The letter O in place of the digit 0 makes this VIN invalid.
        assertFalse(FormatChecker.isValidVin("LSVAU2180N21832O4"));
        assertFalse(FormatChecker.isValidVin(null));
    }
}
