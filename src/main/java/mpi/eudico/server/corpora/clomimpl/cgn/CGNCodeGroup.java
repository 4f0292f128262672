/*
 * Adds nothing to CodeGroupImpl: both constructors pass straight through, so labels and code types
 * are kept exactly as in the parent class.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clomimpl.abstr.CodeGroupImpl;

/**
 * A code group of CGN tiers.
 */
public class CGNCodeGroup extends CodeGroupImpl {
	public CGNCodeGroup() {
	}

	public CGNCodeGroup(String name, CodeGroup parent, Identity aUser, boolean isStructured) {
		super(name, parent, aUser, isStructured);
	}
}
