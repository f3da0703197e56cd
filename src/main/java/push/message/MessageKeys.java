/*
 * Defines three message field key strings and a default limit of 7.
 */
package push.message;

public class MessageKeys {

    public static final String KEY_SUBJECT_NAME = "subjectName";

    public static final String KEY_PUSH_MESSAGE_ID = "pushMessageId";

    public static final String KEY_TEXT = "text";

    public static final int DEFAULT_LIMIT = 7;
}
