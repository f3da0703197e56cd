/*
 * Holds InstallResult items in print order; the head is the item now printing or the next one to
 * print. Each enqueue or insert call wraps its requests in items that share one new InstallTask,
 * sized to the batch and carrying its listener, so the batch is tracked as a group. enqueue
 * appends at the tail, and insertNext places items right after the head without moving it.
 */
package printing;

import com.solnorix.utils.collections.CollectionsUtil;
import plugin.install.InstallRequest;
import plugin.install.InstallResult;
import plugin.install.InstallTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PrintQueue {
    private final LinkedList<InstallResult> items = new LinkedList<>();

    /**
     * 添加一个任务
     * @param request 任务数据
     * @param listener 任务监听器
     */
    public void enqueue(InstallRequest request, PrintListener listener) {
        List<InstallRequest> requests = new ArrayList<>();
        requests.add(request);
        enqueueAll(requests, listener);
    }

    /**
     * 添加一组同一批的任务
     * @param requests 任务数据
     * @param listener 任务监听器
     */
    public synchronized void enqueueAll(List<InstallRequest> requests, PrintListener listener) {
        if (CollectionsUtil.isEmpty(requests)) {
            return;
        }

        InstallTask parent = new InstallTask(requests.size(), listener);

        for (InstallRequest request : requests) {
            InstallResult subItem = new InstallResult();
            subItem.request = request;
            subItem.task = parent;

            items.add(subItem);
            parent.addResult(subItem);
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * 插入一个即将打印的任务
     */
    public void insertNext(InstallRequest request, PrintListener listener) {
        List<InstallRequest> requests = new ArrayList<>();
        requests.add(request);
        insertAllNext(requests, listener);
    }

    /**
     * 插入任务到随后待打印
     */
    public synchronized void insertAllNext(List<InstallRequest> requests, PrintListener listener) {
        if (CollectionsUtil.isEmpty(requests)) {
            return;
        }

        InstallTask parent = new InstallTask(requests.size(), listener);

        // Checked once, before the loop, so when the queue starts empty every new item goes to the
        // front.
        boolean isEmpty = items.isEmpty();
        for (InstallRequest request : requests) {
            InstallResult subItem = new InstallResult();
            subItem.request = request;
            subItem.task = parent;

            // Each item goes to the same position, so a batch ends up reversed. For example,
            // inserting a and b behind head h gives h, b, a, and inserting them into an empty
            // queue gives b, a.
            if (isEmpty) {
                items.addFirst(subItem);
            } else {
                items.add(1, subItem);
            }

            parent.addResult(subItem);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public InstallResult peek() {
        return items.peek();
    }

    public synchronized void removeHead() {
        // LinkedList.removeFirst throws NoSuchElementException when the queue is empty.
        items.removeFirst();
    }

    public int size() {
        return items.size();
    }
}
