package com.lorvonix.lib.commonbusiness.merge.response;

/** A request body with no fields ("{}"). */
public class EmptyRequest {
}
