/*
 * Holds a text message with an "at" block of mobile numbers and an at-all flag, filled in through
 * the fluent MessageBuilder. @Keep stops the shrinker from renaming or removing these classes and
 * their public fields, so their names stay as written.
 */
package com.lorvonix.app_crm.dingtalk;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class DingtalkMessage {
    public At at = new At();
    public String msgtype = MSG_TYPE_TEXT;
    public TextMessage text;

    /**
     * Replaces any earlier text object rather than editing it.
     */
    public void setText(String content) {
        this.text = new TextMessage();
        text.setContent(content);
    }

    public static final String MSG_TYPE_TEXT = "text";

    @Keep
    public static class TextMessage {
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @Keep
    public static class At {
        public List<String> atMobiles = new ArrayList<>();
        public boolean isAtAll = false;
    }

    public static class MessageBuilder {
        public DingtalkMessage message;

        public MessageBuilder() {
            message = new DingtalkMessage();
            message.msgtype = MSG_TYPE_TEXT;
        }

        public MessageBuilder text(String content) {
            message.setText(content);

            return this;
        }

        /**
         * Arrays.asList gives a fixed-size list backed by the varargs array, so adding to
         * atMobiles afterwards throws UnsupportedOperationException; calling with no arguments
         * gives an empty list.
         */
        public MessageBuilder atMobiles(String... mobiles) {
            message.at.atMobiles = Arrays.asList(mobiles);

            return this;
        }

        public MessageBuilder atAll() {
            message.at.isAtAll = true;

            return this;
        }

        /**
         * Returns the builder's own instance, so later builder calls still change a message
         * already built.
         */
        public DingtalkMessage build() {
            return message;
        }
    }

}
