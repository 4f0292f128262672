package mpi.eudico.search;

/**
 * Editor of a pattern for one field type. None exists yet: getPatternEditor returns null, and the
 * search window uses a text field.
 */
public interface PatternEditor {
}
