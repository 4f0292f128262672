/*
 * Leaves getQuality and getTranscriber to subclasses, giving them protected quality and
 * transcriber fields to fill and return.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.TierUnsharedInfo;

/**
 * The information of one tier only; subclasses give quality and transcriber.
 */
public abstract class TierUnsharedInfoImpl extends UnicastRemoteObject implements TierUnsharedInfo {
	protected String quality;
	protected String transcriber;

	public TierUnsharedInfoImpl(Tier parent) throws RemoteException {
	}
}
