/*
 * Implements an ordered multi-way tree whose node type names itself as its own type parameter, so
 * parent and child references come back as the concrete subclass. Each TreeNode keeps a parent
 * pointer and a linked list of children. addChild and removeChild update both sides together, and
 * size, depth, height and path are derived recursively from those links. The iterators walk
 * without a stack, following child, sibling and parent links, and they stop at the node they
 * started from. Tree itself only holds a root and forwards to the static iterator factories.
 */
package app.ui;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Tree 树结构、继承后泛型传当前类名。
 */
public class Tree<T extends Tree.TreeNode<T>> {

    @NonNull
    public final T root;

    public Tree(@NonNull T root) {
        this.root = root;
    }

    /**
     * 从第一个叶子节点开始遍历。
     *
     * @param <E>  Tree类<b>类型参数</b>（自身类型）
     * @param root 树的根节点
     * @return 遍历节点的迭代器
     */
    public static <E extends TreeNode<E>> Iterator<E> postOrderIterator(TreeNode<E> root) {
        // The parameter is typed as TreeNode, so self() recovers the concrete node type before the
        // iterator is built.
        return new PostOrderIterator<>(root.self());
    }

    /**
     * 从根节点开始，优先遍历子节点（子节点从左到右的顺序），再遍历兄弟节点。
     *
     * @param <E>  Tree类<b>类型参数</b>（自身类型）
     * @param root 树的根节点
     * @return 前序遍历节点的迭代器
     */
    public static <E extends TreeNode<E>> Iterator<E> preOrderIterator(TreeNode<E> root) {
        return new PreOrderIterator<>(root.self());
    }

    @NonNull
    public T getRoot() {
        return root;
    }

    /**
     * 从第一个叶子节点开始遍历。
     *
     * @return 遍历节点的迭代器
     */
    public Iterator<T> postOrderIterator() {
        return postOrderIterator(root);
    }

    /**
     * 从根节点开始，优先遍历子节点（子节点从左到右的顺序），再遍历兄弟节点。
     *
     * @return 前序遍历节点的迭代器
     */
    public Iterator<T> preOrderIterator() {
        return preOrderIterator(root);
    }

    /**
     * 多重树
     */
    public static class TreeNode<E extends Tree.TreeNode<E>> {

        /**
         * getChildren returns this same list, so adding or removing through it skips the parent
         * bookkeeping that addChild and removeChild do.
         */
        public List<E> children = new LinkedList<>();
        public E parent = null;

        public TreeNode() {

        }

        /**
         * 将子节点添加到子节点列表的末尾。
         */
        public void addChild(E child) {
            addChild(getChildCount(), child);
        }

        /**
         * 这个方法指定了父亲节点
         * 将子节点添加到当前节点子节点列表的指定位置。
         *
         * @param index  子节点在子节点列表中的位置
         * @param child child节点
         */
        public void addChild(int index, E child) {
            // If the child already belongs to this node nothing changes, not even its position;
            // otherwise it is detached from its old parent first. Example: with c under a,
            // b.addChild(0, c) removes c from a and puts it first in b's list with parent b.
            E oldParent = child.getParent();
            if (oldParent != this) {
                if (oldParent != null) {
                    oldParent.removeChild(child);
                }
                child.parent = self();
                children.add(index, child);
            }
        }

        /**
         * 当前节点的个数+他的子节点的个数
         *
         * @return 节点的数量
         */
        public int degree() {
            // Counts the node itself plus every descendant: a leaf gives 1, and a node with two
            // leaf children gives 3.
            int degree = 1;
            for (E e : children) {
                degree += e.degree();
            }
            return degree;
        }

        /**
         * 树的深度
         * 因为父亲是指针，会一直递归进行加一操作从而得到结果。
         *
         * @return 树的深度
         */
        public int depth() {
            // The root is 0 and its children are 1; each call walks one parent link, so the cost
            // grows with depth.
            return parent == null ? 0 : parent.depth() + 1;
        }

        public E getChildAt(int index) {
            return children.get(index);
        }

        public int getChildCount() {
            return children.size();
        }

        public List<E> getChildren() {
            return children;
        }

        public E getParent() {
            return parent;
        }

        /**
         * 获取从root节点至当前节点的路径
         *
         * @return 路径集合
         */
        @NonNull
        public List<E> getPath() {
            // Prepending while climbing leaves the root first and this node last.
            List<E> nodes = new LinkedList<>();
            E node = self();
            while (node != null) {
                nodes.add(0, node);
                node = node.getParent();
            }
            return nodes;
        }

        public E getPostSibling() {
            if (isRoot()) {
                return null;
            }
            // indexOf searches the parent's list by equals, so the lookup is linear in the sibling
            // count.
            int myIndex = parent.children.indexOf(self());
            // The last child, like the root, has no following sibling and yields null.
            if (myIndex == parent.children.size() - 1) {
                return null;
            } else {
                return parent.children.get(myIndex + 1);
            }
        }

        public E getPreSibling() {
            if (isRoot()) {
                return null;
            }
            int myIndex = parent.children.indexOf(self());
            if (myIndex == 0) {
                return null;
            } else {
                return parent.children.get(myIndex - 1);
            }
        }

        /**
         * 树的高度，叶子节点为 0。
         *
         * @return 高度
         */
        public int height() {
            // Starting at -1 makes a leaf return 0, and a node whose deepest child has height 2
            // return 3.
            int count = -1;
            for (E e : children) {
                int ec = e.height();
                if (ec > count) {
                    count = ec;
                }
            }
            return count + 1;
        }

        /**
         * @return 当前为树结构的叶子节点
         */
        public final boolean isLeaf() {
            return children.size() == 0;
        }

        /**
         * @return 是否为根节点。父节点为null
         */
        public final boolean isRoot() {
            return parent == null;
        }

        /**
         * 移除子节点，仅当其父节点为当前节点时生效。
         *
         * @param child 子节点
         */
        public void removeChild(E child) {
            // This is an identity comparison against this; addChild stores self(), which is this
            // same object, so the check matches children it added.
            if (child.getParent() == this) {
                child.parent = null;
                children.remove(child);
            }
        }

        /**
         * This is an unchecked cast, valid only when the subclass declares itself as E; otherwise
         * the ClassCastException surfaces where the result is used.
         */
        public E self() {
            return (E) this;
        }

    }

    /**
     * 从第一个叶子节点开始的遍历迭代器
     */
    public static class PostOrderIterator<E extends TreeNode<E>> implements Iterator<E> {

        public E next, current, root;

        public PostOrderIterator(@NonNull E root) {
            this.root = root;
            next = firstLeaf(root);
        }

        public boolean hasNext() {
            // next becomes null once the start node itself has been returned.
            return next != null;
        }

        public E next() {
            current = next;
            if (current == root) {
                // The start node comes last, after all of its descendants.
                next = null;
            } else {
                // A following sibling is entered down to its first leaf; without one, the parent
                // is next, since all of its children have now been returned.
                E np = current.getPostSibling();
                if (np == null) {
                    next = current.getParent();
                } else {
                    next = firstLeaf(np);
                }
            }
            return current;
        }

        /** The leaf reached from node by always taking the first child; node itself if a leaf. */
        private static <E extends TreeNode<E>> E firstLeaf(E node) {
            while (!node.isLeaf()) {
                node = node.getChildren().get(0);
            }
            return node;
        }

        public void remove() {
            if (current == null) {
                // Matches the Iterator contract: one remove per next call.
                throw new IllegalStateException("next() must be called before to call remove()");
            }
            current.getParent().removeChild(current);
            current = null;
        }
    }

    /**
     * 前序遍历迭代器。
     */
    public static class PreOrderIterator<E extends TreeNode<E>> implements Iterator<E> {

        public E next, current, root;

        public PreOrderIterator(@NonNull E root) {
            this.root = root;
            // The start node is returned first; it need not be the tree's real root.
            next = root;
        }

        public boolean hasNext() {
            return next != null;
        }

        public E next() {
            current = next;
            // Example: R with children A (which has child A1) and B yields R, A, A1; from A1 it
            // climbs to A, finds sibling B, and after B it reaches R and ends.
            if (current.isLeaf()) {
                next = afterSubtree(current);
            } else {
                next = current.children.get(0);
            }
            return current;
        }

        /** The node that follows node's subtree, or null when none does below root. */
        private E afterSubtree(TreeNode node) {
            TreeNode p = node;
            TreeNode np = null;
            // The bound on p keeps siblings of the start node out of the walk.
            while (np == null && p != root) {
                np = p.getPostSibling();
                p = p.getParent();
            }
            return (E) np;
        }

        public void remove() {
            if (current == null) {
                throw new IllegalStateException("next() must be called before to call remove()");
            }
            // next points into the removed subtree when current has children, so the walk goes on
            // after that subtree instead.
            if (!current.isLeaf()) {
                next = afterSubtree(current);
            }
            current.getParent().removeChild(current);
            // Clearing current makes a second remove without a next call throw.
            current = null;
        }
    }
}
