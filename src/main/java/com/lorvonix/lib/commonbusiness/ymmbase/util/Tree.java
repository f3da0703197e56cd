/*
 * Holds a tree of self-typed nodes: each Node subclass names itself as T, so parent and children
 * have the subclass type. A node keeps a parent link and an ordered list of children. addChild
 * moves a node away from any old parent, so a node sits in one children list at a time. The
 * pre-order and post-order iterators keep no stack; they walk the live tree through parent links
 * and getPostSibling, stay inside the subtree they start from, and their remove() detaches the
 * node last returned. Tree itself only wraps a root and hands out the two iterators.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Tree<T extends Tree.Node<T>> {

    public static class PostOrderIterator<T extends Node<T>> implements Iterator<T> {

        public T root;

        public T next;

        public T last;

        public PostOrderIterator(@NonNull T root) {
            this.root = root;
            this.next = root;
            while (!next.isLeaf()) {
                next = next().getChildren().get(0);
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public void remove() {
            if (last == null) {
                throw new IllegalStateException("next() must be called before to call remove()");
            }
            // next was already computed before the node is detached, and it is a sibling's leaf or
            // the parent, so removing last does not disturb the walk.
            last.getParent().removeChild(last);
            last = null;
        }

        @Override
        public T next() {
            last = next;
            if (next == root) {
                // Iteration ends once root itself has been returned.
                next = null;
            } else {
                // Post-order visits a node after its whole subtree. The next node is the parent
                // when there is no later sibling; otherwise it is the leftmost leaf under that
                // sibling. For example, root R with children A and B, where A holds A1, yields A1,
                // A, B, R.
                T sibling = next.getPostSibling();
                if (sibling == null) {
                    next = next.getParent();
                } else {
                    next = sibling;
                    while (!next.isLeaf()) {
                        next = next.getChildren().get(0);
                    }
                }
            }
            return last;
        }
    }

    public static class PreOrderIterator<T extends Node<T>> implements Iterator<T> {

        public T root;

        public T next;

        public T last;

        public PreOrderIterator(@NonNull T root) {
            this.root = root;
            this.next = root;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public void remove() {
            if (last == null) {
                throw new IllegalStateException("next() must be called before to call remove()");
            }
            // For an inner node, next still points at its first child, so it must jump past the
            // subtree instead. afterSubtree has to run before removeChild, because it needs last's
            // parent link and last's position among its siblings.
            if (!last.isLeaf()) {
                next = afterSubtree(last);
            }
            last.getParent().removeChild(last);
            last = null;
        }

        @Override
        public T next() {
            last = next;
            if (last.isLeaf()) {
                // A leaf with no later sibling anywhere up to root ends the iteration.
                next = afterSubtree(last);
            } else {
                // In pre-order, an inner node is followed by its first child.
                next = last.getChildren().get(0);
            }
            return last;
        }

        /** The node that follows node's subtree, or null when none does below root. */
        private T afterSubtree(T node) {
            T sibling = null;
            T p = node;
            // Climbs until some ancestor has a later sibling, and stops at root so the walk never
            // leaves the subtree. For example, leaf A1 under A under R, with A followed by B,
            // returns B.
            while (sibling == null && p != root) {
                sibling = p.getPostSibling();
                p = p.getParent();
            }
            return sibling;
        }
    }

    public static class Node<T extends Node<T>> {

        /**
         * Both fields are public; if they are changed directly, parent and children can disagree.
         * addChild and removeChild keep them in step.
         */
        public T parent = null;

        public List<T> children = new LinkedList<>();

        public void addChild(T child) {
            this.addChild(getChildCount(), child);
        }

        public int degree() {
            // Counts the nodes in this subtree, including this one: a leaf gives 1, and a node
            // with two leaf children gives 3.
            int degree = 1;
            for (T child : children) {
                degree += child.degree();
            }
            return degree;
        }

        public int depth() {
            // Recurses up the parent links, so a root has depth 0.
            return parent == null ? 0 : parent.depth() + 1;
        }

        public T getChildAt(int index) {
            return children.get(index);
        }

        public int getChildCount() {
            return children.size();
        }

        @NonNull
        public List<T> getChildren() {
            // Returns the live list, so changes made through it bypass the parent bookkeeping.
            return children;
        }

        public T getParent() {
            return parent;
        }

        @NonNull
        public List<T> getPath() {
            // Inserting each ancestor at the front puts the root first and this node last.
            List<T> path = new LinkedList<>();
            T p = self();
            while (p != null) {
                path.add(0, p);
                p = p.getParent();
            }
            return path;
        }

        public T getPostSibling() {
            if (isRoot()) {
                return null;
            }

            T sibling = null;
            // indexOf scans the parent's list for this node, so the cost grows with the number of
            // siblings. The last child has no post sibling.
            int index = parent.children.indexOf(self());
            if (index != parent.children.size() - 1) {
                sibling = parent.children.get(++index);
            }
            return sibling;
        }

        public T getPreSibling() {
            if (isRoot()) {
                return null;
            }

            T sibling = null;
            int index = parent.children.indexOf(self());
            // The first child has no pre sibling.
            if (index != 0) {
                sibling = parent.children.get(--index);
            }
            return sibling;
        }

        public int height() {
            // Starting at -1 gives a leaf height 0 and adds one for each level down the longest
            // branch.
            int height = -1;
            for (T child : children) {
                int childHeight = child.height();
                if (childHeight > height) {
                    height = childHeight;
                }
            }
            return height + 1;
        }

        public final boolean isLeaf() {
            return children.size() == 0;
        }

        public final boolean isRoot() {
            return parent == null;
        }

        public void removeChild(T child) {
            // A node that is not a child of this one is left unchanged.
            if (child.getParent() == this) {
                child.parent = null;
                children.remove(child);
            }
        }

        public void addChild(int index, T child) {
            T originParent = child.getParent();
            // Adding a node that is already a child of this one does nothing, even with a
            // different index, so this cannot reorder children. Otherwise the node leaves its old
            // parent first.
            if (originParent != this) {
                if (originParent != null) {
                    originParent.removeChild(child);
                }
                child.parent = self();
                children.add(index, child);
            }
        }

        public T self() {
            // This unchecked cast holds only when the subclass passes itself as T.
            return (T) this;
        }
    }

    public static <E extends Node<E>> Iterator<E> postOrder(Node<E> node) {
        // self() turns the Node<E> argument into an E for the iterator.
        return new PostOrderIterator<>(node.self());
    }

    public static <E extends Node<E>> Iterator<E> preOrder(Node<E> node) {
        return new PreOrderIterator<>(node.self());
    }

    @NonNull
    public final T root;

    public Tree(@NonNull T root) {
        this.root = root;
    }

    @NonNull
    public T getRoot() {
        return root;
    }

    public Iterator<T> postOrder() {
        return postOrder(root);
    }

    public Iterator<T> preOrder() {
        return preOrder(root);
    }
}
