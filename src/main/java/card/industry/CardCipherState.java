/*
 * Mutable holder for one card command exchange: header bytes cla, ins, p1 and p2, a 256-byte data
 * buffer and a 256-byte response buffer, offset, length and timeout values, and the two status
 * bytes sw1 and sw2. IndustryCardManager.exchangeCpuData passes it to ExchangeCpuDataCommand.
 */
package card.industry;

import base.CardProcessor;

public class CardCipherState implements CardProcessor {
    public byte cla;
    public byte ins;
    public byte p1;
    public byte p2;
    public byte[] data = new byte[256];
    public byte[] response = new byte[256];
    public int offset;
    public int length;
    public int timeout;
    public byte sw1;
    public byte sw2;

    /**
     * Copies at most to.length bytes into the front of the fixed buffer; a null source leaves it
     * unchanged, and bytes past the copied length keep their earlier contents. For example, a
     * 300-byte source keeps only its first 256 bytes.
     */
    private void copyBytes(byte[] from, byte[] to) {
        if (from == null)
            return;
        System.arraycopy(from, 0, to, 0, from.length > to.length ? to.length : from.length);
    }


    public byte getP2() {
        return p2;
    }

    /**
     * Returns the internal buffer itself, so writes through it change this object.
     */
    public byte[] getData() {
        return data;
    }

    public byte[] getResponse() {
        return response;
    }

    public int getTimeout() {
        return timeout;
    }

    public byte getP1() {
        return p1;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public byte getCla() {
        return cla;
    }

    public byte getIns() {
        return ins;
    }

    public byte getSw1() {
        return sw1;
    }

    public byte getSw2() {
        return sw2;
    }

    public void setP2(byte p2) {
        this.p2 = p2;
    }

    public void setData(byte[] data) {
        this.copyBytes(data, this.data);
    }

    public void setResponse(byte[] response) {
        this.copyBytes(response, this.response);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setP1(byte p1) {
        this.p1 = p1;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCla(byte cla) {
        this.cla = cla;
    }

    public void setIns(byte ins) {
        this.ins = ins;
    }

    public void setSw1(byte sw1) {
        this.sw1 = sw1;
    }

    public void setSw2(byte sw2) {
        this.sw2 = sw2;
    }

}
