/*
 * Receives remote calls aimed at an MDItemNode and runs them on the local object. dispatch first
 * resolves the requested operation. A negative opnum means the method is named by its hash, which
 * is mapped to a case number. Otherwise opnum is used as given once the interface hash matches.
 * Each case reads any argument, releases the input stream, calls the server object and writes the
 * result as a normal return.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

public final class MDItemNode_Skel implements java.rmi.server.Skeleton {
    /**
     * The index of each entry equals its case number in dispatch; for example, index 3 is
     * getLRNodes and case 3 calls it.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.util.Vector getChildren(mpi.eudico.server.corpora.authorization.Identity)"),
	new java.rmi.server.Operation("java.lang.String getDescription()"),
	new java.rmi.server.Operation("java.lang.String getInfo()"),
	new java.rmi.server.Operation("mpi.eudico.server.corpora.clomimpl.abstr.LanguageResourceNode getLRNodes(mpi.eudico.server.corpora.authorization.Identity)[]"),
	new java.rmi.server.Operation("mpi.eudico.server.corpora.clomimpl.abstr.MetaDataNode getMetaDataNodes(mpi.eudico.server.corpora.authorization.Identity)[]"),
	new java.rmi.server.Operation("java.lang.String getNodeName()"),
	new java.rmi.server.Operation("java.lang.String getTag()"),
	new java.rmi.server.Operation("boolean hasLRs()"),
	new java.rmi.server.Operation("boolean hasMetaData()"),
	new java.rmi.server.Operation("boolean isMetaData()"),
	new java.rmi.server.Operation("boolean isTreeViewableLeaf()")
    };
    
    /**
     * Compared only when the caller sends a non-negative operation number.
     */
    private static final long interfaceHash = 5075272996453819288L;

    /**
     * Exceptions thrown by the server methods leave dispatch unchanged, since it declares
     * Exception.
     */
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// For example, the hash -5902749515596806263L, which the LanguageResource stub sends for
	// isTreeViewableLeaf, resolves to case 10.
	if (opnum < 0) {
	    if (hash == -4287835458050987887L) {
		opnum = 0;
	    } else if (hash == 6422245352532609268L) {
		opnum = 1;
	    } else if (hash == -992675412292576092L) {
		opnum = 2;
	    } else if (hash == 4351709311954954407L) {
		opnum = 3;
	    } else if (hash == -125699253062189837L) {
		opnum = 4;
	    } else if (hash == 8664820512205830981L) {
		opnum = 5;
	    } else if (hash == -6771640186812865738L) {
		opnum = 6;
	    } else if (hash == -4905388160483185188L) {
		opnum = 7;
	    } else if (hash == 6853221213345495767L) {
		opnum = 8;
	    } else if (hash == -7729290311811413259L) {
		opnum = 9;
	    } else if (hash == -5902749515596806263L) {
		opnum = 10;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A valid opnum is useless if the client was built for another interface, so a differing
	    // interface hash stops the call before any case runs.
	    if (hash != interfaceHash) {
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	    }
	}
	
	// Throws ClassCastException if remote is not an MDItemNode.
	mpi.eudico.server.corpora.clomimpl.abstr.MDItemNode server = 
	    (mpi.eudico.server.corpora.clomimpl.abstr.MDItemNode) remote;
	switch (opnum) {
	// The Identity argument is read first; the finally releases the input stream before the server
	// method runs and before the result stream is opened.
	case 0:
	    {
		mpi.eudico.server.corpora.authorization.Identity id;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    id = (mpi.eudico.server.corpora.authorization.Identity) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		java.util.Vector $result = server.getChildren(id);
		try {
		    // Passing true marks the reply as a normal return rather than an exception.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// No arguments to read, so the input stream is released at once.
	case 1:
	    call.releaseInputStream();
	    String $result1 = server.getDescription();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result1);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 2:
	    call.releaseInputStream();
	    String $result2 = server.getInfo();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result2);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 3:
	    {
		mpi.eudico.server.corpora.authorization.Identity id;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    id = (mpi.eudico.server.corpora.authorization.Identity) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// The array is written as a single object, so an empty or null array crosses the wire
		// unchanged.
		mpi.eudico.server.corpora.clomimpl.abstr.LanguageResourceNode[] $result3 = server.getLRNodes(id);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 4:
	    {
		mpi.eudico.server.corpora.authorization.Identity id;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    id = (mpi.eudico.server.corpora.authorization.Identity) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		mpi.eudico.server.corpora.clomimpl.abstr.MetaDataNode[] $result4 = server.getMetaDataNodes(id);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result4);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 5:
	    call.releaseInputStream();
	    String $result5 = server.getNodeName();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result5);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 6:
	    call.releaseInputStream();
	    String $result6 = server.getTag();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result6);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 7:
	    call.releaseInputStream();
	    boolean $result7 = server.hasLRs();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// Primitive results are written with writeBoolean, which a caller must read back with
		// readBoolean.
		out.writeBoolean($result7);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 8:
	    call.releaseInputStream();
	    boolean $result8 = server.hasMetaData();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result8);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 9:
	    call.releaseInputStream();
	    boolean $result9 = server.isMetaData();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result9);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 10:
	    call.releaseInputStream();
	    boolean $result10 = server.isTreeViewableLeaf();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result10);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	// A negative opnum with an unknown hash has already thrown, so this is reached only for a
	// number above 10 that arrives with the matching interface hash.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so that callers cannot reorder the shared table that operation numbers depend
	// on.
	return operations.clone();
    }
}
