/*
 * Mutable holder for the callbacks registered under one push key: a command used by getCommand, a
 * page starter used on click or cancel, and a notifier; all three start null.
 */
package app.push.processor;

import push.PushHandler;
import app.push7.PushListener;
import app.push6.PageStarter;

public class ProcessorEntry {
    public PushListener notifier;

    public PageStarter getHandler() {
        return handler;
    }

    public PushHandler getCommand() {
        return command;
    }

    public PushListener getNotifier() {
        return notifier;
    }

    public PushHandler command = null;

    public PageStarter handler = null;


    public void setHandler(PageStarter handler) {
        this.handler = handler;
    }

    public void setCommand(PushHandler command) {
        this.command = command;
    }

    public void setNotifier(PushListener notifier) {
        this.notifier = notifier;
    }
}
