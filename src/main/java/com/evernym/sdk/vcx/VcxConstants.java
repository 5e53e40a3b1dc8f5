/*
 * Holds shared string constants: two role names and a set of operation type codes, with the codes
 * stored as decimal strings rather than integers.
 */
package com.evernym.sdk.vcx;

/**
 * Helper class to hold constants.
 */
public class VcxConstants {
    public static final String ROLE_TRUSTEE = "TRUSTEE";
    public static final String ROLE_STEWARD = "STEWARD";

    /**
     * Because these codes are Strings, callers must compare them with equals rather than ==.
     */
    public static final String OP_NODE = "0";
    public static final String OP_NYM = "1";
    public static final String OP_ATTRIB = "100";
    public static final String OP_SCHEMA = "101";
    public static final String OP_CLAIM_DEF = "102";
    public static final String OP_GET_ATTR = "104";
    public static final String OP_GET_NYM = "105";
    public static final String OP_GET_SCHEMA = "107";
    public static final String OP_GET_CLAIM_DEF = "108";
}
