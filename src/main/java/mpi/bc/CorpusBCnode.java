package mpi.bc;

import java.awt.Color;

/**
 * Corpus tree node; all instances share one blue corpus icon built when the class loads.
 */
class CorpusBCnode extends AbstractBCnode {
    CorpusBCnode ( String name, AbstractBCnode parent) {
	super (name, null);
    }
    static SelectableIcon _corpus_icon = new SelectableIcon
	("corpus.xbm", Color.blue);
    protected void setDefaultNodeIcon () {
	setNodeIcon(_corpus_icon);
    }
}
