package com.fentadex.logisitcs.websdk;

/**
 * App启动弹窗请求事件
 */
public class AppLaunchDialogEvent {
}
