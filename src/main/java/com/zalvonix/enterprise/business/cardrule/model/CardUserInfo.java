/*
 * Holds a card's user data and maps it onto storage blocks 1 and 2. Block 1 is a DateRecord
 * holding status, card number, validity time, card type, user type and park id. Block 2 is a
 * ValueRecord holding user id, domain id, minimum amount, password and daily limit.
 * serializationFromByte fills every field from the two raw blocks, and getBlockDataList builds new
 * records from the fields to write back.
 */
package com.zalvonix.enterprise.business.cardrule.model;

import records.DateRecord;
import records.EncodedRecord;
import records.ValueRecord;

import base.BaseModel2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardUserInfo extends BaseModel2 implements Serializable {

    public static final String MODEL_NAME = "CardUserInfo";
    /**
     * These values go in status, and the constructor starts it at STATUS_INVALID.
     */
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_VALID = 1;


    public int status;//卡的状态，有效或错误
    public int cardNumber;//卡号
    public long validTime;//卡时间有效期
    public int cardType;//卡类型
    public int userType;//用户类型，注册或临时
    public int parkId;// 停车场Id
    public int userId;//用户Id
    public int domainId;//停车场域Id
    public int minAmount;//最小金额
    public int password;//密码
    public int maxDayLimitAmount;//当日消费限额

    /**
     * The defaults describe a card that has not been read: status invalid, ids, types and validity
     * time -1, minAmount and password 0, and the daily limit -1.
     */
    public CardUserInfo(){
        status = STATUS_INVALID;
        cardNumber = -1;
        validTime = -1;
        cardType = -1;
        userType = -1;
        parkId = -1;
        userId = -1;
        domainId = -1;
        minAmount = 0;
        password = 0;
        maxDayLimitAmount = -1;
    }

    @Override
    public List<EncodedRecord> getBlockDataList() {
        List<EncodedRecord> dataList = new ArrayList<>();
        // The record setters do not share the field names: status goes to version, cardNumber to
        // kind, validTime to timestamp, cardType to status, userType to flags and parkId to code.
        // serializationFromByte reads each one back through the matching getter, so any change to
        // this mapping must be made in both places.
        DateRecord block1 = new DateRecord();
        block1.setVersion(status);
        block1.setKind(cardNumber);
        block1.setTimestamp(validTime);
        block1.setStatus(cardType);
        block1.setFlags(userType);
        block1.setCode(parkId);
        dataList.add(block1);

        // Block 2 maps userId to number, domainId to mode, minAmount to amount, password to count
        // and maxDayLimitAmount to limit.
        ValueRecord block2 = new ValueRecord();
        block2.setNumber(userId);
        block2.setMode(domainId);
        block2.setAmount(minAmount);
        block2.setCount(password);
        block2.setLimit(maxDayLimitAmount);
        dataList.add(block2);
        return dataList;
    }

    @Override
    public List<Integer> getBlockNumber() {
        // The block numbers follow the same order as the two records in getBlockDataList and
        // serializationFromByte, so block 1 comes before block 2.
        List<Integer> numberList = new ArrayList<>();
        numberList.add(1);
        numberList.add(2);
        return numberList;
    }

    public int getCardNumber() {
        return cardNumber;
    }

    public int getCardType() {
        return cardType;
    }

    public int getDomainId() {
        return domainId;
    }

    public int getMaxDayLimitAmount() {
        return maxDayLimitAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getParkId() {
        return parkId;
    }

    public int getPassword() {
        return password;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public long getValidTime() {
        return validTime;
    }

    @Override
    public boolean serializationFromByte(List<byte[]> blockDataList) {
        // At least two raw blocks are needed: index 0 is read as block 1 and index 1 as block 2. A
        // shorter list returns false and leaves the fields as they were.
        if(blockDataList.size() < getBlockNumber().size())
            return false;
        DateRecord block1 = new DateRecord(blockDataList.get(0));
        ValueRecord block2 = new ValueRecord(blockDataList.get(1));
        status = block1.getVersion();
        cardNumber = block1.getKind();
        // validTime is the only long field, and it is read through getTimestamp.
        validTime = block1.getTimestamp();
        cardType = block1.getStatus();
        userType = block1.getFlags();
        parkId = block1.getCode();
        userId = block2.getNumber();
        domainId = block2.getMode();
        minAmount = block2.getAmount();
        password = block2.getCount();
        maxDayLimitAmount = block2.getLimit();
        return true;
    }

    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public void setMaxDayLimitAmount(int maxDayLimitAmount) {
        this.maxDayLimitAmount = maxDayLimitAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }
}
