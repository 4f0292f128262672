/*
 * Keeps the tracks of a code group in two structures: a Vector of labels for their order and a
 * Hashtable from label to code type for lookup; addTrack always writes both.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CodeGroup;

/**
 * The tracks of a tier by label. The labels keep the order in which the tracks were
 * added: a label's position is the index of its value in a Tuple.
 */
public class CodeGroupImpl implements CodeGroup, Serializable {
	private Vector labels = new Vector();
	private Hashtable codeTypes = new Hashtable();

	public CodeGroupImpl() {
	}

	public CodeGroupImpl(String name, CodeGroup parent, Identity aUser, boolean isStructured) {
	}

	public Vector getLabels() {
		return labels;
	}

	public Object getCodeType(String label) {
		return codeTypes.get(label);
	}

	public void addTrack(String label, Object codeType) {
		// Adding a label twice lists it twice but keeps only the later code type, since the
		// Hashtable replaces the old value.
		labels.add(label);
		codeTypes.put(label, codeType);
	}
}
