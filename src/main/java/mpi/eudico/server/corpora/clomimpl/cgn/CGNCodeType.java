/*
 * Serializable so that it can travel inside a serialized code group; it holds no state of its own.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.io.Serializable;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CodeGroup;

/**
 * A track of a CGN code group whose values are plain strings, such as the orthography.
 */
public class CGNCodeType implements Serializable {
	public CGNCodeType(String name, CodeGroup parent, Identity aUser) {
	}
}
