/*
 * Keeps one process-wide tree of ReferData records, with one node per random chain key, so the
 * refer history behind a key can be rebuilt. addRefer2Chain hangs a new node under the node of an
 * older key and counts a reference on it and every ancestor. getReferChain walks parent links back
 * to the root. releaseChain removes one count from the node and its ancestors, and deletes any
 * node whose count reaches zero. Each key must be released once per add for its nodes to leave
 * nodeMap.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.app.Activity;

import com.lorvonix.lib.commonbusiness.ymmbase.stat.auto.name.NameHelper;

import app.ui.Tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ReferManager {
    public static final ReferManager INSTANCE = new ReferManager();

    public final ReferNode ROOT = new ReferNode(null, null);

    public HashMap<String, ReferNode> nodeMap = new HashMap<>();

    public static ReferManager getInstance() {
        return INSTANCE;
    }

    public ReferData createRefer(Activity activity) {
        return new ReferData("invoke", NameHelper.getPageName(activity));
    }

    public String addRefer2Chain(String oldChain, ReferData refer) {
        // A null or unknown oldChain puts the new node directly under ROOT.
        Tree.TreeNode<ReferNode> parent = oldChain == null ? ROOT : nodeMap.get(oldChain);
        if (parent == null) {
            parent = ROOT;
        }
        String chain = createRandomKey();
        ReferNode referNode = new ReferNode(chain, refer);
        nodeMap.put(chain, referNode);
        parent.addChild(referNode);

        // 有新子节点引用，则该节点及其父节点回朔引用+1
        Tree.TreeNode<ReferNode> node = referNode;
        // For example, adding A under ROOT gives A.ref 1; adding B under A's key gives B.ref 1 and
        // A.ref 2.
        while (node != ROOT) {
            ((ReferNode) node).ref += 1;
            node = node.getParent();
        }

        // The refer stores its parent's key exactly as passed, even when that key was unknown and
        // the node went under ROOT.
        refer.setChain(oldChain);
        return chain;
    }

    private String createRandomKey() {
        return UUID.randomUUID().toString();
    }

    public List<ReferData> getReferChain(String referChain) {
        ReferNode node = referChain == null ? null : nodeMap.get(referChain);
        List<ReferData> referList = new LinkedList<>();
        // The walk collects records from the given node up to, but not including, ROOT; a null or
        // unknown key yields an empty list.
        while (node != null && node != ROOT) {
            referList.add(node.data);
            node = node.getParent();
        }
        List<ReferData> result = new ArrayList(referList);
        // Reversed so the result runs from the oldest ancestor to the given node.
        Collections.reverse(result);
        return result;
    }

    public void releaseChain(String referChain) {
        Tree.TreeNode<ReferNode> node = referChain == null ? ROOT : nodeMap.get(referChain);
        // A null key maps to ROOT and an unknown key to null, so in both cases nothing is
        // released.
        while (node != null && node != ROOT) {
            ((ReferNode) node).ref--; // 减去当前节点引用
            Tree.TreeNode<ReferNode> parent = node.getParent();
            // 无当前节点的子类引用，从父节点和映射表中删除该节点
            if (((ReferNode) node).ref == 0) {
                parent.removeChild((ReferNode) node);
                nodeMap.remove(((ReferNode) node).chain);
            }
            node = parent;
        }

    }

    public static class ReferNode extends Tree.TreeNode<ReferNode> {
        public ReferData data;
        /**
         * Counts this node's own add plus one for each descendant added beneath it and not yet
         * released.
         */
        public int ref = 0; // 自身及子节点的引用计数
        public String chain;

        public ReferNode(String chain, ReferData data) {
            this.chain = chain;
            this.data = data;
        }
    }
}
