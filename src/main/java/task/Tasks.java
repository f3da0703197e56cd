/*
 * Builds aggregate tasks from groups. firstOf resolves with the first candidate that succeeds, and
 * allOf resolves with a list of every task's value. Both return a BasicTask at once and fill it
 * later from callbacks.
 */
package task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Tasks {
	static public <T, F> Task<T> firstOf(Iterable<F> factories, AsyncMapper<T, F> f) {
		BasicTask<T> tri = new BasicTask<T>();
		Iterator<F> i = factories.iterator();
		tryNext(i, f, tri, null);
		return tri;
	}

	static public <T, F> Task<T> firstOf(F[] factories, AsyncMapper<T, F> f) {
		List<F> list = Arrays.asList(factories);
		return firstOf(list, f);
	}

	// Tries each item in turn until one produces a successful task.
	public static <T, F> void tryNext(final Iterator<F> i, final AsyncMapper<T, F> f, final BasicTask<T> tri, Exception e1) {
		while (i.hasNext()) {
			F factory = null;
			try {
				factory = i.next();
				Task<T> task = f.apply(factory);
				// Getting a task ends this loop: its success fills tri, and its error resumes the
				// same iterator. For example, with items a and b, a failing task from a leads to b
				// being tried.
				task.onSuccess(tri::setResult).whenError(new ErrorConsumer() {
					@Override
					public void accept(Exception e) throws Exception {
						tryNext(i, f, tri, e);
					}
				});
				return;
			} catch (Exception e) {
				e1 = e;
				continue;
			}
		}
		// With no items at all, e1 is still null, so a fixed empty-list error is reported.
		if (e1 == null) {
			e1 = new Exception("empty list");
		}
		tri.setError(e1);
	}

	// Waits for the tasks one after another and collects their results in order.
	public static <T> Task<List<T>> allOf(List<Task<T>> tasks) {
		List<T> ret = new ArrayList<T>();
		final BasicTask<List<T>> ret2 = new BasicTask<>();

		if (tasks.isEmpty()) {
			ret2.setResult(ret);
			return ret2;
		}

		final List<Task<T>> listCopy = tasks;

		Callback2<T> chainer = new Callback2<T>() {
			int index = 0;
			@Override
			public void onResult(Exception e, T result) {
				if (e != null) {
					ret2.setError(e);
					return;
				}
				ret.add(result);
				index++;
				if (index < listCopy.size()) {
					// Each task is subscribed only after the previous one reports, so with three
					// tasks the result is set when index reaches 3.
					listCopy.get(index).addCallback(this);
				} else {
					ret2.setResult(ret);
				}
			}
		};

		listCopy.get(0).addCallback(chainer);
		return ret2;
	}

	public static <T> Task<List<T>> allOf(Task<T>... tasks) {
		return allOf(Arrays.asList(tasks));
	}
}
