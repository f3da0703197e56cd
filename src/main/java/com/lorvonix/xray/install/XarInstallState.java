/*
 * Enumerates the steps of an install, each pairing an int code with a Chinese label; COPY_FILE is
 * declared last with code 9, after END.
 */
package com.lorvonix.xray.install;

/**
 * 安装状态
 */
public enum XarInstallState {
    UNSTART(0, "未开始"),
    SAVE_ZIP_FILE(1, "保存文件"),
    ZIP_MD5_CHECKING(2, "校验MD5"),
    UNZIPING(3, "解压"),
    CHECKING_BIZ_VERSION(4, "校验biz&version"),
    SELF_CHECKING(5, "自检"),
    AFTER_INSTALL(6, "后处理"),
    RENAME_DIR(7, "重命名"),
    END(8, "完成"),
    COPY_FILE(9, "复制文件");

    public int state;
    public String name;

    XarInstallState(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    /**
     * This changes the code on the shared enum constant itself, so every user of that constant
     * sees the new value.
     */
    public void setState(int state) {
        this.state = state;
    }
}
