/*
 * Forwards each call to a LanguageResource held on another machine through the RemoteRef it is
 * built with, and returns the result as if the call were local. A static initializer chooses one
 * of two call paths for the whole class. If RemoteRef offers the four-argument invoke and all
 * seven Method objects resolve, every method passes a Method, its arguments and a per-method hash
 * in one call. Otherwise each method opens a RemoteCall by operation number and interface hash,
 * writes its arguments, invokes, reads the result and releases the call. Both paths share the same
 * exception rules.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.IOException;
import java.io.InputStream;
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
import mpi.eudico.server.corpora.clom.LanguageResource;


public final class LanguageResourceImpl_Stub extends RemoteStub implements LanguageResource, Remote {
    /**
     * The position of each entry is the operation number sent on the older path, from 0 for
     * getChildren to 6 for isTreeViewableLeaf; reordering entries would make those calls run a
     * different method.
     */
    private static final Operation[] operations = {
	new Operation("java.util.Vector getChildren(mpi.eudico.server.corpora.authorization.Identity)"),
	new Operation("java.io.InputStream getContentStream(mpi.eudico.server.corpora.authorization.Identity)"),
	new Operation("java.lang.String getContentType(mpi.eudico.server.corpora.authorization.Identity)"),
	new Operation("java.lang.String getFullPath()"),
	new Operation("java.lang.String getNodeName()"),
	new Operation("boolean hasAccess(mpi.eudico.server.corpora.authorization.Identity)"),
	new Operation("boolean isTreeViewableLeaf()")
    };
    
    /**
     * Identifies the whole interface in the older protocol. Every newCall below passes it.
     */
    private static final long interfaceHash = -5363601903426772096L;
    /**
     * Fixed so that serialized instances of this stub stay readable as long as the value is
     * unchanged.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Chosen once when the class is initialized and read by every remote method; it is true only
     * when the probe and all seven lookups in the static block succeed.
     */
    private static boolean useNewInvoke;
    /**
     * These Method objects are read only on the newer path, when useNewInvoke is true.
     */
    private static Method $method_getChildren_0;
    private static Method $method_getContentStream_1;
    private static Method $method_getContentType_2;
    private static Method $method_getFullPath_3;
    private static Method $method_getNodeName_4;
    private static Method $method_hasAccess_5;
    private static Method $method_isTreeViewableLeaf_6;
    
    /**
     * Filled lazily by the conditional expressions in the static block, so each class name is
     * loaded at most once and the result is reused by later lookups.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class treeViewableClass;
    static Class identityClass;
    static Class languageResourceClass;
    static Class protectedObjectClass;
    
    static {
	// The first getMethod only checks that RemoteRef declares invoke(Remote, Method, Object[],
	// long) and discards the result. If it or any later lookup throws NoSuchMethodException, the
	// catch resets the flag, so a missing hasAccess, for example, sends all seven methods down the
	// older path.
	try {
	    ((remoteRefClass != null) ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef")))
		.getMethod("invoke", new Class[] {
		     (remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")),
		     (methodClass != null) ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")),
		     (objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")),
		     long.class });
	    
	    // Set before the method lookups, so the catch below can still clear it if one of them
	    // fails.
	    useNewInvoke = true;
	    // getChildren, getNodeName and isTreeViewableLeaf resolve on TreeViewable, hasAccess on
	    // ProtectedObject and the other three on LanguageResource, each on the type named in its
	    // lookup.
	    $method_getChildren_0 = ((treeViewableClass != null) ? treeViewableClass : (treeViewableClass = loadClass("mpi.eudico.util.TreeViewable"))).
		getMethod("getChildren", new Class[] {
		    (identityClass != null) ? identityClass : (identityClass = loadClass("mpi.eudico.server.corpora.authorization.Identity"))
		});
	    $method_getContentStream_1 = ((languageResourceClass != null) ? languageResourceClass : (languageResourceClass = loadClass("mpi.eudico.server.corpora.clom.LanguageResource")))
		.getMethod("getContentStream", new Class[] {
		    (identityClass != null) ? identityClass : (identityClass = loadClass("mpi.eudico.server.corpora.authorization.Identity"))
		});
	    $method_getContentType_2 = ((languageResourceClass != null) ? languageResourceClass : (languageResourceClass = loadClass("mpi.eudico.server.corpora.clom.LanguageResource")))
		.getMethod("getContentType", new Class[] {
		    (identityClass != null) ? identityClass : (identityClass = loadClass("mpi.eudico.server.corpora.authorization.Identity"))
		});
	    $method_getFullPath_3 = ((languageResourceClass != null) ? languageResourceClass : (languageResourceClass = loadClass("mpi.eudico.server.corpora.clom.LanguageResource")))
		.getMethod("getFullPath", new Class[0]);
	    $method_getNodeName_4 = ((treeViewableClass != null) ? treeViewableClass : (treeViewableClass = loadClass("mpi.eudico.util.TreeViewable")))
		.getMethod("getNodeName", new Class[0]);
	    $method_hasAccess_5 = ((protectedObjectClass != null) ? protectedObjectClass : (protectedObjectClass = loadClass("mpi.eudico.server.corpora.util.ProtectedObject"))).getMethod("hasAccess", new Class[] {
		    (identityClass != null) ? identityClass : (identityClass = loadClass("mpi.eudico.server.corpora.authorization.Identity"))
		});
	    $method_isTreeViewableLeaf_6 = ((treeViewableClass != null) ? treeViewableClass : (treeViewableClass = loadClass("mpi.eudico.util.TreeViewable")))
		.getMethod("isTreeViewableLeaf", new Class[0]);
	} catch (NoSuchMethodException noSuchmethodexception) {
	    // From here on every call uses newCall with the operations table and interfaceHash.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the inherited ref unset; the RemoteRef constructor supplies the reference that every
     * remote method calls through.
     */
    public LanguageResourceImpl_Stub() {
    }
    
    public LanguageResourceImpl_Stub(RemoteRef remoteref) {
		super(remoteref);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the
     * NoSuchMethodException handler does not catch, so class initialization fails instead of
     * falling back.
     */
    static Class loadClass(String s) {
		try {
		    return Class.forName(s);
		} catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}	
    
    /**
     * Every remote method follows this shape: the newer path returns the result of ref.invoke cast
     * to the return type, and the older path marshals, invokes, unmarshals and calls done.
     */
    public Vector getChildren(Identity identity)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = {identity};
		// The long literal is this method's hash; the MDItemNode skeleton maps the same value to
		// its getChildren case.
		return (Vector) ref.invoke(this, $method_getChildren_0, args, -4287835458050987887L);
	    }
	    // Operation number 0 selects the first entry of operations.
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput objectoutput = remotecall.getOutputStream();
		objectoutput.writeObject(identity);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply; an exception raised on the remote side is
	    // rethrown from here.
	    ref.invoke(remotecall);
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		return (Vector) objectinput.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		// Runs after a successful read and after a failed one, so the call is always released once
		// the reply has been received.
		ref.done(remotecall);
	    } 	
	} catch (RuntimeException runtimeexception) {
	    // RuntimeException and RemoteException are caught before Exception so they pass through
	    // unwrapped; only other checked exceptions become UnexpectedException.
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
    /**
     * Same flow as getChildren with operation number 1; the reply is cast to InputStream.
     */
    public InputStream getContentStream(Identity identity)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = {identity};
		return (InputStream) ref.invoke(this, $method_getContentStream_1, args, 5945537528930331601L);
	    }
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput objectoutput = remotecall.getOutputStream();
		objectoutput.writeObject(identity);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(remotecall);
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		return (InputStream) objectinput.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remotecall);
	    } 	
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
    /**
     * Same flow with operation number 2 and a String reply.
     */
    public String getContentType(Identity identity)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = {identity};
		return (String) ref.invoke(this, $method_getContentType_2, args, 435294020688494840L);
	    }
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput objectoutput = remotecall.getOutputStream();
		objectoutput.writeObject(identity);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(remotecall);
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		return (String) objectinput.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remotecall);
	    } 	
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
    /**
     * Takes no arguments, so args is null on the newer path and nothing is written on the older
     * path before invoke.
     */
    public String getFullPath()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = null;
		return (String) ref.invoke(this, $method_getFullPath_3, args, -830041483243523333L);
	    }
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(remotecall);
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		return (String) objectinput.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remotecall);
	    } 	
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
    /**
     * Operation number 4; its hash equals the one the MDItemNode skeleton maps to getNodeName.
     */
    public String getNodeName()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = null;
		return (String) ref.invoke(this, $method_getNodeName_4, args, 8664820512205830981L);
	    }
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(remotecall);
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		return (String) objectinput.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remotecall);
	    } 	
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
    /**
     * On the newer path the result arrives boxed as a Boolean and is unboxed. On the older path it
     * is read with readBoolean, which cannot throw ClassNotFoundException, so that handler is
     * absent. result is declared outside the try so that done runs before the value is returned.
     */
    public boolean hasAccess(Identity identity)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = {identity};
		return ((Boolean) ref.invoke(this, $method_hasAccess_5, args, 4280530323344497748L)).booleanValue();
	    }
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput objectoutput = remotecall.getOutputStream();
		objectoutput.writeObject(identity);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(remotecall);
	    boolean result;
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		result = objectinput.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remotecall);
	    } 
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
    /**
     * Same as hasAccess without an argument, using operation number 6.
     */
    public boolean isTreeViewableLeaf()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] args = null;
		return ((Boolean) ref.invoke(this, $method_isTreeViewableLeaf_6, args, -5902749515596806263L)).booleanValue();
	    }
	    RemoteCall remotecall = 
		ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(remotecall);
	    boolean result;
	    try {
		ObjectInput objectinput = remotecall.getInputStream();
		result = objectinput.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remotecall);
	    } 
	    return result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 	
    }
    
}
