/*
 * Maps a card balance onto storage blocks 4 and 5, each made of four ints: the value, its bitwise
 * complement, a second copy and a CRC. Block 4 holds the main balance and block 5 a backup.
 * serializationFromByte reads both blocks in that order, and getBlockDataList writes them back in
 * the same order. updateBalance and updateBackupBalance keep the copies and CRC in step before a
 * write.
 */
package com.zalvonix.enterprise.business.cardrule.model;

import records.CodeRecord;
import records.CodeRecordB;
import records.EncodedRecord;

import base.BaseModel2;

import bytes.ByteUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * 卡余额
 * Block:4,5
 */
public class CardBalance extends BaseModel2 implements Serializable{

    public static final String MODEL_NAME = "CardBalance";

    public int balance;
    public int balanceNegative;
    public int balance2;
    public int balanceCRC;
    public int backupBalance;//备份块
    public int backupBalanceNegative;//备份块
    public int backupBalance2;//备份块
    public int backupBalanceCRC;//备份块

    public CardBalance(){
    }

    /**
     * Fills only balance, balanceNegative, balance2, backupBalance and backupBalance2. balanceCRC,
     * backupBalanceNegative and backupBalanceCRC stay at zero until serializationFromByte or an
     * update method sets them.
     */
    public CardBalance(byte[] block4,byte[] block5){
        CodeRecord block4Record = new CodeRecord(block4);
        CodeRecordB block5Record = new CodeRecordB(block5);
        balance = block4Record.getAlpha();
        balanceNegative = block4Record.getBeta();
        balance2 = block4Record.getGamma();
        backupBalance = block5Record.getAlpha();
        backupBalance2 = block5Record.getGamma();
    }

    public int getBackupBalance() {
        return backupBalance;
    }

    public int getBackupBalance2() {
        return backupBalance2;
    }

    public int getBackupBalanceCRC() {
        return backupBalanceCRC;
    }

    public int getBackupBalanceNegative() {
        return backupBalanceNegative;
    }

    public int getBalance() {
        return balance;
    }

    public int getBalance2() {
        return balance2;
    }

    public int getBalanceCRC() {
        return balanceCRC;
    }

    public int getBalanceNegative() {
        return balanceNegative;
    }

    @Override
    public List<EncodedRecord> getBlockDataList() {
        List<EncodedRecord> dataList = new ArrayList<EncodedRecord>();
        CodeRecord balanceBlock4 = new CodeRecord();
        balanceBlock4.setAlpha(balance);
        balanceBlock4.setBeta(balanceNegative);
        balanceBlock4.setGamma(balance2);
        balanceBlock4.setDelta(balanceCRC);
        dataList.add(balanceBlock4);
        CodeRecordB balanceBlock5 = new CodeRecordB();
        balanceBlock5.setAlpha(backupBalance);
        balanceBlock5.setBeta(backupBalanceNegative);
        balanceBlock5.setGamma(backupBalance2);
        balanceBlock5.setDelta(backupBalanceCRC);
        dataList.add(balanceBlock5);
        return dataList;
    }

    @Override
    public List<Integer> getBlockNumber() {
        List<Integer> numberList = new ArrayList<Integer>();
        numberList.add(4);
        numberList.add(5);
        return numberList;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    @Override
    public boolean serializationFromByte(List<byte[]> blockDataList) {
        // Fewer than two raw blocks returns false and leaves every field unchanged. Entries after
        // the first two are ignored.
        if(blockDataList.size() < getBlockNumber().size())
            return false;
        CodeRecord block4 = new CodeRecord(blockDataList.get(0));
        CodeRecordB block5 = new CodeRecordB(blockDataList.get(1));
        balance = block4.getAlpha();
        balanceNegative = block4.getBeta();
        balance2 = block4.getGamma();
        balanceCRC = block4.getDelta();
        backupBalance = block5.getAlpha();
        backupBalanceNegative = block5.getBeta();
        backupBalance2 = block5.getGamma();
        backupBalanceCRC = block5.getDelta();
        return true;
    }

    /**
     * Sets only balance, while balanceNegative, balance2 and balanceCRC keep their old values.
     * updateBalance sets all four together.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void updateBackupBalance(int backupBalance){
        this.backupBalance = backupBalance;
        backupBalanceNegative = ~backupBalance;
        backupBalance2 = backupBalance;

        // The CRC32 covers the 12 bytes of the three ints in little-endian order: value, then
        // complement, then copy. The unsigned 32-bit result is cast to int, so results above
        // 0x7FFFFFFF are stored as negative numbers.
        CRC32 crc32 = new CRC32();
        crc32.update(ByteUtils.intToBytesLE(this.backupBalance));
        crc32.update(ByteUtils.intToBytesLE(this.backupBalanceNegative));
        crc32.update(ByteUtils.intToBytesLE(this.backupBalance2));
        backupBalanceCRC = (int) crc32.getValue();
    }

    public void updateBalance(int balance) {
        this.balance = balance;
        // For example, a balance of 100 (0x00000064) gives balanceNegative = ~100 = -101
        // (0xFFFFFF9B).
        this.balanceNegative = ~balance;
        this.balance2 = balance;

        CRC32 crc32 = new CRC32();
        crc32.update(ByteUtils.intToBytesLE(this.balance));
        crc32.update(ByteUtils.intToBytesLE(this.balanceNegative));
        crc32.update(ByteUtils.intToBytesLE(this.balance2));
        this.balanceCRC = (int) crc32.getValue();
    }
}
