package tree;

import java.util.List;

/**
 * Node of an expandable tree with id, label, state and children.
 */
public interface TreeItem {


    /**
     * 设置展开状态
     *
     * @param expanded 为true展开
     */
    void setExpanded(boolean expanded);


    /**
     * 当前节点的展开状态
     *
     * @return 为true展开
     */
    boolean isExpanded();


    /**
     * 得到当前节点的子节点
     */
    List<? extends TreeItem> getChildren();

    /**
     * Text for this node.
     */
    String getLabel();


    /**
     * returns the item id
     */
    int getItemId();
}
