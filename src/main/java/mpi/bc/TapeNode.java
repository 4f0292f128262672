package mpi.bc;

class TapeNode extends MetaDataNode {

  TapeNode(String tag, AbstractBCnode parent) {
    super(tag, parent);
  }

  TapeNode(String tag, AbstractBCnode parent, String tag1, AbstractBCnode parent1) {
    super(tag, parent, tag1, parent1);
  }

}
