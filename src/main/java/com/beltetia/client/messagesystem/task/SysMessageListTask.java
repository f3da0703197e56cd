/*
 * Requests one page of system messages from the messaging back end. The page number and size go
 * into the request map, and the answer is read back as a list of SysMessage.
 */
package com.beltetia.client.messagesystem.task;

import com.beltetia.client.messagesystem.mode.SysMessage;
import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.task.MapTaskRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads one page of the user's system messages, newest first with the pinned ones on top.
 */
public class SysMessageListTask extends BaseMessageTask<List<SysMessage>> {

    private final int pageNum;
    private final int pageSize;

    public SysMessageListTask(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public MapTaskRequest buildTask() {
        // pageNum and pageSize are sent as given; this task checks neither their ranges nor
        // whether pages start at 0 or 1.
        return new MapTaskRequest().put("pageNum", pageNum).put("pageSize", pageSize);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/message/list";
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the element type List<SysMessage>, which
        // List.class would lose through erasure, so the JSON array is read as SysMessage objects.
        return new TypeToken<List<SysMessage>>() {
        }.getType();
    }
}
