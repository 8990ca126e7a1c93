package com.ti.debug.engine;

/**
 * An IProfTable object must implement IProfDataType interface.
 * The operations are number of rows and columns available and reading a cell.
 */
public interface IProfTable extends IProfDataType
{
    /**
     * @return number of rows.
     */
    int size();

    /**
     * @return number of columns.
     */
    int numColumns();

    /**
     * @param row is the row number.
     * @param column is the column number.
     * @return the string representation of the cell.
     */
    String readCell(int row, int column);
}
