/*
 * Maps a file name to a MIME type by its extension. It tests a fixed list of text, audio and video
 * suffixes in order and returns 'unknown' when none matches.
 */
package mpi.bc;

class MimeType
{
    public static String getMimeTypeFromExtension(String filename)
    {   
        // Matching is case sensitive on the literal suffix, so 'A.XML' gives 'unknown'; a null
        // name throws NullPointerException.
        if (filename.endsWith(".xml"))
            return "text/xml";
 
        // Order among these tests does not change results, since no listed suffix ends with
        // another, e.g. '.html' does not end with '.htm'.
        if (filename.endsWith(".html"))
            return "text/html";

        if (filename.endsWith(".htm"))
            return "text/html";

        if (filename.endsWith(".txt"))
            return "text/plain";
        
        if (filename.endsWith(".text"))
            return "text/plain";
        
        if (filename.endsWith(".chat"))
            return "text/x-chat";

        if (filename.endsWith(".cha"))
            return "text/x-chat";
       
        /* audio formats
        */
 
        if (filename.endsWith(".au"))
            return "audio/basic";

        if (filename.endsWith(".wav"))
            return "audio/x-wav";

        if (filename.endsWith(".aif"))
            return "audio/x-aiff";

        if (filename.endsWith(".aiff"))
            return "audio/x-aiff";

        if (filename.endsWith(".aifc"))
            return "audio/x-aiff";

        if (filename.endsWith(".sd"))
            return "audio/x-esps";
        
        /* video
         */

        if (filename.endsWith(".mov"))
            return "video/quicktime";

        if (filename.endsWith(".avi"))
            return "video/x-msvideo";

        if (filename.endsWith(".mpg"))
            return "video/mpeg";

        return "unknown";
    }
}
