/*
 * Acts as the client-side proxy for a remote Transcription: each interface method sends its
 * arguments through the inherited RemoteRef field ref and turns the reply back into the declared
 * return type. A static initializer picks one of two call protocols when the class loads and
 * records the choice in useNewInvoke. Under the reflective protocol, a call passes a cached
 * java.lang.reflect.Method, an Object[] of arguments and a per-method hash to ref.invoke. Under
 * the stream protocol, it opens a RemoteCall by its position in operations, writes the arguments,
 * invokes the call, reads the result and releases the call with done. Every method uses the same
 * exception policy: runtime and remote exceptions pass through unchanged, and any other checked
 * exception is wrapped in UnexpectedException.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.IdentityList;
import mpi.eudico.server.corpora.clom.MediaObject;
import mpi.eudico.server.corpora.clom.MetaTime;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.tool.ToolCondition;

/**
 * Being final, this class cannot be subclassed. None of its Transcription methods does local work;
 * each one forwards to the remote object. Any call can therefore fail with RemoteException on a
 * transport or server problem, even where the same call on a local Transcription could not fail.
 */
public final class TranscriptionImpl_Stub extends RemoteStub implements Transcription, Remote {


    /**
     * Signatures of the 22 forwarded methods, read only by the stream protocol. A method's index
     * in this array is the opnum it passes to newCall: checkToolCondition uses 0, getTiers uses 15
     * and removeTier uses 21. The server side must agree on this order, so reordering or inserting
     * entries would route calls to the wrong remote method.
     */
    static private final Operation[] operations = {
        new Operation("boolean checkToolCondition(mpi.eudico.tool.ToolCondition)"), new Operation("java.util.Vector getAvailableTools()"),
        new Operation("java.util.Vector getChildren(mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("java.lang.Object getConcreteData()"),
        new Operation("java.io.InputStream getContentStream(mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("java.lang.String getContentType(mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("java.lang.String getFullPath()"), new Operation("mpi.eudico.server.corpora.authorization.IdentityList getIdentityList()"),
        new Operation("mpi.eudico.server.corpora.clom.MediaObject getMediaObject()"),
        new Operation("mpi.eudico.server.corpora.clom.MetaTime getMetaTime()"), new Operation("java.lang.String getName()"),
        new Operation("java.lang.String getNodeName()"), new Operation("java.lang.String getOwner()"),
        new Operation("mpi.eudico.server.corpora.util.DataTreeNode getParent()"),
        new Operation("java.util.Vector getTagsForTiers(java.util.Vector, mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("java.util.Vector getTiers(mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("boolean hasAccess(mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("boolean isTreeViewableLeaf()"), new Operation("void loadTags(mpi.eudico.server.corpora.authorization.Identity)"),
        new Operation("void printStatistics()"), new Operation("void removeChild(mpi.eudico.server.corpora.util.DataTreeNode)"),
        new Operation("void removeTier(mpi.eudico.server.corpora.clom.Tier)")};

    /**
     * Passed with every stream-protocol newCall so that the remote side can check that it and this
     * stub describe the same set of methods. The reflective protocol never sends it; it sends a
     * separate long for each method instead.
     */
    static private final long interfaceHash = -6752117356360614197L;

    /**
     * Fixes the version of this class's serialized form, because stubs are passed between JVMs as
     * serialized objects and both ends must accept the same version.
     */
    static private final long serialVersionUID = 2;

    /**
     * Written only by the static initializer and read at the top of every forwarding method. True
     * selects ref.invoke(Remote, Method, Object[], long); false selects the RemoteCall stream path
     * with opnums.
     */
    static private boolean useNewInvoke;

    /**
     * Method handles for the reflective protocol, one per forwarded method, all filled in by the
     * static initializer. If the reflective protocol turns out to be unavailable, some may stay
     * null, but they are then never read, because each forwarding method uses its handle only
     * while useNewInvoke is true.
     */
    static private java.lang.reflect.Method checkToolConditionMethod;

    static private java.lang.reflect.Method getAvailableToolsMethod;

    static private java.lang.reflect.Method getChildrenMethod;

    static private java.lang.reflect.Method getConcreteDataMethod;

    static private java.lang.reflect.Method getContentStreamMethod;

    static private java.lang.reflect.Method getContentTypeMethod;

    static private java.lang.reflect.Method getFullPathMethod;

    static private java.lang.reflect.Method getIdentityListMethod;

    static private java.lang.reflect.Method getMediaObjectMethod;

    static private java.lang.reflect.Method getMetaTimeMethod;

    static private java.lang.reflect.Method getNameMethod;

    static private java.lang.reflect.Method getNodeNameMethod;

    static private java.lang.reflect.Method getOwnerMethod;

    static private java.lang.reflect.Method getParentMethod;

    static private java.lang.reflect.Method getTagsForTiersMethod;

    static private java.lang.reflect.Method getTiersMethod;

    static private java.lang.reflect.Method hasAccessMethod;

    static private java.lang.reflect.Method isTreeViewableLeafMethod;

    static private java.lang.reflect.Method loadTagsMethod;

    static private java.lang.reflect.Method printStatisticsMethod;

    static private java.lang.reflect.Method removeChildMethod;

    static private java.lang.reflect.Method removeTierMethod;

    /**
     * Class objects loaded by name on first use. Each reference in the static initializer tests
     * its field for null and calls classForName only then, so a type used many times loads just
     * once. For example, identityClass serves as a parameter type for seven methods.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class toolAdministratorClass;
    static Class toolConditionClass;
    static Class treeViewableClass;
    static Class identityClass;
    static Class transcriptionClass;
    static Class languageResourceClass;
    static Class sharedDataObjectClass;
    static Class dataTreeNodeClass;
    static Class vectorClass;
    static Class protectedObjectClass;
    static Class tierClass;

    // The reflective invoke protocol is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
    static {
        // Only NoSuchMethodException is caught below. If a named class cannot be loaded,
        // classForName throws NoClassDefFoundError, which escapes this block and makes
        // initialization of the whole stub class fail instead of falling back to the stream
        // protocol.
        try {
            (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke",
                                                                                                                              new Class[] {remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
                                                                                                                                           methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
                                                                                                                                           objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),
                                                                                                                                           long.class});
            // The flag is set to true before any per-method lookup. If a later getMethod throws
            // NoSuchMethodException, control jumps to the catch, which resets it to false, so a
            // partly filled set of handles is never used.
            useNewInvoke = true;
            // param is rebuilt before each lookup to hold that method's parameter types in
            // declaration order; an empty array stands for a method with no parameters.
            Class[] param;
            param =
                new Class[] {toolConditionClass != null ? toolConditionClass : (toolConditionClass = classForName("mpi.eudico.tool.ToolCondition"))};
            // Each handle is resolved on the interface named in the expression, not on this stub
            // class, so the Method describes the same declaration that the matching signature
            // string in operations spells out.
            checkToolConditionMethod =
                (toolAdministratorClass != null ? toolAdministratorClass : (toolAdministratorClass =
                                                                                      classForName("mpi.eudico.tool.ToolAdministrator"))).getMethod("checkToolCondition",
                                                                                                                                                    param);
            // Reuses the toolAdministratorClass loaded on the previous lookup, so this time the
            // ternary skips classForName.
            param = new Class[] {};
            getAvailableToolsMethod =
                (toolAdministratorClass != null ? toolAdministratorClass : (toolAdministratorClass =
                                                                                      classForName("mpi.eudico.tool.ToolAdministrator"))).getMethod("getAvailableTools",
                                                                                                                                                    param);
            param =
                new Class[] {identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            // getChildren, getNodeName and isTreeViewableLeaf are all looked up on the same cached
            // TreeViewable class, which is loaded here the first time it is needed.
            getChildrenMethod =
                (treeViewableClass != null ? treeViewableClass : (treeViewableClass =
                                                                            classForName("mpi.eudico.util.TreeViewable"))).getMethod("getChildren",
                                                                                                                                     param);
            param = new Class[] {};
            getConcreteDataMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getConcreteData",
                                                                                                                                                       param);
            param =
                new Class[] {identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            // Three lookups in a row resolve on the cached LanguageResource class; classForName
            // runs only for the first of them, while the field is still null.
            getContentStreamMethod =
                (languageResourceClass != null ? languageResourceClass : (languageResourceClass =
                                                                                      classForName("mpi.eudico.server.corpora.clom.LanguageResource"))).getMethod("getContentStream",
                                                                                                                                                                  param);
            param =
                new Class[] {identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            getContentTypeMethod =
                (languageResourceClass != null ? languageResourceClass : (languageResourceClass =
                                                                                      classForName("mpi.eudico.server.corpora.clom.LanguageResource"))).getMethod("getContentType",
                                                                                                                                                                  param);
            param = new Class[] {};
            getFullPathMethod =
                (languageResourceClass != null ? languageResourceClass : (languageResourceClass =
                                                                                      classForName("mpi.eudico.server.corpora.clom.LanguageResource"))).getMethod("getFullPath",
                                                                                                                                                                  param);
            param = new Class[] {};
            // getIdentityList and hasAccess are each resolved on a different type from the rest,
            // so each of those class fields is loaded exactly once in this block.
            getIdentityListMethod =
                (sharedDataObjectClass != null ? sharedDataObjectClass : (sharedDataObjectClass =
                                                                                    classForName("mpi.eudico.server.corpora.util.SharedDataObject"))).getMethod("getIdentityList",
                                                                                                                                                                param);
            param = new Class[] {};
            getMediaObjectMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getMediaObject",
                                                                                                                                                       param);
            param = new Class[] {};
            getMetaTimeMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getMetaTime",
                                                                                                                                                       param);
            param = new Class[] {};
            getNameMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getName",
                                                                                                                                                       param);
            param = new Class[] {};
            getNodeNameMethod =
                (treeViewableClass != null ? treeViewableClass : (treeViewableClass =
                                                                            classForName("mpi.eudico.util.TreeViewable"))).getMethod("getNodeName",
                                                                                                                                     param);
            param = new Class[] {};
            getOwnerMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getOwner",
                                                                                                                                                       param);
            param = new Class[] {};
            getParentMethod =
                (dataTreeNodeClass != null ? dataTreeNodeClass : (dataTreeNodeClass =
                                                                            classForName("mpi.eudico.server.corpora.util.DataTreeNode"))).getMethod("getParent",
                                                                                                                                                    param);
            // getMethod matches parameter types by position, so this array must list Vector before
            // Identity, as declared. Swapping them would throw NoSuchMethodException and switch
            // the whole stub to the stream protocol.
            param =
                new Class[] {vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")),
                             identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            getTagsForTiersMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getTagsForTiers",
                                                                                                                                                       param);
            param =
                new Class[] {identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            getTiersMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("getTiers",
                                                                                                                                                       param);
            param =
                new Class[] {identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            hasAccessMethod =
                (protectedObjectClass != null ? protectedObjectClass : (protectedObjectClass =
                                                                                  classForName("mpi.eudico.server.corpora.util.ProtectedObject"))).getMethod("hasAccess",
                                                                                                                                                             param);
            param = new Class[] {};
            isTreeViewableLeafMethod =
                (treeViewableClass != null ? treeViewableClass : (treeViewableClass =
                                                                            classForName("mpi.eudico.util.TreeViewable"))).getMethod("isTreeViewableLeaf",
                                                                                                                                     param);
            param =
                new Class[] {identityClass != null ? identityClass : (identityClass =
                                                                                classForName("mpi.eudico.server.corpora.authorization.Identity"))};
            loadTagsMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("loadTags",
                                                                                                                                                       param);
            param = new Class[] {};
            printStatisticsMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("printStatistics",
                                                                                                                                                       param);
            // dataTreeNodeClass was already loaded for getParent above, so here the same Class
            // object serves both as the parameter type and as the type the method is looked up on.
            param =
                new Class[] {dataTreeNodeClass != null ? dataTreeNodeClass : (dataTreeNodeClass =
                                                                                        classForName("mpi.eudico.server.corpora.util.DataTreeNode"))};
            removeChildMethod =
                (dataTreeNodeClass != null ? dataTreeNodeClass : (dataTreeNodeClass =
                                                                            classForName("mpi.eudico.server.corpora.util.DataTreeNode"))).getMethod("removeChild",
                                                                                                                                                    param);
            // removeTier is the last lookup, so reaching the end of this block means every handle
            // was found and useNewInvoke stays true.
            param = new Class[] {tierClass != null ? tierClass : (tierClass = classForName("mpi.eudico.server.corpora.clom.Tier"))};
            removeTierMethod =
                (transcriptionClass != null ? transcriptionClass : (transcriptionClass =
                                                                              classForName("mpi.eudico.server.corpora.clom.Transcription"))).getMethod("removeTier",
                                                                                                                                                       param);
        } catch (NoSuchMethodException e) {
            // Reached when RemoteRef lacks the four-argument invoke or any single handle lookup
            // fails. From then on every call goes through newCall with an opnum and interfaceHash.
            useNewInvoke = false;
        }
    }

    /**
     * Creates a stub without setting ref. A call made through such a stub needs ref to be assigned
     * first, as RemoteObject's deserialization does when a stub is read from a stream.
     */
    public TranscriptionImpl_Stub() {
    }

    /**
     * Binds the stub to the remote reference through which every forwarded call in this class is
     * made.
     */
    public TranscriptionImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends the ToolCondition as the only argument and returns the remote boolean verdict.
     */
    public boolean checkToolCondition(ToolCondition toolCon) throws RemoteException {
        try {
            // useNewInvoke is fixed once the class is initialized, so one stub never mixes the two
            // protocols across calls.
            if (useNewInvoke) {
                // The long is this method's own hash, which identifies the target method under the
                // reflective protocol. A boolean comes back boxed as a Boolean and is unboxed on
                // return.
                Object result = ref.invoke(this, checkToolConditionMethod, new java.lang.Object[] {toolCon}, -7682431483403587022L);
                return ((Boolean) result).booleanValue();
            } else {
                // Opnum 0 selects operations[0], the checkToolCondition signature, and
                // interfaceHash is sent along with it.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Arguments must be written in declared order, because the remote side reads
                    // them back in that same order.
                    out.writeObject(toolCon);
                } catch (IOException ex) {
                    // A failure while writing arguments happens before anything is invoked, so it
                    // is reported as MarshalException, which is a RemoteException and passes
                    // through the outer catch unchanged.
                    throw new MarshalException("error marshalling arguments", ex);
                }
                // Sends the call and waits for the reply. An exception thrown by the remote method
                // surfaces from this call and is handled by the outer catch clauses.
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // A primitive boolean is read with readBoolean, so unlike object results there
                    // is no ClassNotFoundException to catch here.
                    $result = in.readBoolean();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // done releases the call. It sits in finally so that the call is released even
                    // when reading the result throws.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so that the static
     * initializer can call this inside expressions. The initializer does not catch that error, so
     * a missing class stops the stub class from initializing.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * This method has no arguments, so the reflective call passes null instead of an empty array,
     * and the stream call writes nothing before invoke.
     */
    public Vector getAvailableTools() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getAvailableToolsMethod, null, 6466272305214623763L);
                // A reply of another type throws ClassCastException; as a RuntimeException it
                // reaches the caller without being wrapped.
                return ((Vector) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // readObject can also throw ClassNotFoundException when the reply names a
                    // class this JVM cannot load. Both that and IOException are reported as
                    // UnmarshalException.
                    $result = ((Vector) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the caller's Identity as the only argument and returns the Vector of children from the
     * reply.
     */
    public Vector getChildren(Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getChildrenMethod, new java.lang.Object[] {identity}, -4287835458050987887L);
                return ((Vector) result);
            } else {
                // Opnum 2 matches the getChildren entry in operations. The Identity is written
                // before invoke, because the stream must hold every argument before the call is
                // sent.
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The Vector is cast as a whole; the types of its elements are not checked
                    // here.
                    $result = ((Vector) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The only forwarding method that returns a value without a cast, so its result can never
     * cause a ClassCastException inside this stub.
     */
    public Object getConcreteData() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getConcreteDataMethod, null, -8905773270137724036L);
                return result;
            } else {
                // With no arguments to write, the stream path goes directly from newCall to invoke
                // using opnum 3.
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                Object $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Like getContentType below, this method sends one Identity argument and returns whatever
     * object the reply deserializes to, cast here to InputStream.
     */
    public InputStream getContentStream(Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getContentStreamMethod, new java.lang.Object[] {identity}, 5945537528930331601L);
                return ((InputStream) result);
            } else {
                // Opnum 4 matches the getContentStream entry. If the reply is not an InputStream,
                // the cast fails with ClassCastException.
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                InputStream $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((InputStream) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the Identity and returns the reply cast to String; a null reply stays null, because
     * casting null does not throw.
     */
    public String getContentType(Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getContentTypeMethod, new java.lang.Object[] {identity}, 435294020688494840L);
                return ((String) result);
            } else {
                // Opnum 5 selects operations[5]. Only the single Identity is written, matching the
                // one parameter in that signature.
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((String) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * A no-argument call whose reply is cast to String, using opnum 6 on the stream path.
     */
    public String getFullPath() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getFullPathMethod, null, -830041483243523333L);
                return ((String) result);
            } else {
                // Nothing is written between newCall and invoke, because getFullPath takes no
                // parameters.
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((String) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Fetches the remote IdentityList; under the stream protocol this uses opnum 7 and reads one
     * object back.
     */
    public IdentityList getIdentityList() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getIdentityListMethod, null, 2656582318566786519L);
                return ((IdentityList) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                ref.invoke(call);
                IdentityList $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // IOException and ClassNotFoundException from this read both become
                    // UnmarshalException, and done still runs in finally.
                    $result = ((IdentityList) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Returns the remote MediaObject; the reflective branch passes null arguments and this
     * method's own hash.
     */
    public MediaObject getMediaObject() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getMediaObjectMethod, null, 2680652760339013829L);
                return ((MediaObject) result);
            } else {
                // Opnum 8 matches the getMediaObject entry in operations.
                RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
                ref.invoke(call);
                MediaObject $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((MediaObject) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Fetches the MetaTime through the same no-argument pattern, using opnum 9 on the stream path.
     */
    public MetaTime getMetaTime() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getMetaTimeMethod, null, -5899008155292676838L);
                return ((MetaTime) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
                ref.invoke(call);
                MetaTime $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((MetaTime) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Returns the remote name as a String; the stream protocol uses opnum 10.
     */
    public String getName() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
                return ((String) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((String) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Returns the remote node name. Because this method is looked up on TreeViewable rather than
     * on Transcription, it has its own hash and opnum 11.
     */
    public String getNodeName() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getNodeNameMethod, null, 8664820512205830981L);
                return ((String) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((String) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Returns the remote owner string, using opnum 12 on the stream path.
     */
    public String getOwner() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getOwnerMethod, null, 6336215406482676905L);
                return ((String) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((String) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Returns the remote parent cast to DataTreeNode, using opnum 13. A null reply is returned as
     * null.
     */
    public DataTreeNode getParent() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getParentMethod, null, 2155836887471477456L);
                return ((DataTreeNode) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
                ref.invoke(call);
                DataTreeNode $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((DataTreeNode) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The only forwarding method with two arguments. Both protocols send tierNames first and
     * identity second, matching the parameter order in operations[14].
     */
    public Vector getTagsForTiers(Vector tierNames, Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result =
                    ref.invoke(this, getTagsForTiersMethod, new java.lang.Object[] {tierNames, identity}, 8425497105022165124L);
                return ((Vector) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The write order here mirrors the array in the reflective branch. Writing
                    // identity first would hand the remote side the arguments in the wrong slots.
                    out.writeObject(tierNames);
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((Vector) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the Identity and returns the Vector of tiers, using opnum 15 on the stream path.
     */
    public Vector getTiers(Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, getTiersMethod, new java.lang.Object[] {identity}, -1675239037822067603L);
                return ((Vector) result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A serialization failure of the Identity becomes MarshalException, and no
                    // call is sent in that case.
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((Vector) in.readObject());
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Returns the remote access decision for the given Identity. Like checkToolCondition, it reads
     * a primitive boolean on the stream path.
     */
    public boolean hasAccess(Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, hasAccessMethod, new java.lang.Object[] {identity}, 4280530323344497748L);
                return ((Boolean) result).booleanValue();
            } else {
                // Opnum 16 selects the hasAccess signature, which is looked up on ProtectedObject
                // in the static initializer.
                RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // As with the other boolean method, only IOException can come from this read,
                    // so there is a single catch before finally.
                    $result = in.readBoolean();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * A boolean query with no arguments, using opnum 17. The reflective branch unboxes the
     * returned Boolean.
     */
    public boolean isTreeViewableLeaf() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result = ref.invoke(this, isTreeViewableLeafMethod, null, -5902749515596806263L);
                return ((Boolean) result).booleanValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * A void call, so the value returned by the reflective invoke is ignored, and the stream path
     * reads nothing back.
     */
    public void loadTags(Identity identity) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, loadTagsMethod, new java.lang.Object[] {identity}, 676861383635723652L);
            } else {
                // Opnum 18 matches loadTags. Its one Identity argument is written the same way as
                // in the methods above.
                RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(identity);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                // Called directly after invoke because there is no return value to read; this
                // releases the call once the remote side has completed.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Takes no arguments and returns nothing: only completion or an exception comes back from the
     * remote side, using opnum 19.
     */
    public void printStatistics() throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, printStatisticsMethod, null, 8752566413569747680L);
            } else {
                // Opening the call, invoking it and releasing it with done is the shortest
                // sequence the stream protocol allows.
                RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the child node as the single argument, using opnum 20. It is written with writeObject
     * like any other argument value.
     */
    public void removeChild(DataTreeNode child) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, removeChildMethod, new java.lang.Object[] {child}, 8901445523633079224L);
            } else {
                // The signature at index 20 lists DataTreeNode as the parameter type, matching the
                // type used for removeChildMethod.
                RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(child);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the tier to remove, using opnum 21, the last entry in operations.
     */
    public void removeTier(Tier tier) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, removeTierMethod, new java.lang.Object[] {tier}, -7717103082201608379L);
            } else {
                // Index 21 is the final position in operations; any method added later would need
                // an index and signature that the remote side also recognizes.
                RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(tier);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                // done releases the call once invoke has returned normally; nothing is read
                // because removeTier returns void.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
}
