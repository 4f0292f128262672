package mpi.eudico.util;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * A class for custom dynamic loading of a tree structure
 *
 */
public class DynamicTreeNode extends DefaultMutableTreeNode {
    private boolean childrenLoaded;
    private TreeViewable nodeObject;
    private Identity identity;

    /**
     * Creates a new DynamicTreeNode object
     *
     * @param obj the obj that will be tested for its children
     * @param identity the Identity
     */
    public DynamicTreeNode(TreeViewable obj, Identity identity) {
        // The TreeViewable is also the user object, so getUserObject returns it.
        super(obj);
        nodeObject = obj;
        childrenLoaded = false;
        this.identity = identity;
    }

    /**
     * Overridden to load the children on first access.
     *
     * @return the number of children
     */
    public int getChildCount() {
        //load children dynamically
        if (!childrenLoaded) {
            // Loads at most once after success; if the remote call fails the flag stays false and
            // the next call tries again.
            loadChildren();
        }

        return super.getChildCount();
    }

    /**
     * Convenience method for nodeObject.isTreeViewableLeaf
     *
     * @return true if the node object is a leaf or could not be reached
     */
    public boolean isTreeViewableLeaf() {
        try {
            return nodeObject.isTreeViewableLeaf();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        // A node whose object cannot be reached is treated as a leaf.
        return true;
    }

    //dynamically loads the children of this node.
    private void loadChildren() {
        try {
            // The same identity is passed to every child, so the whole subtree is loaded for it.
            Vector children = nodeObject.getChildren(identity);
            int index = 0;

            Iterator ch = children.iterator();
            TreeViewable child;

            while (ch.hasNext()) {
                child = (TreeViewable) ch.next();
                // Increasing indexes keep the order of the returned vector.
                insert(new DynamicTreeNode(child, identity), index++);
            }

            childrenLoaded = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Override the method used to display the tree. Here we simply use
     * the nodename
     *
     * @return name of the node in the tree
     */
    public String toString() {
        try {
            return nodeObject.getNodeName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Null is displayed when the name cannot be fetched.
        return null;
    }
}
