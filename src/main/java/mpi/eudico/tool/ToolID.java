package mpi.eudico.tool;

import java.io.Serializable;
import java.util.Vector;

/**
 * A ToolID contains all kinds of relevant data to find the proper
 * source and/or class files and add them to the appropriate tool manu.
 *
 */
public class ToolID implements Serializable, Comparable {
    private String category;
    private String name;
    private String className;
    private boolean clientVersionAvailable;
    private boolean serverVersionAvailable;
    private short requestedHost;
    private Vector toolConditions;
    private boolean isImplemented;
    /**
     * Values for setHost. Every new ToolID starts as LOCAL until setHost is called.
     */
    public static short LOCAL = 1;
    public static short SERVER = 2;

    /**
     * Creates a new ToolID object
     *
     * @param category the toolmenu to add it to
     * @param name the menuitem
     * @param className also the class-to-be-found apart
     * @param isClientVersionAvailable are ther clientclasses available
     * @param isServerVersionAvailable are ther serverclasses available
     * @param isToolImplemented is this tool implemented
     */
    public ToolID(String category, String name, String className,
                  boolean isClientVersionAvailable,
                  boolean isServerVersionAvailable, boolean isToolImplemented) {
        this.category = category;
        this.name = name;
        this.className = className;
        this.clientVersionAvailable = isClientVersionAvailable;
        this.serverVersionAvailable = isServerVersionAvailable;
        this.isImplemented = isToolImplemented;
        this.requestedHost = LOCAL;
        // Conditions start empty; addCondition appends them in call order and keeps duplicates.
        toolConditions = new Vector();
    }

    /**
     * Adds a toolcondition to a tool.
     *
     * @param condition conditionnumber
     */
    public void addCondition(ToolCondition condition) {
        toolConditions.add(condition);
    }

    /**
     * Compares this tool with another. This must be done to find the
     * right place to add it to the appropriate menu.
     *
     * @param o the other object
     *
     * @return comparison result
     */
    public int compareTo(Object o) {
        // Orders by category, then name, by comparing the two concatenated strings, so tools sort
        // within their menu. A null category or name becomes the text "null". Category "A" with
        // name "bc" and category "Ab" with name "c" both give "Abc" and compare equal. A
        // non-ToolID argument throws ClassCastException.
        return (category + name).compareTo(((ToolID) o).getCategory() + ((ToolID) o).getName());
    }

    /**
     * Returns the category
     *
     * @return String the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * Returns the name of the class to be found
     *
     * @return String name of class
     */
    public String getClassName() {
        return className;
    }

    /**
     * Returns a vector with this mp's conditions (desired resourc)
     *
     * @return vector with toolconditions
     */
    public Vector getConditions() {
        // Returns the field itself, not a copy, so changes made through it change this tool's
        // conditions.
        return toolConditions;
    }

    /**
     * Returns the name
     *
     * @return String the name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns true if client classes are available
     *
     * @return true if if clientclasses are available
     */
    public boolean hasClientVersion() {
        return clientVersionAvailable;
    }

    /**
     * Returns true if server classes are available
     *
     * @return true if if serverclasses are available
     */
    public boolean hasServerVersion() {
        return serverVersionAvailable;
    }

    /**
     * Returns true if this tool is implemented in this version
     *
     * @return true if this tool is implemented
     */
    public boolean isImplemented() {
        return isImplemented;
    }

    /**
     * Sets whether the tool is requested to be launched locally or remotely.
     *
     * @param host short representing LOCAL or SERVER
     */
    public void setHost(short host) {
        this.requestedHost = host;
    }
}
