/*
 * Base for message-system HTTP tasks. It sets the host to HostConstants.LOGISTICS, marks every
 * task secured and silent, and leaves the request to each subclass's buildTask. It also holds a
 * status that starts at IDLL and changes only when a caller sets it.
 */
package com.beltetia.client.messagesystem.task;

import com.solnorix.httptask.task.BaseHttpTask;
import com.solnorix.httptask.task.MapTaskRequest;
import app.host.HostProvider;
import hostconfig.HostConstants;

public abstract class BaseMessageTask<T> extends BaseHttpTask<T> {
    private TaskStatus status = TaskStatus.IDLL;

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    @Override
    protected HostProvider.HostType getHostType() {
        return HostConstants.LOGISTICS;
    }

    public abstract MapTaskRequest buildTask();

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    public boolean isSilent() {
        return true;
    }

    public enum TaskStatus {
        IDLL, START, ONGOING, FAILTH, SUCESS
    }
}
