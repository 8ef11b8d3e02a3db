/*
 * Holds a payment result parsed from JSON by checkThirdOrderStatus, one String per key, with a
 * getter and a setter for each. The upper-case field names are kept as they stand, and the
 * accessors use the same spelling.
 */
package com.valrenix.pay.response;

import java.io.Serializable;

public class PayTMBean implements Serializable {

    private String RESPMSG;
    /**
     * Copied into OrderStatusAo.bizOrderId.
     */
    private String ORDERID;
    /**
     * Only tested for null before a status check is sent; its value is not copied into
     * OrderStatusAo.
     */
    private String BANKTXNID;
    private String RESPCODE;
    private String PAYMENTMODE;
    private String BANKNAME;
    private String MID;
    /**
     * Sent as OrderStatusAo.checkSum.
     */
    private String CHECKSUMHASH;
    private String STATUS;
    /**
     * The amount is kept as text and not parsed into a number.
     */
    private String TXNAMOUNT;
    private String GATEWAYNAME;
    /**
     * The date is kept as text; no parsing happens here.
     */
    private String TXNDATE;
    /**
     * Sent as OrderStatusAo.thirdOrderId.
     */
    private String TXNID;
    private String CURRENCY;

    public String getRESPMSG() {
        return RESPMSG;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public String getBANKTXNID() {
        return BANKTXNID;
    }

    public String getRESPCODE() {
        return RESPCODE;
    }

    public String getPAYMENTMODE() {
        return PAYMENTMODE;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public String getMID() {
        return MID;
    }

    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getTXNAMOUNT() {
        return TXNAMOUNT;
    }

    public String getGATEWAYNAME() {
        return GATEWAYNAME;
    }

    public String getTXNDATE() {
        return TXNDATE;
    }

    public String getTXNID() {
        return TXNID;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    public void setRESPMSG(String RESPMSG) {
        this.RESPMSG = RESPMSG;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setBANKTXNID(String BANKTXNID) {
        this.BANKTXNID = BANKTXNID;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    public void setPAYMENTMODE(String PAYMENTMODE) {
        this.PAYMENTMODE = PAYMENTMODE;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH) {
        this.CHECKSUMHASH = CHECKSUMHASH;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setTXNAMOUNT(String TXNAMOUNT) {
        this.TXNAMOUNT = TXNAMOUNT;
    }

    public void setGATEWAYNAME(String GATEWAYNAME) {
        this.GATEWAYNAME = GATEWAYNAME;
    }

    public void setTXNDATE(String TXNDATE) {
        this.TXNDATE = TXNDATE;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }
}
