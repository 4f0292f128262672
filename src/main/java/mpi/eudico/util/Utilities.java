package mpi.eudico.util;

import javax.swing.JComponent;

import org.w3c.dom.Node;

/**
 * Utility methods that have nothing to do with general Java utilities.
 *
 */
public class Utilities {
    /**
     * Returns a String representation of the String Array.
     *
     * @param arr String Array to convert
     * @param delimiter delimiter char for the Strings, Array
     *
     * @return String representation of the String Array
     */
    public static final String arrToString(String[] arr, char delimiter) {
        // An empty array gives the empty string; otherwise every element but the last is followed
        // by the delimiter, so {"tic","tac","","toe"} with '*' gives "tic*tac**toe".
        if (arr.length == 0) {
            return "";
        }

        String result = "";

        for (int i = 0; i < (arr.length - 1); i++) {
            result = result.concat(arr[i] + delimiter);
        }

        return result.concat(arr[arr.length - 1]);
    }

    /**
     * Test whether this Node is an Element.
     *
     * @param n the node to test
     * @param elementName elementName
     *
     * @return Whether this Node is an Element.
     */
    public static final boolean isElement(Node n, String elementName) {
        // The node name is compared exactly, so a namespace prefix is part of the name.
        return (n.getNodeType() == Node.ELEMENT_NODE) &&
        n.getNodeName().equals(elementName);
    }

    /**
     * Test whether this Node is a Text node.
     *
     * @param n Node
     *
     * @return Whether this Node is a Text node.
     */
    public static final boolean isText(Node n) {
        return n.getNodeType() == Node.TEXT_NODE;
    }

    /**
     * Quick method to change the font size of a JComponent
     *
     * @param c JComponent
     * @param newSize the new size
     */
    public static final void jComponentSetFontSize(JComponent c, float newSize) {
        // A null component is ignored.
        if (c == null) {
            return;
        }

        // deriveFont(float) changes only the size and keeps the family and style.
        c.setFont(c.getFont().deriveFont(newSize));
    }

    /**
     * Just a test.
     *
     * @param args commandline arguments
     */
    public static void main(String[] args) {
        String[] arr = { "tic", "tac", "", "toe" };
        String mod;

        // The double space yields an empty third element, so arr2 has four entries.
        mod = "tic tac  toe";

        System.out.println("'" + Utilities.arrToString(arr, '*') + "'");

        String[] arr2 = Utilities.stringToArr(mod, ' ');

        System.out.println(arr2.length);
        System.out.println("'" + arr2[0] + "'");
        System.out.println("'" + arr2[1] + "'");
        System.out.println("'" + arr2[2] + "'");
        System.out.println("'" + arr2[3] + "'");

        Utilities.orgw3cdomConstants();
    }

    /**
     * Just a test: prints the org.w3c.dom node type constants.
     */
    public static final void orgw3cdomConstants() {
        System.out.println(Node.ELEMENT_NODE);
        System.out.println(Node.ATTRIBUTE_NODE);
        System.out.println(Node.TEXT_NODE);
        System.out.println(Node.CDATA_SECTION_NODE);
        System.out.println(Node.ENTITY_REFERENCE_NODE);
        System.out.println(Node.ENTITY_NODE);
        System.out.println(Node.PROCESSING_INSTRUCTION_NODE);
        System.out.println(Node.COMMENT_NODE);
        System.out.println(Node.DOCUMENT_NODE);
        System.out.println(Node.DOCUMENT_TYPE_NODE);
        System.out.println(Node.DOCUMENT_FRAGMENT_NODE);
        System.out.println(Node.NOTATION_NODE);
    }

    /**
     * Returns a String Array representation of the String.
     *
     * @param str String to convert
     * @param delimiter delimiter char that is used to split the String into a
     *        StringArray
     *
     * @return String Array representation of the String
     */
    public static final String[] stringToArr(String str, char delimiter) {
        // Delimiters are counted first: n delimiters always give n + 1 elements, empty strings
        // included.
        int nrof = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == delimiter) {
                nrof++;
            }
        }

        String[] result = new String[nrof + 1];

        String current = "";
        int ind = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == delimiter) {
                result[ind++] = new String(current);
                current = "";
            } else {
                current = current.concat(String.valueOf(str.charAt(i)));
            }
        }

        // The text after the last delimiter becomes the final element, so a trailing delimiter
        // gives a trailing empty string and "" gives one empty element.
        result[ind] = new String(current);

        return result;
    }
}
