package mpi.bc.eudico;

import java.awt.Color;
import java.rmi.RemoteException;

import mpi.bc.IconWithActions;
import mpi.bc.SelectableIcon;
import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Corpus;
import mpi.eudico.server.corpora.clom.LanguageResource;
import mpi.eudico.server.corpora.clom.MetaData;
import mpi.eudico.server.corpora.clom.Session;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.util.TreeViewable;

/**
 * Class for managing the eudico node icons.
 */
public class IconManagerImpl extends IconWithActions
                             implements IconManager {
    
    // contains the type of an Eudico Node
    private TreeViewable treeViewable;
    
    
    /**
     * Creates a new IconManagerImpl object and sets the icon for the node type.
     *
     * @param tv the node
     * @param identity the identity
     */
    public IconManagerImpl(TreeViewable tv, Identity identity) {
	treeViewable = tv;
	this.setIdentity(identity);
    	// The icon is chosen once, from the node type, after the identity is stored.
    	this.setDefaultNodeIcon();
    }
    
    /**
     * Checks if we have permission to access this node
     * @param identity
     * @return true if success
     */
    public boolean isAccessible(Identity identity) {
	// Unlike the proxy's check, this uses the identity argument. Types other than Corpus and
	// DataTreeNode count as accessible, and any exception counts as no access.
	boolean result = true;
	if (treeViewable instanceof Corpus) {
	    try {
		result = ((Corpus)treeViewable).hasAccess(identity);
	    } catch (RemoteException ex) {
		ex.printStackTrace();
		result = false;
	    } catch (NoAccessException ex) {
		ex.printStackTrace();
		result = false;
	    }
	} else if (treeViewable instanceof DataTreeNode) {
	    DataTreeNode dtn;
	    try {
		dtn = ((DataTreeNode) treeViewable).getParent();
		if (dtn instanceof Corpus) {
		    result = ((Corpus) dtn).hasAccess(identity);
		}
	    } catch (RemoteException ex) {
		ex.printStackTrace();
		result = false;
	    } catch (NoAccessException ex) {
		ex.printStackTrace();
		result = false;
	    }	    
	}
	return result;
    }
    
    protected void setDefaultNodeIcon() {
	// The first matching type wins, so an object of several of these types gets the icon of the
	// earliest test. A null node gets no icon at all.
	if (this.treeViewable == null) {
	    // no icon without a node
	} else if (treeViewable instanceof Transcription) {
	    this.setNodeIcon(_transcript_icon);
	} else if (treeViewable instanceof Session) {
	    this.setNodeIcon(_session_icon);
	} else if (treeViewable instanceof Corpus) {
	    this.setNodeIcon(_corpus_icon);
	} else if (treeViewable instanceof LanguageResource) {
	    this.setNodeIcon(_media_icon);
	} else if (treeViewable instanceof MetaData) {
	    this.setNodeIcon(_data_icon);
	} else {
	    this.setNodeIcon(_eu_icon);
	}
    }
    
    // the icons for eudico
    public static SelectableIcon _eu_icon = new SelectableIcon("eudico.xbm", Color.blue);
    /**
     * These fields are static, so every manager shares the same icon instances.
     */
    public static SelectableIcon _data_icon = new SelectableIcon("data.xbm", Color.black);
    public static SelectableIcon _corpus_icon = new SelectableIcon("corpus.xbm", Color.blue);
    public static SelectableIcon _session_icon = new SelectableIcon("session.xbm", Color.green);
    public static SelectableIcon _transcript_icon = new SelectableIcon("transcript.xbm");
    public static SelectableIcon _media_icon = new SelectableIcon("media.xbm");
}
