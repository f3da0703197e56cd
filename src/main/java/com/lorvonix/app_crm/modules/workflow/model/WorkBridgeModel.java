/*
 * Holds a list of work items together with an integer index into that list.
 */
package com.lorvonix.app_crm.modules.workflow.model;

import java.util.List;

public class WorkBridgeModel {
    public List<WorkItem> list;
    public int currentIndex;
}
