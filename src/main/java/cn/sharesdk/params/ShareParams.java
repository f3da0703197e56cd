package cn.sharesdk.params;

/**
 * 各平台的分享参数都在子类中。
 */
public abstract class ShareParams {
}
