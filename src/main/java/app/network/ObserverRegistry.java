/*
 * Stores observers in a container chosen at construction: a LinkedHashSet (insertion order, no
 * duplicates) for 1, otherwise a CopyOnWriteArrayList. unregister casts to LinkedHashSet, so it
 * expects the set form.
 */
package app.network;

import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

// 根据构造参数使用 LinkedHashSet 或 CopyOnWriteArrayList 保存观察者
public class ObserverRegistry {

    // i 为 1 时是 LinkedHashSet，否则是 CopyOnWriteArrayList
    public final Object observers;

    /** 注销观察者 */
    public synchronized void unregister(zyb.okhttp3.c0_2 observer) {
        ((LinkedHashSet) observers).remove(observer);
    }

    public ObserverRegistry(int i) {
        switch (i)  {
            case 1:
                observers = new LinkedHashSet();
                break;
            default:
                observers = new CopyOnWriteArrayList<>();
                break;
        }
    }
}
