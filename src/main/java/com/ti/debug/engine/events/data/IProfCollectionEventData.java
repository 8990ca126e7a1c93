package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Interface describing profiling collection data.
 */
public interface IProfCollectionEventData extends IDisposable {

    /**
     * @return the data class of this event
     */
    public abstract String getDataclass();

    /**
     * Populates array of last assigned index for each dimension that changed based on <change type =
     * "ChangeIndexRange">...</change>
     * @param array for last assigned index for each dimension that changed based on <change <change type =
     *            "ChangeIndexRange">...</change>
     * @param array for variable names and parent nodes<br>
     *            syntax for the array:<br>
     *            [0]: parent node name<br>
     *            [1]: variable name<br>
     *            <br>
     *            example:<br>
     *            char parents[2][x]<br>
     *            parents[0][0]=parentNode1 //para<br>
     *            parents[1][0]=someData //presume that someData is from parentNode1 <br>
     */
    public abstract void getChangedList(long dim[], String parents[][]);

    /**
     * get the change type of this event
     * 
     * @return the change type of this event.
     */
    public abstract short getChangeType();
}
