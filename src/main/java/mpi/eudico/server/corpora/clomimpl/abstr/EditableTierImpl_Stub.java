/*
 * Client-side proxy that forwards each Tier, Editable and RemoteObservable call on a tier to a
 * remote object through java.rmi, so a caller can hold this object in place of the server's tier.
 * A static initializer picks, once for all instances, one of two RemoteRef calling styles. The
 * first is the reflective invoke(Remote, Method, Object[], long), using Method objects looked up
 * at class load. The second is the newCall/invoke/done sequence, which names an operation by its
 * index in the operations table and writes arguments and reads results on the call's streams by
 * hand. Every public method branches on the shared useNewInvoke flag and maps failures to
 * RemoteException subtypes, passing runtime and remote exceptions through unchanged.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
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
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.TierSharedInfo;
import mpi.eudico.server.corpora.clom.TierUnsharedInfo;
import mpi.eudico.server.corpora.editable.EditIdentity;
import mpi.eudico.server.corpora.editable.EditMonitor;
import mpi.eudico.server.corpora.editable.Editable;
import mpi.eudico.server.corpora.editable.LockedException;
import mpi.eudico.server.corpora.editable.NotLockedException;
import mpi.eudico.server.corpora.editable.RemoteObservable;
import mpi.eudico.server.corpora.editable.RemoteObserver;
import mpi.eudico.server.corpora.util.DataTreeNode;

/**
 * Implements the client-facing interfaces so an instance can be passed wherever a Tier, Editable
 * or RemoteObservable is expected; apart from the inherited ref, all of its state is static and
 * shared by every instance.
 */
public final class EditableTierImpl_Stub
    extends RemoteStub
    implements Tier, Editable, RemoteObservable, Remote {
    /**
     * Operation signatures used only by the stream-based path. The int passed to newCall in each
     * method is a position in this array (addObserver is 0, setLocked is 17), so inserting or
     * reordering entries would open a call under the wrong operation.
     */
    private static final Operation[] operations = new Operation[] {
            new Operation("void addObserver(mpi.eudico.server.corpora.editable.RemoteObserver)"),
            new Operation("void addTag(mpi.eudico.server.corpora.clom.Tag)"),
            new Operation("java.lang.Object getEditableDataValue()"),
            new Operation(
                "mpi.eudico.server.corpora.authorization.IdentityList getIdentityList()"),
            new Operation("java.lang.String getName()"),
            new Operation(
                "mpi.eudico.server.corpora.editable.EditIdentity getOwnerIdentity()"),
            new Operation("mpi.eudico.server.corpora.util.DataTreeNode getParent()"),
            new Operation(
                "java.util.Vector getTags(mpi.eudico.server.corpora.authorization.Identity)"),
            new Operation(
                "mpi.eudico.server.corpora.clom.TierSharedInfo getTierSharedInfo()"),
            new Operation(
                "mpi.eudico.server.corpora.clom.TierUnsharedInfo getTierUnsharedInfo()"),
            new Operation("double getTimeScale()"),
            new Operation("boolean isLocked()"), new Operation("void notifyObservers()"),
            new Operation("void notifyObservers(java.lang.Object)"),
            new Operation(
                "void removeChild(mpi.eudico.server.corpora.util.DataTreeNode)"),
            new Operation(
                "void removeObserver(mpi.eudico.server.corpora.editable.RemoteObserver)"),
            new Operation(
                "void setEditableDataValue(java.lang.Object, mpi.eudico.server.corpora.editable.EditIdentity)"),
            new Operation(
                "void setLocked(boolean, mpi.eudico.server.corpora.editable.EditIdentity, mpi.eudico.server.corpora.editable.EditMonitor)")
        };
    /**
     * Interface-wide value passed to every newCall on the stream-based path together with the
     * operation index; the reflective path does not use it, since there each method passes its own
     * long instead.
     */
    private static final long interfaceHash = -6079513637656164683L;
    /**
     * Fixes the stream class version used when a stub instance is serialized, which RemoteStub
     * allows by being Serializable through RemoteObject.
     */
    private static final long serialVersionUID = 2;
    /**
     * Decided once in the static initializer and read by every method. It ends up true only if
     * RemoteRef has the four-argument invoke and every Method lookup below succeeded; any
     * NoSuchMethodException in that block leaves it false.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles read only on the reflective path; when useNewInvoke is false some or all of
     * them stay null, but no method reads them in that case.
     */
    private static Method $method_addObserver_0;
    private static Method $method_addTag_1;
    private static Method $method_getEditableDataValue_2;
    private static Method $method_getIdentityList_3;
    private static Method $method_getName_4;
    private static Method $method_getOwnerIdentity_5;
    private static Method $method_getParent_6;
    private static Method $method_getTags_7;
    private static Method $method_getTierSharedInfo_8;
    private static Method $method_getTierUnsharedInfo_9;
    private static Method $method_getTimeScale_10;
    private static Method $method_isLocked_11;
    private static Method $method_notifyObservers_12;
    private static Method $method_notifyObservers_13;
    private static Method $method_removeChild_14;
    private static Method $method_removeObserver_15;
    private static Method $method_setEditableDataValue_16;
    private static Method $method_setLocked_17;
    /**
     * Class caches filled on first use by the ternaries in the static initializer, so a type
     * needed by several lookups is loaded through classForName only once; Tier, for example,
     * serves six lookups and Editable five.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteObservableClass;
    static Class remoteObserverClass;
    static Class tierClass;
    static Class tagClass;
    static Class editableClass;
    static Class sharedDataObjectClass;
    static Class dataTreeNodeClass;
    static Class identityClass;
    static Class objectClass;
    static Class editIdentityClass;
    static Class editMonitorClass;
    // Uses the method-based invoke when RemoteRef provides it, else the operation-based call.
    static {
        // This first getMethod only probes for RemoteRef.invoke(Remote, Method, Object[], long).
        // Its result is discarded: its only effect is to throw NoSuchMethodException when that
        // overload is absent, which skips every later lookup and leaves the flag false.
        try {
            ((remoteRefClass != null)
                    ? remoteRefClass
                    : (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
                .getMethod("invoke",
                    new Class[] {
                        (remoteClass != null)
                            ? remoteClass
                            : (remoteClass = classForName("java.rmi.Remote")),
                        (methodClass != null)
                            ? methodClass
                            : (methodClass = classForName("java.lang.reflect.Method")),
                        (objectArrayClass != null)
                            ? objectArrayClass
                            : (objectArrayClass = classForName("[Ljava.lang.Object;")),
                        Long.TYPE
                    });
            // Set before the Method lookups. If any later getMethod throws, the catch below resets
            // it, so the flag is never left true while a Method field is still null.
            useNewInvoke = true;
            // Each lookup is made on the interface that declares the method, with parameter types
            // that must match that declaration exactly, or getMethod throws and the whole stub
            // falls back to the stream path.
            $method_addObserver_0 = ((remoteObservableClass != null)
                    ? remoteObservableClass
                    : (remoteObservableClass = classForName(
                        "mpi.eudico.server.corpora.editable.RemoteObservable"))).getMethod("addObserver",
                    new Class[] {
                        (remoteObserverClass != null)
                            ? remoteObserverClass
                            : (remoteObserverClass = classForName(
                                "mpi.eudico.server.corpora.editable.RemoteObserver"))
                    });
            $method_addTag_1 = ((tierClass != null)
                    ? tierClass
                    : (tierClass = classForName(
                        "mpi.eudico.server.corpora.clom.Tier"))).getMethod("addTag",
                    new Class[] {
                        (tagClass != null)
                            ? tagClass
                            : (tagClass = classForName(
                                "mpi.eudico.server.corpora.clom.Tag"))
                    });
            // No-argument methods are looked up with an empty Class array; the matching calls
            // later pass null as their argument array.
            $method_getEditableDataValue_2 = ((editableClass != null)
                    ? editableClass
                    : (editableClass = classForName(
                        "mpi.eudico.server.corpora.editable.Editable")))
                .getMethod("getEditableDataValue", new Class[] {  });
            // getIdentityList is looked up on SharedDataObject, a type this class does not list
            // among its interfaces. If that interface does not declare the method, the resulting
            // NoSuchMethodException switches every call to the stream path.
            $method_getIdentityList_3 = ((sharedDataObjectClass != null)
                    ? sharedDataObjectClass
                    : (sharedDataObjectClass = classForName(
                        "mpi.eudico.server.corpora.util.SharedDataObject")))
                .getMethod("getIdentityList", new Class[] {  });
            $method_getName_4 = ((tierClass != null)
                    ? tierClass
                    : (tierClass = classForName(
                        "mpi.eudico.server.corpora.clom.Tier"))).getMethod("getName",
                    new Class[] {  });
            $method_getOwnerIdentity_5 = ((editableClass != null)
                    ? editableClass
                    : (editableClass = classForName(
                        "mpi.eudico.server.corpora.editable.Editable"))).getMethod("getOwnerIdentity",
                    new Class[] {  });
            $method_getParent_6 = ((dataTreeNodeClass != null)
                    ? dataTreeNodeClass
                    : (dataTreeNodeClass = classForName(
                        "mpi.eudico.server.corpora.util.DataTreeNode"))).getMethod("getParent",
                    new Class[] {  });
            $method_getTags_7 = ((tierClass != null)
                    ? tierClass
                    : (tierClass = classForName(
                        "mpi.eudico.server.corpora.clom.Tier"))).getMethod("getTags",
                    new Class[] {
                        (identityClass != null)
                            ? identityClass
                            : (identityClass = classForName(
                                "mpi.eudico.server.corpora.authorization.Identity"))
                    });
            $method_getTierSharedInfo_8 = ((tierClass != null)
                    ? tierClass
                    : (tierClass = classForName(
                        "mpi.eudico.server.corpora.clom.Tier")))
                .getMethod("getTierSharedInfo", new Class[] {  });
            $method_getTierUnsharedInfo_9 = ((tierClass != null)
                    ? tierClass
                    : (tierClass = classForName(
                        "mpi.eudico.server.corpora.clom.Tier")))
                .getMethod("getTierUnsharedInfo", new Class[] {  });
            $method_getTimeScale_10 = ((tierClass != null)
                    ? tierClass
                    : (tierClass = classForName(
                        "mpi.eudico.server.corpora.clom.Tier"))).getMethod("getTimeScale",
                    new Class[] {  });
            $method_isLocked_11 = ((editableClass != null)
                    ? editableClass
                    : (editableClass = classForName(
                        "mpi.eudico.server.corpora.editable.Editable"))).getMethod("isLocked",
                    new Class[] {  });
            // The two notifyObservers overloads are told apart only by their parameter arrays:
            // empty here and a single Object in the next lookup, matching operations entries 12
            // and 13.
            $method_notifyObservers_12 = ((remoteObservableClass != null)
                    ? remoteObservableClass
                    : (remoteObservableClass = classForName(
                        "mpi.eudico.server.corpora.editable.RemoteObservable"))).getMethod("notifyObservers",
                    new Class[] {  });
            $method_notifyObservers_13 = ((remoteObservableClass != null)
                    ? remoteObservableClass
                    : (remoteObservableClass = classForName(
                        "mpi.eudico.server.corpora.editable.RemoteObservable"))).getMethod("notifyObservers",
                    new Class[] {
                        (objectClass != null)
                            ? objectClass
                            : (objectClass = classForName("java.lang.Object"))
                    });
            // DataTreeNode is both the declaring type and the parameter type here; the inner
            // ternary reuses the class the outer one has just cached.
            $method_removeChild_14 = ((dataTreeNodeClass != null)
                    ? dataTreeNodeClass
                    : (dataTreeNodeClass = classForName(
                        "mpi.eudico.server.corpora.util.DataTreeNode"))).getMethod("removeChild",
                    new Class[] {
                        (dataTreeNodeClass != null)
                            ? dataTreeNodeClass
                            : (dataTreeNodeClass = classForName(
                                "mpi.eudico.server.corpora.util.DataTreeNode"))
                    });
            $method_removeObserver_15 = ((remoteObservableClass != null)
                    ? remoteObservableClass
                    : (remoteObservableClass = classForName(
                        "mpi.eudico.server.corpora.editable.RemoteObservable"))).getMethod("removeObserver",
                    new Class[] {
                        (remoteObserverClass != null)
                            ? remoteObserverClass
                            : (remoteObserverClass = classForName(
                                "mpi.eudico.server.corpora.editable.RemoteObserver"))
                    });
            $method_setEditableDataValue_16 = ((editableClass != null)
                    ? editableClass
                    : (editableClass = classForName(
                        "mpi.eudico.server.corpora.editable.Editable"))).getMethod("setEditableDataValue",
                    new Class[] {
                        (objectClass != null)
                            ? objectClass
                            : (objectClass = classForName("java.lang.Object")),
                        (editIdentityClass != null)
                            ? editIdentityClass
                            : (editIdentityClass = classForName(
                                "mpi.eudico.server.corpora.editable.EditIdentity"))
                    });
            // Boolean.TYPE is the primitive boolean class, matching a boolean parameter;
            // Boolean.class would not match it and would make this lookup throw.
            $method_setLocked_17 = ((editableClass != null)
                    ? editableClass
                    : (editableClass = classForName(
                        "mpi.eudico.server.corpora.editable.Editable"))).getMethod("setLocked",
                    new Class[] {
                        Boolean.TYPE,
                        (editIdentityClass != null)
                            ? editIdentityClass
                            : (editIdentityClass = classForName(
                                "mpi.eudico.server.corpora.editable.EditIdentity")),
                        (editMonitorClass != null)
                            ? editMonitorClass
                            : (editMonitorClass = classForName(
                                "mpi.eudico.server.corpora.editable.EditMonitor"))
                    });
        } catch (java.lang.NoSuchMethodException e) {
            // Any NoSuchMethodException from the probe or a lookup lands here. A missing class
            // does not, because classForName turns it into NoClassDefFoundError, which escapes
            // this catch and fails initialization of the class.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited ref unset. Every method calls through ref, so an instance made this way
     * needs its reference supplied before use, as when a stub is read back by deserialization.
     */
    public EditableTierImpl_Stub() {
        super();
    }

    /**
     * Binds this instance to an existing RemoteRef, through which every method below sends its
     * call.
     */
    public EditableTierImpl_Stub(RemoteRef remoterefinterface) {
        super(remoterefinterface);
    }

    /**
     * Registers the observer on the remote tier. On the reflective path the argument goes in an
     * Object[] and the long identifies the method to RemoteRef. On the stream path the call is
     * opened as operation 0, the argument is written, and only then is the call executed and
     * released.
     */
    public void addObserver(RemoteObserver remoteobserver) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_addObserver_0,
                    new Object[] { remoteobserver }, -1573874296077894635L);
            } else {
                // Arguments must be written to the call's output stream before
                // ref.invoke(remotecall), because invoke sends what has been written so far.
                RemoteCall remotecall = ref.newCall(this, operations, 0,
                        interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(remoteobserver);
                } catch (IOException ioexception) {
                    // An IOException while writing the argument is reported as MarshalException, a
                    // RemoteException, so callers see transport-style failure rather than a raw
                    // I/O error.
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                // A void method has no result to read, so done follows invoke directly with no
                // input stream opened.
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            // Unchecked exceptions are rethrown unchanged rather than wrapped.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            // Any other checked exception cannot leave through the throws clause, so it is wrapped
            // in UnexpectedException, a RemoteException subtype that callers already handle.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Adds a tag on the remote tier, with the same shape as addObserver: operation 1 on the stream
     * path, and the tag as the only argument.
     */
    public void addTag(Tag tag) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_addTag_1, new Object[] { tag },
                    -4849265004981436960L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 1,
                        interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(tag);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Loads a class by name for the static initializer's expressions. Wrapping the
     * ClassNotFoundException in an unchecked NoClassDefFoundError lets the call sit inside those
     * expressions, whose only catch is for NoSuchMethodException; the original message carries
     * over.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Returns the remote value uncast. With no arguments, the reflective path passes null for the
     * argument array and the stream path writes nothing, executing the call straight after
     * newCall.
     */
    public Object getEditableDataValue() throws RemoteException {
        try {
            if (useNewInvoke) {
                return ref.invoke(this, $method_getEditableDataValue_2,
                    null, -1124665969820064010L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 2,
                        interfaceHash);
                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    // readObject can fail with IOException, or with ClassNotFoundException when
                    // the returned type cannot be loaded on this side; both are reported as
                    // UnmarshalException.
                    Object obj = objectinput.readObject();
                    return obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    // done runs in finally, so the call is released whether reading the result
                    // succeeds or throws.
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same pattern as getEditableDataValue, as operation 3. The result is cast to IdentityList on
     * both paths, so a value of another type surfaces as ClassCastException, which the
     * RuntimeException clause passes through.
     */
    public IdentityList getIdentityList() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (IdentityList) ref.invoke(this, $method_getIdentityList_3,
                    null, 2656582318566786519L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 3,
                        interfaceHash);
                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (IdentityList) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 4, returning the tier's name cast to String; otherwise identical to the other
     * no-argument getters.
     */
    public String getName() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (String) ref.invoke(this, $method_getName_4, null,
                    6317137956467216454L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 4,
                        interfaceHash);

                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (String) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 5; the returned object is cast to EditIdentity, with the read wrapped in the same
     * UnmarshalException handling and done in finally.
     */
    public EditIdentity getOwnerIdentity() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (EditIdentity) ref.invoke(this, $method_getOwnerIdentity_5,
                    null, -870529626846553459L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 5,
                        interfaceHash);

                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (EditIdentity) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 6; returns the remote parent node cast to DataTreeNode.
     */
    public DataTreeNode getParent() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (DataTreeNode) ref.invoke(this, $method_getParent_6, null,
                    2155836887471477456L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 6,
                        interfaceHash);
                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (DataTreeNode) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The only method here that both sends an argument and reads a result on the stream path. The
     * identity is written, the call executed, then the Vector read, with done in finally. A
     * NoAccessException reaches the caller as declared instead of being wrapped.
     */
    public Vector getTags(Identity identity)
        throws RemoteException, NoAccessException {
        try {
            if (useNewInvoke) {
                return (Vector) ref.invoke(this, $method_getTags_7,
                    new Object[] { identity }, 1167985565443031225L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 7,
                        interfaceHash);

                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // An identity of null is simply written as a null reference; no check is made
                    // on this side.
                    objectoutput.writeObject(identity);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (Vector) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NoAccessException e) {
            // This clause must stay ahead of the general Exception clause, which would otherwise
            // catch NoAccessException and wrap it in UnexpectedException.
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 8; returns the shared tier information cast to TierSharedInfo.
     */
    public TierSharedInfo getTierSharedInfo() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (TierSharedInfo) ref.invoke(this, $method_getTierSharedInfo_8,
                    null, 6297948177760016429L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 8,
                        interfaceHash);

                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (TierSharedInfo) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 9; returns the unshared tier information cast to TierUnsharedInfo.
     */
    public TierUnsharedInfo getTierUnsharedInfo() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (TierUnsharedInfo) ref.invoke(this,
                    $method_getTierUnsharedInfo_9, null, -7054643831333422857L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 9,
                        interfaceHash);

                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    Object obj = objectinput.readObject();
                    return (TierUnsharedInfo) obj;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        classnotfoundexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The reflective invoke returns the primitive result boxed as a Double, which is unboxed here.
     * The stream path reads a raw double instead.
     */
    public double getTimeScale() throws RemoteException {
        try {
            if (useNewInvoke) {
                return ((Double) ref.invoke(this, $method_getTimeScale_10, null,
                        -3297325632284154218L)).doubleValue();
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 10,
                        interfaceHash);

                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    // readDouble reads a primitive, so no class loading happens and only
                    // IOException needs mapping to UnmarshalException.
                    double d = objectinput.readDouble();
                    return d;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Boolean counterpart of getTimeScale, as operation 11: a boxed Boolean is unboxed on the
     * reflective path, and readBoolean reads a primitive on the stream path.
     */
    public boolean isLocked() throws RemoteException {
        try {
            if (useNewInvoke) {
                return ((Boolean) ref.invoke(this, $method_isLocked_11, null,
                        -2216507720426532093L)).booleanValue();
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 11,
                        interfaceHash);

                ref.invoke(remotecall);

                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    boolean flag = objectinput.readBoolean();
                    return flag;
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                        ioexception);
                } finally {
                    ref.done(remotecall);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * No arguments and no result: on the stream path newCall, invoke and done run back to back as
     * operation 12, and on the reflective path the argument array is null.
     */
    public void notifyObservers() throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_notifyObservers_12, null,
                    8064173178019313492L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 12,
                        interfaceHash);

                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 13, the overload carrying a payload object. It is written with writeObject, so a
     * null payload is sent as a null reference.
     */
    public void notifyObservers(Object obj) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_notifyObservers_13, new Object[] { obj },
                    5285515611636591349L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 13,
                        interfaceHash);

                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(obj);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 14; sends the child node to remove and reads nothing back.
     */
    public void removeChild(DataTreeNode datatreenode) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_removeChild_14,
                    new Object[] { datatreenode }, 8901445523633079224L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 14,
                        interfaceHash);

                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(datatreenode);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 15, the counterpart of addObserver: it sends the observer to unregister, on either
     * path.
     */
    public void removeObserver(RemoteObserver remoteobserver)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_removeObserver_15,
                    new Object[] { remoteobserver }, 2485460770484613808L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 15,
                        interfaceHash);

                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(remoteobserver);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 16. Both arguments travel in parameter order, value then identity, in the Object[]
     * and on the stream; the write order must follow the parameter order of that entry in
     * operations.
     */
    public void setEditableDataValue(Object obj, EditIdentity editidentity)
        throws RemoteException, LockedException, NotLockedException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_setEditableDataValue_16,
                    new Object[] { obj, editidentity }, -3874579176775613328L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 16,
                        interfaceHash);

                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(obj);
                    objectoutput.writeObject(editidentity);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 17. The boolean is the only primitive argument sent anywhere in this class, so it
     * is the one place where the two paths encode an argument differently.
     */
    public void setLocked(boolean flag, EditIdentity editidentity,
        EditMonitor editmonitor)
        throws RemoteException, LockedException, NotLockedException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_setLocked_17,
                    new Object[] {
                        new Boolean(flag), editidentity, editmonitor
                    }, -5854792428636992722L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 17,
                        interfaceHash);

                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // On the stream path the flag is written raw with writeBoolean first, then the
                    // two objects, matching the parameter order of operation 17.
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeObject(editidentity);
                    objectoutput.writeObject(editmonitor);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                        ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
