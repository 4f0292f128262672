/*
 * Metadata node tagged "Content" whose info text is its own info with its children's info
 * appended.
 */
package mpi.bc;

class ContentNode extends MetaDataNode {
  	ContentNode (String name, AbstractBCnode parent) {
	    super (name, parent);
	    setTag("Content");
  	}
  	ContentNode (String name, AbstractBCnode parent, String indexag, AbstractBCnode indexknop) {
	    super (name, parent, indexag, indexknop);
	    setTag("Content");
  	}
  	public String getInfo() {
	    return (_info + getChildrenInfo());
  	}
}
