package com.solnorix.httptask.task;

/**
 * The outcome of a request task: a status and, when it succeeded, the content.
 */
public class TaskResult<T> {

    public enum Status {
        OK,
        INTERNAL_ERROR,
        IO_ERROR,
        DNS_ERROR,
        TIMEOUT_ERROR,
        JSON_ERROR,
        CRYPTO_ERROR,
        UNKNOWN_ERROR
    }

    public final Status status;
    public T content;

    public TaskResult(Status status) {
        this.status = status;
    }

    public TaskResult(Status status, T content) {
        this.status = status;
        this.content = content;
    }

    public Status getStatus() {
        return status;
    }

    public T getContent() {
        return content;
    }
}
