/*
 * Keeps a transcription's name, parent, media object, file URL and tier list; tags are read from
 * the tiers through getTiers, which a subclass supplies, and the file itself is read fully into
 * memory before it is returned to the client.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.IdentityList;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.MediaObject;
import mpi.eudico.server.corpora.clom.MetaTime;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.util.DataTreeNode;

/**
 * The common part of all transcriptions: a named file with tiers and a media object.
 * It implements no remote interface but Transcription, so that TranscriptionImpl_Stub
 * serves all its subclasses. Subclasses give the tiers, the tags, the access and the
 * tool conditions.
 */
public abstract class TranscriptionImpl extends UnicastRemoteObject implements Transcription {
	protected String name;
	/**
	 * Protected so that subclasses fill it; removeTier and removeChild both take a tier out by
	 * equals.
	 */
	protected Vector tiers = new Vector();
	protected MediaObject mediaObject;
	private DataTreeNode parent;
	private String fullPath;

	/**
	 * @param fullPath the URL of the transcription file
	 */
	public TranscriptionImpl(String name, DataTreeNode parent, MediaObject mediaObject, String fullPath)
		throws RemoteException {
		this.name = name;
		this.parent = parent;
		this.mediaObject = mediaObject;
		this.fullPath = fullPath;
	}

	public Vector getAvailableTools() throws RemoteException {
		return ToolDatabaseImpl.getAvailableTools(this);
	}

	/**
	 * A transcription is a leaf of the corpus tree.
	 */
	public Vector getChildren(Identity aUser) throws RemoteException {
		return new Vector();
	}

	/**
	 * @return null: the data is served as tiers and tags
	 */
	public Object getConcreteData() throws RemoteException {
		return null;
	}

	/**
	 * @return the content of the transcription file
	 */
	public InputStream getContentStream(Identity aUser) throws RemoteException {
		try {
			// The whole file is read before returning, so the stream handed to the client no
			// longer depends on the open URL connection.
			InputStream in = new URL(fullPath).openStream();
			byte[] content = in.readAllBytes();
			in.close();
			return new ContentStream(content);
		} catch (Exception e) {
			// Any failure, a malformed URL or a read error, reaches the client as a
			// RemoteException with the cause attached.
			throw new RemoteException("can not read " + fullPath, e);
		}
	}

	public String getContentType(Identity aUser) throws RemoteException {
		return "text/plain";
	}

	public String getFullPath() throws RemoteException {
		return fullPath;
	}

	/**
	 * @return null: transcriptions keep no list of sharing identities
	 */
	public IdentityList getIdentityList() throws RemoteException {
		return null;
	}

	public MediaObject getMediaObject() throws RemoteException {
		return mediaObject;
	}

	/**
	 * @return null: no time information is kept
	 */
	public MetaTime getMetaTime() throws RemoteException {
		return null;
	}

	public String getName() throws RemoteException {
		return name;
	}

	public String getNodeName() throws RemoteException {
		return name;
	}

	/**
	 * @return null: no owner is kept
	 */
	public String getOwner() throws RemoteException {
		return null;
	}

	public DataTreeNode getParent() throws RemoteException {
		return parent;
	}

	/**
	 * @param tierNames the tiers, as names or as Tier objects
	 * @return the tags of those tiers, tier by tier in the order of getTiers
	 */
	public Vector getTagsForTiers(Vector tierNames, Identity aUser) throws RemoteException {
		// Names are collected first so that Tier objects and plain names can be mixed: ["b",
		// tierA] becomes ["b", "A"] when tierA is named A.
		Vector names = new Vector();
		for (Iterator iter = tierNames.iterator(); iter.hasNext();) {
			Object o = iter.next();
			names.add(o instanceof Tier ? ((Tier) o).getName() : o);
		}

		Vector tags = new Vector();
		for (Iterator iter = getTiers(aUser).iterator(); iter.hasNext();) {
			Tier t = (Tier) iter.next();
			// Matching with contains means a name given twice adds its tags once, and names that
			// match no tier are ignored.
			if (names.contains(t.getName())) {
				try {
					tags.addAll(t.getTags(aUser));
				} catch (NoAccessException e) {
					// A tier the identity may not read is skipped after printing the trace, so the
					// result can be partial without any error reaching the caller.
					e.printStackTrace();
				}
			}
		}
		return tags;
	}

	public boolean isTreeViewableLeaf() throws RemoteException {
		return true;
	}

	/**
	 * Prints the number of tags of each tier.
	 */
	public void printStatistics() throws RemoteException {
		System.out.println("Transcription " + name);
		// Relies on getTiers and each tier's getTags accepting a null identity.
		for (Iterator iter = getTiers(null).iterator(); iter.hasNext();) {
			Tier t = (Tier) iter.next();
			try {
				System.out.println("  tier " + t.getName() + ": " + t.getTags(null).size() + " tags");
			} catch (NoAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void removeChild(DataTreeNode theChild) throws RemoteException {
		// Same effect as removeTier; a child that is not one of this transcription's tiers changes
		// nothing.
		tiers.remove(theChild);
	}

	public void removeTier(Tier theTier) throws RemoteException {
		tiers.remove(theTier);
	}

	/**
	 * The content of a file, as a stream that can be sent over RMI.
	 */
	private static class ContentStream extends InputStream implements Serializable {
		private byte[] content;
		/**
		 * Next byte to read, starting at 0.
		 */
		private int pos;

		ContentStream(byte[] content) {
			this.content = content;
		}

		public int read() {
			// Masks with 0xff so a byte of -1 reads as 255; only the end of the array returns -1.
			return pos < content.length ? content[pos++] & 0xff : -1;
		}

		/**
		 * Bytes not yet read; for a 10-byte file after 4 reads this is 6.
		 */
		public int available() {
			return content.length - pos;
		}
	}
}
