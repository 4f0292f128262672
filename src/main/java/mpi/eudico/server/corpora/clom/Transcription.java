/*
 * Declares a transcription file as a tree node that offers tools and can be shared: it names its
 * media object, owner and time information, lists its tiers per identity, returns the tags of
 * tiers given by name or as Tier objects, and can drop a tier.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.server.corpora.util.SharedDataObject;
import mpi.eudico.tool.ToolAdministrator;

/**
 * A transcription: a set of tiers on one media object.
 */
public interface Transcription extends LanguageResource, ToolAdministrator, SharedDataObject,
	DataTreeNode {
	public Object getConcreteData() throws RemoteException;

	public MediaObject getMediaObject() throws RemoteException;

	public MetaTime getMetaTime() throws RemoteException;

	public String getName() throws RemoteException;

	public String getOwner() throws RemoteException;

	/**
	 * @param tierNames the tiers, as names or as Tier objects
	 * @return the tags of those tiers
	 */
	public Vector getTagsForTiers(Vector tierNames, Identity aUser) throws RemoteException;

	public Vector getTiers(Identity aUser) throws RemoteException;

	public void loadTags(Identity aUser) throws RemoteException;

	public void printStatistics() throws RemoteException;

	public void removeTier(Tier theTier) throws RemoteException;
}
