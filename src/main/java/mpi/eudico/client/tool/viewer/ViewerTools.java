/*
 * Static helpers for viewer code. One selects the tags that overlap a time window from a sorted
 * tag list. The others convert between colon-separated time strings, seconds, and a padded
 * HH:MM:SS.mmm string. The tag method asks a TierSegmentation for each tag's begin and end time.
 * The conversion methods are independent of it and keep no state.
 */
package mpi.eudico.client.tool.viewer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

import mpi.eudico.server.corpora.clom.Tag;

/**
 * Class that contains some useful little methods.
 *
 */
public class ViewerTools {
    /**
     * Returns all elements from a sorted Vector of Tag objects with a time interval.
     * Both parameters (begin- and endTime) should be in milliseconds
     *
     * @param beginTime start time
     * @param endTime end time
     * @param tagVector a Vector of sorted Tags
     * @param tagSeg A  {@code TierSegmentation} object needed to get
     * the tag boundaries
     *
     * @return a vector containing the tags in the interval
     */
    public static Vector getTagsInInterval (
        long beginTime, long endTime, Vector tagVector, TierSegmentation tagSeg
    ) {
        Vector result = new Vector();

        // The scan relies on the vector being sorted by begin time. Tags ending at or before
        // beginTime are skipped, and the first tag starting at or after endTime ends the loop, so
        // the overlap test is half-open. For a window of 1000 to 2000, a tag spanning 500 to 1000
        // is skipped, one spanning 1500 to 2500 is kept, and one spanning 2000 to 3000 stops the
        // scan.
        for (Enumeration e = tagVector.elements(); e.hasMoreElements();) {
            Tag t = (Tag) e.nextElement();

            if (tagSeg.getEndTime(t) <= beginTime) {
                continue;
            }

            if (tagSeg.getBeginTime(t) >= endTime) {
                break;
            }

            result.addElement(t);
        }

        return result;
    }

    /**
     * Converts a time string to seconds. Time string is of type: xx, xx:xx or xx:xx:xx.
     *
     * @param timeString a time string of type xx, xx:xx or xx:xx:xx. 'xx' may be any numeric value.
     *
     * @return a double representation of the time string, in seconds, -1 on error.
     */
    static public double toSeconds(String timeString){
        try{
            String h=new String("0.0");
            String m=new String("0.0");
            String s=new String("0.0");

            // Fields are filled from the right: one field is seconds, two are minutes:seconds, and
            // three are hours:minutes:seconds. Absent fields keep "0.0". For example, "1:02:03.5"
            // gives 3600 + 120 + 3.5 = 3723.5.
            int first=timeString.indexOf(':',0);

            if (first==-1){
                s=timeString;
            } else {
                int second=timeString.indexOf(':',first+1);

                if (second==-1){
                    m=timeString.substring(0,first);
                    s=timeString.substring(first+1,timeString.length());
                } else {
                    h=timeString.substring(0,first);
                    m=timeString.substring(first+1,second);
                    s=timeString.substring(second+1,timeString.length());
                }
            }

            double time=Double.valueOf(h).doubleValue()*3600.0+Double.valueOf(m).doubleValue()*60.0+Double.valueOf(s).doubleValue();
            return time;
        } catch (Exception e) {
            return -1.0;
        }
    }

    /**
     * Returns a String representation of the input seconds. The String will be of format
     * DD:DD:DD.DDD
     *
     * @param seconds seconds
     *
     * @return a String representation of the input seconds
     *
     */
    static public String toString(double seconds){
        NumberFormat nf2Digits= new DecimalFormat("00");
        NumberFormat nf3Digits= new DecimalFormat("000");

        // Hours, minutes and whole seconds are taken off in turn by flooring, and the milliseconds
        // come from the fractional part of seconds, rounded. For example, 3723.5 gives h=1, m=2,
        // s=3 and ms=500, so the result is " 01:02:03.500 ". The "00" pattern is a minimum width,
        // so hours above 99 print with more digits.
        int h=(int) java.lang.Math.floor((seconds/3600.0));
        String hS=nf2Digits.format(h);

        int m=(int) java.lang.Math.floor(((seconds-3600*h)/60.0));
        String mS=nf2Digits.format(m);

        int s=(int) java.lang.Math.floor((seconds-3600*h-60*m));
        String sS=nf2Digits.format(s);

        int ms=(int) java.lang.Math.round((1000.0*seconds-1000.0*java.lang.Math.floor(seconds)));
        String msS=nf3Digits.format(ms);

        // The result carries one space of padding on each side.
        return new String(" "+hS+":"+mS+":"+sS+"."+msS+" ");
    }
}
