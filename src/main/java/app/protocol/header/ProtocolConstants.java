/*
 * Holds the protocol's numeric command codes, kinds, sizes and status values for the socket code.
 * Hex-written codes equal the decimal in their names, so 0x7dc is 2012, and the largest code,
 * 35225, is 0x8999 and fits the two command bytes that PacketChecker reads. LENGTH_15 matches the
 * fixed header size in HeaderLengthParser. KIND_A and KIND_B share the value 1, so they cannot be
 * told apart by value.
 */
package app.protocol.header;

public class ProtocolConstants {


    public static final int CODE_2012 = 0x7dc;
    public static final int CODE_2019 = 0x7e3;
    public static final int CODE_2020 = 0x7e4;

    public static final int CODE_204 = 204;

    // AuthMessage and PluseMessage, the client's auth and heartbeat commands
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public static final int KIND_A = 1;

    public static final int KIND_ZERO = 0;


    public static final int KIND_B = 1;
    public static final int KIND_C = 2;
    public static final int KIND_D = 3;
    public static final int KIND_E = 5;

    public static final int CODE_2457 = 2457;

    public static final int CODE_32769 = 32769;

    public static final int CODE_32770 = 32770;

    public static final int CODE_32771 = 32771;

    public static final int CODE_32773 = 32773;

    public static final int CODE_35225 = 35225;

    public static final int LENGTH_15 = 15;

    /**
     * Two is also the width of the command field and the CRC.
     */
    public static final int COUNT_2 = 2;

    public static String HEX_KEY = "YOUR_HEX_KEY";

    public static final int STATUS_ZERO = 0;


    public static final int CODE_2003 = 0x7d3;
    public static final int CODE_2004 = 0x7d4;
    public static final int CODE_2005 = 0x7d5;
    public static final int CODE_2006 = 0x7d6;
    public static final int CODE_2007 = 0x7d7;
    public static final int CODE_2008 = 0x7d8;
    public static final int CODE_2009 = 0x7d9;
    public static final int CODE_2010 = 0x7da;
    public static final int CODE_2011 = 0x7db;



}
