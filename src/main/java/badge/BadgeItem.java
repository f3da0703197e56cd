/*
 * Keeps badge values in a tree in which a change to a child moves up to its parent. setValue
 * stores the new value, persists it through the subclass's saveValue, calls every listener, and
 * then has the parent recompute its own value from all of its children through the storage
 * function. Because the parent also uses setValue, the change climbs to the root. getValue loads
 * lazily from persistence through loadValue whenever the held value is null. Subclasses supply the
 * persistence and build their key with getStorageKey.
 */
package badge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.function.SumFunction;
import app.function.ValueFunction;

/**
 * Badge Item
 * <p>
 * 使用方法:
 * <pre>
 * BadgeItem item = new IntBadge(0, "parent");
 * //定义一个普通小红点item
 * BooleanBadge booleanBadge = new BooleanBadge(false, "child");
 * item.addChild(booleanBadge);//添加subItem
 * item.addListener(new MyValueChangedListener());//添加监听
 * class MyValueChangedListener implements BadgeItem.ValueListener {
 *     public void onValueChanged(BadgeItem item){
 *       item.getValue();//更新badge显示
 *     }
 * }
 * booleanBadge.setValue(true);//值变化，可自动通知上级
 * </pre>
 */
public abstract class BadgeItem {
    public static final String PREFS_NAME = "prefs_badge_info";
    /**
     * The key joins the class's simple name and the badge name, for example an IntBadge named
     * "parent" gets the key "IntBadge_parent".
     */
    public static final String KEY_FORMAT = "%s_%s";

    public interface ValueListener {
        void onValueChanged(BadgeItem item);
    }

    public Object value;
    public BadgeItem parent;
    public ValueFunction storage;
    public List<BadgeItem> children;
    /**
     * Used as a set of listeners: the values are always null, adding the same listener twice keeps
     * one entry, and HashMap leaves the call order unspecified.
     */
    public HashMap<ValueListener, Integer> listeners;
    public String name;

    public BadgeItem(Object value, String name) {
        this.value = value;
        this.children = new ArrayList<>();
        this.name = name;
        this.storage = new SumFunction();
        this.listeners = new HashMap<>();
    }

    public BadgeItem getParent() {
        return parent;
    }

    public void setParent(BadgeItem parent) {
        this.parent = parent;
    }

    public void addChild(BadgeItem child) {
        if (child == null) {
            return;
        }
        children.add(child);
        child.setParent(this);
    }

    public void addChildren(List<BadgeItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (BadgeItem item : items) {
            addChild(item);
        }
    }

    private void removeChild(BadgeItem child) {
        children.remove(child);
    }

    public List<BadgeItem> getChildren() {
        return children;
    }

    public void setStorage(ValueFunction storage) {
        this.storage = storage;
    }

    public void addListener(ValueListener listener) {
        if (listener != null) {
            listeners.put(listener, null);
        }
    }

    public void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    public String getName() {
        return name;
    }

    /**
     * A null value, whether from the start or after setValue(null), makes the next call read from
     * persistence again.
     */
    public Object getValue() {
        if (value == null) {
            value = loadValue();
        }
        return value;
    }

    /**
     * 子Item value变化，将结果推送出来
     * @param child BadgeItem
     */
    public void pullFromChild(BadgeItem child) {
        // With no storage function the parent just copies the changed child's value; otherwise it
        // recomputes from the whole children list, not only from the child that changed.
        setValue(storage == null ? child.getValue() : storage.apply(children));
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object newValue) {
        //值没变
        if (value == null && newValue == null) {
            return;
        }
        //值等价
        if (value != null && value.equals(newValue)) {
            if (!listeners.isEmpty()) {
                Iterator iter = listeners.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<ValueListener, Integer> pair = (Map.Entry<ValueListener, Integer>) iter.next();
                    ValueListener listener = pair.getKey();
                    if (listener == null) {
                        continue;
                    }
                    listener.onValueChanged(this);
                }
            }
            if (parent != null) {
                parent.pullFromChild(this);
            }
            return;
        }
        this.value = newValue;
        // The value is saved before the listeners run, so a listener that reloads it sees the new
        // value.
        saveValue();//优先保存本层数据，其次分发监听，随后更新上层数据
        if (!listeners.isEmpty()) {
            Iterator iter = listeners.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<ValueListener, Integer> pair = (Map.Entry<ValueListener, Integer>) iter.next();
                ValueListener listener = pair.getKey();
                if (listener == null) {
                    continue;
                }
                listener.onValueChanged(this);
            }
        }
        if (parent != null) {
            parent.pullFromChild(this);
        }
    }

    /**
     * 值清零：数字置0，布尔值置false，其余置null
     */
    public void resetValue() {
        // When the value was never loaded and is still null, the last branch runs, and
        // setValue(null) returns at once without loading.
        if (value instanceof Number) {
            setValue(0);
        } else if (value instanceof Boolean) {
            setValue(false);
        } else {
            // The value becomes null, and the subclasses shown store nothing for it. The next
            // getValue then reads the last stored value back.
            setValue(null);
        }
    }

    public String getStorageKey() {
        return String.format(KEY_FORMAT, getClass().getSimpleName(), getName());
    }

    public abstract Object loadValue();

    public abstract void saveValue();
}
