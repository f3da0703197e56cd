/*
 * Serializable record for one work item, holding an int id, a url string and an int isThirdSystem
 * value.
 */
package com.lorvonix.app_crm.modules.workflow.model;

import java.io.Serializable;

public class WorkItem implements Serializable {

    public int id;
    public String url;
    public int isThirdSystem;
}
