/*
 * Groups the enums a download uses to record its state, error, current step, low-level task and
 * file source. Each constant carries a numeric id, and each valueOfId maps an id back by a linear
 * scan over values(). When nothing matches, valueOfId returns NO, so an unknown id and zero both
 * give NO.
 */
package com.solnorix.downloader;

public class Downloads {

    public enum State {
        // if no
        NO(0),
        // new task created
        CREATE(100),
        // pending
        PENDING(200),
        // running
        RUNNING(300),
        // wait for retry
        WAIT_FOR_RETRY(400),
        // exception on download, will retry later
        EXCEPTION(500),
        // failed, will not retry
        FAILED(501),
        // paused by user, can continue later
        PAUSE(600),
        // deleted by user, need remove later
        DELETE(700),
        // success
        SUCCESS(800);

        /**
         * State ids are spaced by hundreds, with EXCEPTION at 500 and FAILED at 501, and they
         * differ from ordinal(); valueOfId(501) returns FAILED and valueOfId(250) returns NO.
         */
        public final int id;

        State(int id) {
            this.id = id;
        }

        public static State valueOfId(int id) {
            for (State state : values()) {
                if (state.id == id) {
                    return state;
                }
            }
            return State.NO;
        }
    }

    public enum Error {
        NO(0, null), //未出错
        INVALID_URL(1, "资源地址不合法"),//资源地址不合法
        NO_SD_CARD(2, "SD 卡不可写"),//所有存储都不可写, 例如sd卡损坏了
        NO_AVAILABLE_STORAGE(3, "存储空间不足"),
        CAN_NOT_CREATE_FOLDER(4, "无法创建目录"),
        CAN_NOT_CREATE_FILE(5, "无法创建文件"),
        CAN_NOT_DELETE_FILE(6, "无法删除文件"),
        NO_NETWORK(7, "网络断开, 请检查网络"),//无网络
        NETWORK_NOT_MATCH(8, "网络不支持下载"),//网络限制下载
        EMPTY_CONTENT(9, "资源空"),//下载资源为空数据
        NO_RESOURCE_URL(10, "无法解析出资源地址"),
        ERROR_RESPONSE_CODE(11, "返回码不支持下载"),
        TOO_MANY_REDIRECTS(12, "重定向过多, 自动取消"),
        CAN_NOT_SEEK_FILE(13, null),
        // 已下载文件在数据库中存在, 但是依然丢失了
        FILE_MISS(14, "文件丢失"),
        FILE_LENGTH_NOT_MATCH(15, "文件长度不匹配"),
        VERIFY_FAILED(16, "文件校验失败"),
        UN_KNOWN_EXCEPTION(17, null),
        NOT_WANTED_NETWORK(18, null),
        DOWNLOAD_FILE_LENGTH_NOT_MATCH(19, "已下载文件长度不匹配"),
        TIMEOUT(20, "超时"),
        CONNECTION_RESET(21, "连接被重置"),
        CONNECTION_CLOSED(22, "连接被关闭"),
        PARSE_EXCEPTION(23, "解析失败");

        public final int id;
        /**
         * The message for an error; NO, CAN_NOT_SEEK_FILE, UN_KNOWN_EXCEPTION and
         * NOT_WANTED_NETWORK have none, so errorMsg can be null.
         */
        public final String errorMsg;

        Error(int id, String errorMsg) {
            this.id = id;
            this.errorMsg = errorMsg;
        }

        /**
         * Ids run from 0 to 23 with no gaps, so valueOfId(12) gives TOO_MANY_REDIRECTS and
         * valueOfId(24) falls back to NO.
         */
        public static Error valueOfId(int id) {
            for (Error error : values()) {
                if (error.id == id) {
                    return error;
                }
            }
            return Error.NO;
        }
    }

    public enum Step {
        NO(0),
        // 校验url
        CHECK_URL(1),
        // 创建目录
        CHECK_DIR(2),
        // 是否有可用的存储空间
        CHECK_SD_CARD(3),
        // 是否有可用的网络
        CHECK_NETWORK(4),
        // 获取资源信息, 长度, 连接, 并发问题
        PARSE_RESOURCE_INFO(5),
        // 获取文件名
        CREATE_FILE_PATH(6),
        // 检查本地是否有相同文件
        CHECK_EXIST_FILE(7),
        // 删除上次异常的文件
        DELETE_ERROR_FILE(8),
        // 创建文件
        CREATE_LOCAL_FILE(9),
        // 传输文件, 下载并写入
        TRANSFER_DATA(10),
        // 校验文件
        VERIFY_FILE(11);

        /**
         * Step ids follow the order listed, from NO at 0 through CHECK_URL at 1 to VERIFY_FILE at
         * 11.
         */
        public final int id;

        Step(int id) {
            this.id = id;
        }

        public static Step valueOfId(int id) {
            for (Step step : values()) {
                if (step.id == id) {
                    return step;
                }
            }
            return Step.NO;
        }
    }

    public enum Task {
        NO(0),
        // 创建连接
        CREATE_CONNECTION(1),
        // 打开连接
        OPEN_CONNECTION(2),
        // 获取返回码
        GET_RESPONSE_CODE(3),
        // 创建随机读取文件
        CREATE_RANDOM_ACCESS_FILE(4),
        // 获取连接输入流
        GET_IS_FROM_CONNECTION(5),
        // 跳过已经下载的部分
        SEEK_FILE(6),
        // 传输文件数据
        TRANSFER_DATA(7),
        // 创建文件输出流
        CREATE_FILE_OUTPUT_STREAM(8);

        /**
         * Task ids match the order listed, from NO at 0 to CREATE_FILE_OUTPUT_STREAM at 8.
         */
        public final int id;

        Task(int id) {
            this.id = id;
        }

        public static Task valueOfId(int id) {
            for (Task task : values()) {
                if (task.id == id) {
                    return task;
                }
            }
            return Task.NO;
        }
    }

    public enum FileFrom {
        NO(0), WEB(1), LOCAL(2);

        public final int id;

        FileFrom(int id) {
            this.id = id;
        }

        /**
         * valueOfId(2) gives LOCAL, and any id other than 1 or 2 gives NO.
         */
        public static FileFrom valueOfId(int id) {
            for (FileFrom fileFrom : values()) {
                if (fileFrom.id == id) {
                    return fileFrom;
                }
            }
            return FileFrom.NO;
        }
    }
}
