/*
 * Shared base for parsers whose replies carry queue attributes, turning a queue element's children
 * into a QueueAttributes. It has no try/catch, so parse errors reach the caller.
 */
package mns;

import model.QueueAttributes;

import java.util.Date;

import org.w3c.dom.Element;

public abstract class QueueAttributeParser<T> extends XmlResultParser<T> {

    public QueueAttributes parseQueueAttributes(Element queueNode) {
        QueueAttributes attr = new QueueAttributes();

        // QueueName and QueueURL stay null when absent, while every numeric field defaults to 0
        // through the "0" fallback.
        attr.setQueueName(getChildText(queueNode, "QueueName", null));
        // An element that is present but empty yields "" rather than the default, and
        // Long.parseLong("") then throws NumberFormatException.
        attr.setDelaySeconds(Long.parseLong(getChildText(queueNode, "DelaySeconds", "0")));
        attr.setMaximumMessageSize(Long.parseLong(getChildText(queueNode, "MaximumMessageSize", "0")));
        attr.setMessageRetentionPeriod(Long.parseLong(getChildText(queueNode, "MessageRetentionPeriod", "0")));
        attr.setVisibilityTimeout(Long.parseLong(getChildText(queueNode, "VisibilityTimeout", "0")));
        // These times are in seconds and are scaled to milliseconds: CreateTime "1000" becomes
        // Date(1000000). A missing element gives the epoch itself.
        attr.setCreateTime(new Date(Long.parseLong(getChildText(queueNode, "CreateTime", "0")) * 1000));
        attr.setLastModifyTime(new Date(Long.parseLong(getChildText(queueNode, "LastModifyTime", "0")) * 1000));
        attr.setPollingWaitSeconds(Integer.parseInt(getChildText(queueNode, "PollingWaitSeconds", "0")));
        attr.setActiveMessages(Long.parseLong(getChildText(queueNode, "ActiveMessages", "0")));
        attr.setInactiveMessages(Long.parseLong(getChildText(queueNode, "InactiveMessages", "0")));
        attr.setDelayMessages(Long.parseLong(getChildText(queueNode, "DelayMessages", "0")));
        attr.setQueueUrl(getChildText(queueNode, "QueueURL", null));
        // Boolean.parseBoolean is true only for "true", ignoring case, so any other text,
        // including "1", gives false.
        attr.setLoggingEnabled(Boolean.parseBoolean(getChildText(queueNode, "LoggingEnabled", "false")));

        return attr;
    }

}
