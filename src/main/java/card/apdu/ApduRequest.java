/*
 * A plain holder with no checks of its own. The caller fills the command fields, and
 * ExchangeOperation copies them into the SDK command, then writes the card's answer back into
 * dataOut, dataOutLen, swa and swb. So one instance holds both sides of an exchange.
 */
package card.apdu;

import base.CardProcessor;

/**
 * An APDU exchanged with a CPU or PSAM card: the command (cla, ins, p1, p2, lc and dataIn, le)
 * and the card's answer (dataOut of dataOutLen bytes, status words swa and swb).
 */
public class ApduRequest implements CardProcessor {
    public byte cla;
    public byte ins;
    public byte p1;
    public byte p2;
    /**
     * Passed on as given and never worked out from dataIn's length, so the caller must keep lc and
     * dataIn in step.
     */
    public int lc;
    /**
     * May stay null for a command without data; ExchangeOperation then sets no data on the
     * command.
     */
    public byte[] dataIn;
    public int le;
    public byte[] dataOut;
    /**
     * Stored apart from dataOut, so read the two together rather than trusting dataOut.length
     * alone.
     */
    public int dataOutLen;
    /**
     * Only meaningful after an exchange; before one, swa and swb are the byte default 0.
     */
    public byte swa;
    public byte swb;

    public byte getCla() {
        return cla;
    }

    public void setCla(byte cla) {
        this.cla = cla;
    }

    public byte getIns() {
        return ins;
    }

    public void setIns(byte ins) {
        this.ins = ins;
    }

    public byte getP1() {
        return p1;
    }

    public void setP1(byte p1) {
        this.p1 = p1;
    }

    public byte getP2() {
        return p2;
    }

    public void setP2(byte p2) {
        this.p2 = p2;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }

    public int getLe() {
        return le;
    }

    public void setLe(int le) {
        this.le = le;
    }

    public byte[] getDataOut() {
        return dataOut;
    }

    public void setDataOut(byte[] dataOut) {
        this.dataOut = dataOut;
    }

    public int getDataOutLen() {
        return dataOutLen;
    }

    public void setDataOutLen(int dataOutLen) {
        this.dataOutLen = dataOutLen;
    }

    public byte getSwa() {
        return swa;
    }

    public void setSwa(byte swa) {
        this.swa = swa;
    }

    public byte getSwb() {
        return swb;
    }

    public void setSwb(byte swb) {
        this.swb = swb;
    }
}
