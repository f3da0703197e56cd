/*
 * Interface with three callbacks: reset, and two that each take a list of beans.
 */
package listeners;

import java.util.List;

public interface BeanListener<Bean> {
    void reset();

    void onRefreshed(List<? extends Bean> mBeans);

    void onAppended(List<? extends Bean> mBeans);
}
