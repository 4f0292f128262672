/*
 * A metadata node kind that only passes both constructor forms on to MetaDataNode.
 */
package mpi.bc;

class TapeNode extends MetaDataNode {

  TapeNode(String name, AbstractBCnode k_parent) {
    super(name, k_parent);
  }

  TapeNode(String name, AbstractBCnode k_parent, String prefix, AbstractBCnode r_parent) {
    super(name, k_parent, prefix, r_parent);
  }

}
