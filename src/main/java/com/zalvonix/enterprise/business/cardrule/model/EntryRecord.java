/*
 * Wraps storage blocks 8, 9 and 10 as three typed records, one for each block.
 * serializationFromByte builds each record from the raw blocks in list order. getBlockDataList
 * returns the records for writing and creates an empty record for any block not yet set.
 * getBlockEntryList returns the same three records under their shared ExtendedRecord type.
 */
package com.zalvonix.enterprise.business.cardrule.model;

import records.EncodedRecord;
import records.ExtendedRecord;
import records.ExtendedRecord10;
import records.ExtendedRecord8;
import records.ExtendedRecord9;

import base.BaseModel2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block:8,9,10
 */
public class EntryRecord extends BaseModel2 implements Serializable{

    public static final String MODEL_NAME = "EntryRecord";

    public ExtendedRecord8 mBlock_08;
    public ExtendedRecord9 mBlock_09;
    public ExtendedRecord10 mBlock_10;

    @Override
    public List<EncodedRecord> getBlockDataList() {
        // Missing blocks are replaced with new records and stored in the fields, so after this
        // call none of the three getters returns null.
        List<EncodedRecord> list = new ArrayList<>();
        if(mBlock_08 == null)
            mBlock_08 = new ExtendedRecord8();
        if(mBlock_09 == null)
            mBlock_09 = new ExtendedRecord9();
        if(mBlock_10 == null)
            mBlock_10 = new ExtendedRecord10();
        list.add(mBlock_08);
        list.add(mBlock_09);
        list.add(mBlock_10);
        return list;
    }

    /**
     * Unlike getBlockDataList, this does not fill gaps, so a block that was never set or read
     * appears as null in the list.
     */
    public List<ExtendedRecord> getBlockEntryList(){
        List<ExtendedRecord> list = new ArrayList<>();
        list.add(mBlock_08);
        list.add(mBlock_09);
        list.add(mBlock_10);
        return list;
    }

    @Override
    public List<Integer> getBlockNumber() {
        // Both list methods and serializationFromByte use this same order.
        List<Integer> numberList = new ArrayList<>();
        numberList.add(8);
        numberList.add(9);
        numberList.add(10);
        return numberList;
    }

    public ExtendedRecord8 getBlock_08() {
        return mBlock_08;
    }

    public ExtendedRecord9 getBlock_09() {
        return mBlock_09;
    }

    public ExtendedRecord10 getBlock_10() {
        return mBlock_10;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    @Override
    public boolean serializationFromByte(List<byte[]> blockDataList) {
        // At least three raw blocks are needed, and a shorter list returns false while keeping the
        // current records. Indexes 0, 1 and 2 become blocks 8, 9 and 10.
        if(blockDataList.size() < getBlockNumber().size())
            return false;
        mBlock_08 = new ExtendedRecord8(blockDataList.get(0));
        mBlock_09 = new ExtendedRecord9(blockDataList.get(1));
        mBlock_10 = new ExtendedRecord10(blockDataList.get(2));
        return true;
    }

    public void setBlock_08(ExtendedRecord8 mBlock_08) {
        this.mBlock_08 = mBlock_08;
    }

    public void setBlock_09(ExtendedRecord9 mBlock_09) {
        this.mBlock_09 = mBlock_09;
    }

    public void setBlock_10(ExtendedRecord10 mBlock_10) {
        this.mBlock_10 = mBlock_10;
    }
}
