package com.beltetia.client.bean.blank_note;

import java.io.Serializable;

/**
 * The loan status of a driver (a LoanerStatus name).
 */
public class LoanerInfo implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Loaner states as the server names them.
     */
    public enum LoanerStatus {
        verification_data_uncompleted,
        verification_data_completed,
        verified
    }
}
