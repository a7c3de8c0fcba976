/*
 * Checks the core util validators by feeding each one typical, boundary and malformed strings and
 * asserting that it returns the accepted text or null. In every case here a rejection comes back
 * as null rather than an exception. The hex-only, hex and frequency validators get their limits
 * through setters before validate is called, so a new case for them needs those setters first.
 */
package com.microchip.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ValidatorsTest {

    @Test
    void hexOnlyKeepsThePrefixAndLimitsTheDigits() {
        HexOnlyValidator validator = new HexOnlyValidator();
        validator.setMaxBitCount(64);
        validator.setMinBitCount(0);
        // Surrounding spaces are trimmed and the upper-case 0X prefix is kept. Sixteen hex digits
        // fit the 64-bit maximum, and the seventeen-digit value two lines down is refused.
        assertEquals("0X0004A30B001A2B3C", validator.validate(" 0X0004A30B001A2B3C "));
        assertEquals("0x0", validator.validate("0x0"));
        assertNull(validator.validate("0x0004A30B001A2B3C5"));
        assertEquals("0004A30B", validator.validate("0004A30B"));
        assertNull(validator.validate("0xG1"));
        assertNull(validator.validate(null));
    }

    @Test
    void hexTakesOneToValidCountDigitsAsTyped() {
        HexValidator validator = new HexValidator();
        // With a valid count of 2, one or two digits pass in the case they were typed in. Three
        // digits, an empty string and a 0x prefix are all refused.
        validator.setValidCount(2);
        assertEquals("7", validator.validate("7"));
        assertEquals("aF", validator.validate("aF"));
        assertNull(validator.validate("123"));
        assertNull(validator.validate(""));
        assertNull(validator.validate("0x1"));
    }

    @Test
    void ipAcceptsFourNumbersUpTo255() {
        IPValidator validator = new IPValidator();
        assertEquals("127.0.0.1", validator.validate("127.0.0.1"));
        // The round trip through validate and display gives back the dotted form without the
        // spaces.
        assertEquals("255.255.255.0", validator.display(validator.validate(" 255.255.255.0 ")));
        assertNull(validator.validate("256.1.1.1"));
        assertNull(validator.validate("1.2.3"));
        assertNull(validator.validate(null));
    }

    @Test
    void dateAndTimeTakeTheGatewayForms() {
        assertEquals("2026-12-17", new DateValidator().validate("2026-12-17"));
        assertNull(new DateValidator().validate("2026-13-01"));
        assertEquals("23:59:59", new TimeValidator().validate("23:59:59"));
        assertNull(new TimeValidator().validate("24:00:00"));
    }

    @Test
    void frequencyKeepsTheLowBandAndTheMainBand() {
        FrequencyValidator validator = new FrequencyValidator();
        // Two bands are set, 863 to 870 MHz and 433.05 to 434.79 MHz, so 500000000 falls between
        // them and is refused.
        validator.setMaxFreq(870000000);
        validator.setMinFreq(863000000);
        validator.setLowMaxFreq(434790000);
        validator.setLowMinFreq(433050000);
        assertEquals("868100000", validator.validate("868100000"));
        assertEquals("433175000", validator.validate("433175000"));
        assertNull(validator.validate("500000000"));
        // A 0x-prefixed value is read as hex and returned as decimal text. A hex value outside
        // both bands is refused, and so is a ten-digit number above the 32-bit range.
        assertEquals("868000000", validator.validate("0x33BCA100"));
        assertNull(validator.validate("0x1DCD6500"));
        assertNull(validator.validate("5163067296"));
    }
}
