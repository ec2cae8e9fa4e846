/*
 * Keeps a static default host list and returns a randomly ordered copy of any given list. A
 * non-empty dedicated host already present in the list is moved to the front, and only the rest
 * are shuffled. CronetEngineHolder uses this to order DoH server addresses.
 */
package app.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class HostShuffler {

    /**
     * HTTPDNS 服务节点列表
     */
    public static final ArrayList hosts = new ArrayList<>();

    /**
     * 打乱 HTTPDNS 服务节点列表的顺序
     *
     * @param serverIpList 服务节点列表
     * @return 打乱后的列表
     */
    public static LinkedList shuffleHosts(List serverIpList) {
        // 1. 创建一个新的链表，复制原来的列表，避免修改原数据
        LinkedList list = new LinkedList(serverIpList);
        // 2. 需要优先尝试的节点（当前为空）
        String dedicatedNodeHost = "";
        // 3. 如果有优先节点，且它本来就在列表里，处理优先
        if (!TextUtils.isEmpty(dedicatedNodeHost) && list.contains(dedicatedNodeHost)) {
            list.remove(dedicatedNodeHost);
            Collections.shuffle(list);  // 剩下的节点随机排一下
            list.addFirst(dedicatedNodeHost);  // 优先节点放最前面
        } else {
            // Collections.shuffle uses a default random source, so repeated calls usually give
            // different orders; empty and single-item lists come back as they were.
            Collections.shuffle(list);  // 没有优先节点，就全部乱序
        }

        // 5. 返回打乱后的列表
        return list;
    }
}
