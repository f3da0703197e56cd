/*
 * A plain holder for one card search's outcome, filled field by field through setters and read
 * back through getters. It does no checks, conversion or copying, so each value comes back exactly
 * as it was set.
 */
package app.model;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.cardslot.CardTypeEnum;
import com.ums.upos.sdk.cardslot.LrcEnum;

/**
 * What a card search read: the slot and card type, for an M1 card its serial (hex), other card
 * data, and for a swiped card its three tracks with their LRC check.
 */
public class CardReadResult {
    /**
     * Every field starts null until its setter runs; nothing here derives one field from another.
     */
    private CardSlotTypeEnum slotType;
    private CardTypeEnum cardType;
    private String m1Sn;
    private byte[] cardOther;
    private String track1;
    /**
     * This is the LRC check result for track1 only. Each track has its own status, so one track
     * can pass while another fails.
     */
    private LrcEnum track1Status;
    private String track2;
    private LrcEnum track2Status;
    private String track3;
    private LrcEnum track3Status;

    public CardSlotTypeEnum getSlotType() {
        return slotType;
    }

    public void setSlotType(CardSlotTypeEnum slotType) {
        this.slotType = slotType;
    }

    public CardTypeEnum getCardType() {
        return cardType;
    }

    public void setCardType(CardTypeEnum cardType) {
        this.cardType = cardType;
    }

    public String getM1Sn() {
        return m1Sn;
    }

    public void setM1Sn(String m1Sn) {
        this.m1Sn = m1Sn;
    }

    /**
     * This returns the stored array itself, not a copy, so a caller's changes to it also change
     * this result.
     */
    public byte[] getCardOther() {
        return cardOther;
    }

    /**
     * The array is kept by reference; changing it later through the caller's variable shows up
     * here.
     */
    public void setCardOther(byte[] cardOther) {
        this.cardOther = cardOther;
    }

    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public LrcEnum getTrack1Status() {
        return track1Status;
    }

    public void setTrack1Status(LrcEnum track1Status) {
        this.track1Status = track1Status;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public LrcEnum getTrack2Status() {
        return track2Status;
    }

    public void setTrack2Status(LrcEnum track2Status) {
        this.track2Status = track2Status;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public LrcEnum getTrack3Status() {
        return track3Status;
    }

    public void setTrack3Status(LrcEnum track3Status) {
        this.track3Status = track3Status;
    }
}
