/*
 * Wraps a Runnable with a time and a sequence number so it can sit in a Heap ordered by time, with
 * sequence breaking ties. The Heap tracks the node through setHeap and setIndex, and run just
 * delegates to the wrapped task.
 */
package testing.sched;

import kotlin.jvm.JvmField;

import heap.Heap;
import heap.HeapNode;

import internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimedTask implements Comparable<TimedTask>, Runnable, HeapNode {
    @Nullable
    public Heap<?> heap;
    @JvmField
    public final long time;
    public final Runnable task;
    public int index;
    public final long sequence;

    public TimedTask(@NotNull Runnable task, long sequence, long time) {
        this.task = task;
        this.sequence = sequence;
        this.time = time;
    }

    /**
     * Mask bit 2 zeroes sequence and bit 4 zeroes time; for example, mask 6 builds a task with
     * both set to 0.
     */
    public TimedTask(Runnable task, long sequence, long time, int $mask, DefaultConstructorMarker defaultConstructor) {
        this(task, ($mask & 2) != 0 ? 0 : sequence, ($mask & 4) != 0 ? 0 : time);
    }

    @Override
    public void setHeap(@Nullable Heap<?> heap) {
        this.heap = heap;
    }

    @Override
    @Nullable
    public Heap<?> getHeap() {
        return this.heap;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Orders by time, then by sequence when times are equal: time 5 seq 2 against time 5 seq 7
     * gives -1. Comparing with < rather than subtracting keeps extreme long values from
     * overflowing.
     */
    @Override
    public int compareTo( @NotNull TimedTask other) {
        long thisKey = this.time;
        long otherKey = other.time;
        if (thisKey != otherKey) {
            thisKey = this.time;
            otherKey = other.time;
        } else {
            thisKey = this.sequence;
            otherKey = other.sequence;
        }
        return thisKey < otherKey ? -1 : thisKey == otherKey ? 0 : 1;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public void run() {
        this.task.run();
    }

    @Override
    @NotNull
    public String toString() {
        return "TimedRunnable(time=" + this.time + ", run=" + this.task + ')';
    }
}
