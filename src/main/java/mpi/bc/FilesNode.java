package mpi.bc;

/**
 * Node that groups together Metadata nodes and Referenced
 * Languge Recources nodes
 *
 */
class FilesNode extends MetaDataNode 
{
  // flag used to control expanding children only once
  private boolean _expanded = false;

  FilesNode(String urlString, AbstractBCnode pnode)
  {
    super (urlString, pnode);
  }


  FilesNode(String theTag, AbstractBCnode grandParentNode, String parentTag, AbstractBCnode parentNode)
  {
    super (theTag, grandParentNode, parentTag, parentNode);
  }

  // HierarchicalNode implementation
  
  public String getTag() 
  { 
  
    // The tag is fixed and ignores the URL and tags given to the constructors.
    return "Language Resources";
  }

  public int prune() 
  {
    // Unlike EudicoRefNode, which returns NO_PRUNE, this node reports HAND_PRUNE.
    return HierarchicalNode.HAND_PRUNE; 
  }

}
