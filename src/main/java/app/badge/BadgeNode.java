/*
 * Holds one badge group: a root BadgeItem, a flat name-to-item map of items added through this
 * class, and a type that decides how resets behave. Items are linked into a tree through addChild
 * on their parent, while nodeMap lets lookup and listener calls reach any item by name directly.
 * The adding methods register an item in the map before linking it, so an item added with a null
 * parent can be found but is not in the tree. Names are map keys, so a later item with the same
 * name replaces the earlier one in the map.
 */
package app.badge;

import badge.BadgeItem;

import com.solnorix.badge.BadgeType;

import java.util.HashMap;
import java.util.List;

public class BadgeNode {
    public BadgeItem node;
    public HashMap<String, BadgeItem> nodeMap;
    public BadgeType badgeType;

    /**
     * When node is null, no field is set and nodeMap stays null. Otherwise a null type falls back
     * to SINGLE, and the root is registered under its own name.
     */
    public BadgeNode(BadgeItem node, BadgeType badgeType) {
        if (node != null) {
            this.node = node;
            this.badgeType = badgeType == null ? BadgeType.SINGLE : badgeType;
            this.nodeMap = new HashMap<>();
            nodeMap.put(node.getName(), node);
        }
    }

    /**
     * @param nodeName 节点名字
     * @param l        监听者
     */
    public void attachListener(String nodeName, BadgeItem.ValueListener l) {
        BadgeItem badgeInfo = nodeMap.get(nodeName);
        if (badgeInfo != null) {
            badgeInfo.addListener(l);
        }
    }

    /**
     * @param nodeName 节点名字
     * @param l        监听者
     */
    public void attachListeners(String[] nodeName, BadgeItem.ValueListener[] l) {
        // Pairs names with listeners by index and stops at the shorter array, with a null array
        // counting as length zero. For example, three names and two listeners attach only the
        // first two pairs.
        int num = Math.min(nodeName == null ? 0 : nodeName.length, l == null ? 0 : l.length);
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                attachListener(nodeName[i], l[i]);
            }
        }
    }


    public void addToRoot(BadgeItem node) {
        if (this.node != null) {
            addNode(this.node, node);
        }
    }

    public void addNode(BadgeItem parent, BadgeItem node) {
        if (node != null) {
            nodeMap.put(node.getName(), node);
            if (parent != null) {
                parent.addChild(node);
            }
        }
    }


    public void addNodes(BadgeItem parent, List<BadgeItem> nodes) {
        if (nodes != null && !nodes.isEmpty()) {
            for (BadgeItem node : nodes) {
                addNode(parent, node);
            }
        }
    }

    public void addNodesToRoot(List<BadgeItem> nodes) {
        if (this.node != null) {
            addNodes(this.node, nodes);
        }
    }

    /**
     * Builds a chain in which each node becomes the child of the previous one. For [a, b, c] under
     * root: a goes under root, b under a, and c under b. A null entry is skipped by addNode but
     * still becomes the parent, so the nodes after it are mapped but not linked.
     */
    public void addChain(BadgeItem parent, List<BadgeItem> nodes) {
        if (parent != null && nodes != null && !nodes.isEmpty()) {
            for (BadgeItem node : nodes) {
                addNode(parent, node);
                parent = node;
            }
        }
    }

    /**
     * Passes the root straight through; with a null root, addChain's parent check makes this do
     * nothing.
     */
    public void addChainToRoot(List<BadgeItem> nodes) {
        addChain(node, nodes);
    }

    public BadgeItem getNode(String nodeName) {
        return nodeMap.get(nodeName);
    }

    /**
     * 清空这个节点的值
     *
     * @param nodeName 节点名字
     */
    public void removeNode(String nodeName) {
        BadgeItem node = getNode(nodeName);
        if (node != null) {
            // LINEAR groups reset only leaf items, so a parent with children keeps its value,
            // while other types always reset the item. Either way, the item stays in nodeMap and
            // in its parent's children.
            if (badgeType == BadgeType.LINEAR) {
                //无子节点时才清空这个节点的值
                if (node.getChildren().size() <= 0) {
                    node.resetValue();
                }
            } else {
                node.resetValue();
            }
        }
    }

    /**
     * @param nodeName 节点名字
     * @param l        监听者
     */
    public void attachDismissListener(String nodeName, BadgeItem.ValueListener l) {
        BadgeItem badgeInfo = nodeMap.get(nodeName);
        if (badgeInfo != null) {
            badgeInfo.removeListener(l);
        }
    }

    /**
     * @param nodeName 节点名字
     * @param l        监听者
     */
    public void attachDismissListeners(String[] nodeName, BadgeItem.ValueListener[] l) {
        // Uses the same index pairing and shorter-array limit as attachListeners, but each pair
        // ends in removeListener.
        int num = Math.min(nodeName == null ? 0 : nodeName.length, l == null ? 0 : l.length);
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                attachDismissListener(nodeName[i], l[i]);
            }
        }
    }

}
