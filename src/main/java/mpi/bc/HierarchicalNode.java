package mpi.bc;

import java.io.InputStream;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * The basic interface of an object in a hierarchical tree.
 *
 */
public interface HierarchicalNode extends BCIconFunctions, BCActionFunctions {
 
  /**
   * This is the directory the node icons are loaded from.
   */
  static final String iconpath = "resources/icons";

  // action on nodes , return values prune
  static final int NO_PRUNE = 0x0;
  /**
   * Each flag is a separate bit, and NO_PRUNE means no bit is set.
   */
  static final int HAND_PRUNE = 0x1;
  static final int AUTO_PRUNE = 0x2;

  /**
   * Declaring equals and toString here adds no obligation, because every class inherits them from
   * Object.
   */
  boolean equals(Object object);

  /**
   * Returns an InputStream if the node represents anything else than 
   * a file or directory.
   * 
   * @return an InputStream or null
   */
  InputStream getContentStream(Identity identity, Object authentication_info);

  /**
   * Returns the content type if this HierarchicalNode represents anything else
   * than a file or directory.
   * 
   * @return a String representing e.g. "text/plain"
   */
  String getContentType(Identity identity, Object authentication_info);

  /**
   * Returns an array of HierarchicalNodes that represent Corpora.
   * If the identity parameter is not null, the Nodes returned are 
   * constrained to those to which the identity has access.
   * 
   * @param identity The user or organization, can be null
   *
   * @return an array of HierarchicalNodes
   */
  HierarchicalNode[] getCorporaNodes(Identity identity);

  /**
   * Returns an array of HierarchicalNodes that represent independent LRs 
   * of the same subject that are not included or part of the corpora but 
   * nevertheless are relevant in the same way as if they would be 
   * included in the corpus.
   * 
   * @return an array of HierarchicalNodes 
   */
  HierarchicalNode[] getLanguageResourceNodes(Identity identity);


  /**
   * Returns an array of HierarchicalNodes that represent Metadata on
   * files represented in the HierarchicalNode array called Corpora.
   * 
   * @return an array of HierarchicalNodes that are viewers of Metadata
   */
  HierarchicalNode[] getMetaDataNodes(Identity identity);

  /**
   * This method returns a description of the node.
   * 
   * @return a description String
   */
  String getDescription();

  /**
   * Returns the full path, the entity that can be looked up.
   */
  String getFullPath ();

  /**
   * This is the identity stored on the node. The identity parameters of the other methods are
   * passed separately, and implementations accept null for them.
   */
  Identity getIdentity ();

  /**
   * Returns info about the node which come from external agents
   * @return an info String
   */
  String getInfo();
  
  /**
   * This method returns the tag of the node.
   * 
   * @return a String
   */
  String getTag();
  
  /**
   * This method returns a boolean to indicate if there are children of
   * this node or not, leaf or branch
   * 
   * @return a boolean 
   */
  boolean hasChildren(Identity identity);

  /** Can the Resource represented by this node be retrieved   */
  boolean isAccessible (Identity identity);

  /** method of the Selectable interface */
  boolean isSelectable (Identity identity);

  /**
   * Returns a prune constant. For example, FilesNode returns HAND_PRUNE and EudicoRefNode returns
   * NO_PRUNE.
   */
  int prune ();

  void setIdentity (Identity identity);

  String toString();
}
