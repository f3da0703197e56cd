package com.lorvonix.lib.commonbusiness.ymmbase.restful.bean;

/** Marks a class as read and written by Gson (its fields are the JSON's). */
public interface IGsonBean {
}
