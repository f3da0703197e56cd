/*
 * Wraps storage blocks 12, 13 and 14 as three typed records, one for each block.
 * serializationFromByte builds each record from the raw blocks in list order. getBlockDataList
 * hands the records out for writing and creates an empty record for any block still unset.
 * getBlockEntryList gives the same three records under their common ExtendedRecord type.
 */
package com.zalvonix.enterprise.business.cardrule.model;

import records.EncodedRecord;
import records.ExtendedRecord;
import records.ExtendedRecord12;
import records.ExtendedRecord13;
import records.ExtendedRecord14;

import base.BaseModel2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block:12,13,14
 */
public class EntryRecordBackup extends BaseModel2 implements Serializable{

    public static final String MODEL_NAME = "EntryRecordBackup";

    public ExtendedRecord12 mBlock_12;
    public ExtendedRecord13 mBlock_13;
    public ExtendedRecord14 mBlock_14;

    @Override
    public List<EncodedRecord> getBlockDataList() {
        // Each null block is replaced with a new record that is kept in its field, so after this
        // call the three getters never return null.
        List<EncodedRecord> list = new ArrayList<>();
        if(mBlock_12 == null)
            mBlock_12 = new ExtendedRecord12();
        if(mBlock_13 == null)
            mBlock_13 = new ExtendedRecord13();
        if(mBlock_14 == null)
            mBlock_14 = new ExtendedRecord14();
        list.add(mBlock_12);
        list.add(mBlock_13);
        list.add(mBlock_14);
        return list;
    }

    /**
     * No gaps are filled here, so a block that was never set or read comes back as null.
     */
    public List<ExtendedRecord> getBlockEntryList(){
        List<ExtendedRecord> list = new ArrayList<>();
        list.add(mBlock_12);
        list.add(mBlock_13);
        list.add(mBlock_14);
        return list;
    }

    @Override
    public List<Integer> getBlockNumber() {
        // Both list methods and serializationFromByte depend on this order.
        List<Integer> numberList = new ArrayList<>();
        numberList.add(12);
        numberList.add(13);
        numberList.add(14);
        return numberList;
    }

    public ExtendedRecord12 getBlock_12() {
        return mBlock_12;
    }

    public ExtendedRecord13 getBlock_13() {
        return mBlock_13;
    }

    public ExtendedRecord14 getBlock_14() {
        return mBlock_14;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    @Override
    public boolean serializationFromByte(List<byte[]> blockDataList) {
        // Needs at least three raw blocks, and fewer returns false with the current records left
        // in place. Indexes 0, 1 and 2 become blocks 12, 13 and 14.
        if(blockDataList.size() < getBlockNumber().size())
            return false;
        mBlock_12 = new ExtendedRecord12(blockDataList.get(0));
        mBlock_13 = new ExtendedRecord13(blockDataList.get(1));
        mBlock_14 = new ExtendedRecord14(blockDataList.get(2));
        return true;
    }

    public void setBlock_12(ExtendedRecord12 mBlock_12) {
        this.mBlock_12 = mBlock_12;
    }

    public void setBlock_13(ExtendedRecord13 mBlock_13) {
        this.mBlock_13 = mBlock_13;
    }

    public void setBlock_14(ExtendedRecord14 mBlock_14) {
        this.mBlock_14 = mBlock_14;
    }
}
