package mpi.eudico.tool;

import java.util.Vector;

/**
 * This filter's task is similar of a real filter: it modifies a set of annotations
 * that comes in.
 *
 */
public interface Tool {

    /**
     * This method sets the dataset. First the annotations in the current active tier
     * will be put on the vector, after that also the annotations in related tiers
     * of the current active tier will be put on the vector. One way to destinguish
     * these groups is to use String.matchers(id) on the current active tier, so
     * this functions keeps 'knowing' which group of annotations he/she has.
     * @param dataSet the seu of annotations for this filter
     */
    public void setDataSet(Vector dataSet);

    /**
     * With this method one can create his/her configuration screens. These screens
     * will be shown just before this filter gets addad to the pipeline (if a configurator
     * is implemented).
     */
    public void createConfigurator();

    /**
     * The core task of this filter. This method will handle the input data.
     */
    public void execute();

    /**
     * This method says if there is some gui made by the developers of a filter
     * that will be shown just to handle the configuration of the filter.
     * @return has GUI
     */
    public boolean hasConfigurator();

    /**
     * This method says if their is a results tier made by the developers of this
     * filter.
     * @return has results tier
     */
    public boolean hasResults();

    /**
     * Tell the filter to show its resuls
     */
    public void showResults();
}
