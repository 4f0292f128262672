package mpi.eudico.server.corpora.authorization;

import java.io.Serializable;
import java.util.Vector;

/**
 * The identities that share a data object.
 */
public class IdentityList extends Vector implements Serializable {
}
