/*
 * Contract for asking whether a user is currently logged in.
 */
package com.fentadex.logisitcs.websdk.utils;

public interface IAccoutService {
  boolean isLogin();
}
