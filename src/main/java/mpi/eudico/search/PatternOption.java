package mpi.eudico.search;

/**
 * An option of a search term's pattern, such as RegExprOption. It has the form of a relation
 * option because it travels in the same options Vector.
 */
public interface PatternOption extends RelationOption {
}
