/*
 * Holds constants for a download-record provider: its authority and content URI, column name
 * strings, and int-coded enums. Each enum carries an explicit id. Its valueOfId does a linear scan
 * over values() and maps any unknown id to NO, so lookups never return null or throw.
 */
package com.solnorix.downloader1;

import android.net.Uri;

import com.solnorix.utils.AppContext;

@Deprecated
public class Downloads {

    public static final class ProviderInfo {
        /**
         * Computed when ProviderInfo is first loaded, so AppContext must already hold a context at
         * that point; the package "com.example.app" gives "com.example.app.downloader".
         */
        public static final String AUTHORITY = AppContext.getContext().getPackageName() + ".downloader";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/record");
    }

    /**
     * Column keys; renaming one breaks any record or ContentValues written under the old name.
     */
    public static final class Columns {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String ICON_RES_NAME = "icon_res_name";

        public static final String URL = "url";
        public static final String REAL_URL = "real_url";
        public static final String MD5 = "md5";
        public static final String DIR = "dir";
        public static final String FILE_PATH = "file_path";
        public static final String REDIRECT_COUNT = "redirect_count";

        public static final String LENGTH = "length";
        public static final String PROGRESS = "progress";

        public static final String CONTROL = "control";
        public static final String STEP = "step";
        public static final String STATE = "state";
        public static final String TASK = "task";

        public static final String MIME_TYPE = "mime_type";

        public static final String ERROR = "error";
        public static final String ERROR_MSG = "error_msg";
        public static final String THROWABLE = "throwable";
        public static final String RETRY_COUNT = "retry_count";

        public static final String CREATE_COUNT = "create_count";
        public static final String EXCEPTION_COUNT = "exception_count";
        public static final String PAUSE_COUNT = "pause_count";
        public static final String STOP_COUNT = "stop_count";
        public static final String FAIL_COUNT = "fail_count";
        public static final String SUCCESS_COUNT = "success_count";
        public static final String REPORTED = "reported";

        public static final String WANTED_CONDITION = "wanted_condition";
        public static final String AUTO_CONDITION = "auto_condition";
        public static final String FORCE_START = "force_start";

        public static final String RUNNING = "running";
        public static final String CURRENT_NETWORK_TYPE = "current_network_type";

        public static final String SHOW_PROGRESS = "show_progress";

        public static final String COST_TIME = "cost_time";
        public static final String NETWORK_START = "network_start";
        public static final String FILE_FROM = "file_from";

    }

    public enum FileFrom {
        /**
         * NO is also the fallback that valueOfId returns for ids it does not know.
         */
        NO(0),
        WEB(1),
        LOCAL(2);

        /**
         * A numeric code set explicitly, separate from the declaration order that ordinal()
         * reflects.
         */
        public final int id;

        FileFrom(int id) {
            this.id = id;
        }

        /**
         * For example, valueOfId(5) finds no match and returns NO.
         */
        public static FileFrom valueOfId(int id) {
            for (FileFrom from : values()) {
                if (from.id == id) {
                    return from;
                }
            }
            return NO;
        }
    }

    /**
     * NO, CAN_NOT_SEEK_FILE, EXCEPTION and NOT_WANTED_NETWORK have a null errorMsg, so any reader
     * of errorMsg must handle null.
     */
    public static enum Error {
        NO(0, null),
        INVALID_URL(1, "资源地址不合法"),
        NO_SD_CARD(2, "SD 卡不可写"),
        NO_AVAILABLE_STORAGE(3, "存储空间不足"),
        CAN_NOT_CREATE_FOLDER(4, "无法创建目录"),
        CAN_NOT_CREATE_FILE(5, "无法创建文件"),
        CAN_NOT_DELETE_FILE(6, "无法删除文件"),
        NO_NETWORK(7, "网络断开, 请检查网络"),
        NETWORK_NOT_MATCH(8, "网络不支持下载"),
        EMPTY_CONTENT(9, "资源空"),
        NO_RESOURCE_URL(10, "无法解析出资源地址"),
        ERROR_RESPONSE_CODE(11, "返回码不支持下载"),
        TOO_MANY_REDIRECTS(12, "重定向过多, 自动取消"),
        CAN_NOT_SEEK_FILE(13, null),
        FILE_MISS(14, "文件丢失"),
        FILE_LENGTH_NOT_MATCH(15, "文件长度不匹配"),
        VERIFY_FAILED(16, "文件校验失败"),
        EXCEPTION(17, null),
        NOT_WANTED_NETWORK(18, null);

        /**
         * id is the numeric code and errorMsg is a readable message for the error, which may be
         * null.
         */
        public final int id;
        public final String errorMsg;

        Error(int id, String errorMsg) {
            this.id = id;
            this.errorMsg = errorMsg;
        }

        /**
         * An unknown id such as 99 returns NO, which cannot be told apart from a real no-error
         * value.
         */
        public static Error valueOfId(int id) {
            for (Error error : values()) {
                if (error.id == id) {
                    return error;
                }
            }
            return NO;
        }
    }

    /**
     * Ids run from 1 to 8 with no gaps, plus NO at 0.
     */
    public static enum Task {
        NO(0),
        CREATE_CONNECTION(1),
        OPEN_CONNECTION(2),
        GET_RESPONSE_CODE(3),
        CREATE_RANDOM_ACCESS_FILE(4),
        GET_IS_FROM_CONNECTION(5),
        SEEK_FILE(6),
        TRANSFER_DATA(7),
        CREATE_FILE_OUTPUT_STREAM(8);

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
            return NO;
        }
    }

    /**
     * Ids run from 0 to 11 in declaration order.
     */
    public static enum Step {
        NO(0),
        CHECK_URL(1),
        CHECK_DIR(2),
        CHECK_SD_CARD(3),
        CHECK_NETWORK(4),
        PARSE_RESOURCE_INFO(5),
        CREATE_FILE_PATH(6),
        CHECK_EXIST_FILE(7),
        DELETE_ERROR_FILE(8),
        CREATE_LOCAL_FILE(9),
        DOWNLOAD(10),
        VERIFY_FILE(11);

        public final int id;

        Step(int id) {
            this.id = id;
        }

        /**
         * An id past the last step, such as 12, returns NO.
         */
        public static Step valueOfId(int id) {
            for (Step step : values()) {
                if (step.id == id) {
                    return step;
                }
            }
            return NO;
        }
    }

    /**
     * Id 4 is skipped, so valueOfId(4) returns NO.
     */
    public static enum State {
        NO(0),
        CREATE(1),
        PENDING(2),
        RUNNING(3),
        WAIT_FOR_RETRY(5),
        EXCEPTION(6),
        FAILED(7),
        SUCCESS(8);

        public final int id;

        State(int id) {
            this.id = id;
        }

        /**
         * State ids 0 to 3 and 5 to 8 map back to their constants; any other id maps to NO.
         */
        public static State valueOfId(int id) {
            for (State state : values()) {
                if (state.id == id) {
                    return state;
                }
            }
            return NO;
        }
    }

    /**
     * Ids 0 to 4 follow declaration order, so here id equals ordinal(), but lookups still go
     * through id.
     */
    public static enum Control {
        NO(0),
        RUN(1),
        PAUSE(2),
        STOP(3),
        DELETE(4);

        public final int id;

        Control(int id) {
            this.id = id;
        }

        public static Control valueOfId(int id) {
            for (Control control : values()) {
                if (control.id == id) {
                    return control;
                }
            }
            return NO;
        }
    }
}
