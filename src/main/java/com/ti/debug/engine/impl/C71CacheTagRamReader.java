/*
 * Wraps a native C71 cache tag RAM reader and turns its per-field output into an array of Data
 * records, one per cache line. The read method passes one holder per field to the wrapped read. It
 * then builds each record from the values at the same line index across all the holders. No state
 * is kept between calls.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IC71CacheTagRamReader;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIC71CacheTagRamReader;

//------------------------------------------------------------------------------
public class C71CacheTagRamReader extends
		AComparableDisposable<dsIC71CacheTagRamReader> implements
		IC71CacheTagRamReader
{

	// constructors
	// /////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public C71CacheTagRamReader(dsIC71CacheTagRamReader ctrr)
	{
		super(ctrr);
	}

	// methods
	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public IC71CacheTagRamReader.Data[] read(int cache_level, int ulLineCount)
	{
		// Each field comes back through an out-parameter: the length-1 outer array is a holder.
		// The loop below reads [0][i] for every line, so it relies on the wrapped read to put an
		// array of at least ulLineCount entries into slot 0. The [1] inner arrays are only initial
		// contents.
		long[][] tag_address_buf = new long[1][1];
		byte[][] way_id_buf = new byte[1][1];
		long[][] set_id_buf = new long[1][1];
		byte[][] valid_bit_buf = new byte[1][1];
		byte[][] shared_bit_buf = new byte[1][1];
		byte[][] exclusive_bit_buf = new byte[1][1];
		byte[][] modified_bit_buf = new byte[1][1];
		byte[][] csecure_bit_buf = new byte[1][1];
		byte[][] table_base_bit_buf = new byte[1][1];
		byte[][] victim_bit_buf = new byte[1][1];
		int[][] error_buf = new int[1][1];

		wrappedObject.read(cache_level, ulLineCount, tag_address_buf,
				way_id_buf, set_id_buf, valid_bit_buf, shared_bit_buf,
				exclusive_bit_buf, modified_bit_buf, csecure_bit_buf,
				table_base_bit_buf, victim_bit_buf, error_buf);

		// Record i takes element i of all eleven field arrays, so the arrays are indexed in step.
		// For example, record 2 combines tag_address_buf[0][2], way_id_buf[0][2] and so on. A
		// count of 0 gives an empty array, and a negative count throws NegativeArraySizeException
		// here.
		IC71CacheTagRamReader.Data[] data = new IC71CacheTagRamReader.Data[ulLineCount];
		for (int i = 0; i < ulLineCount; i++)
		{
			data[i] = new IC71CacheTagRamReader.Data(tag_address_buf[0][i],
					way_id_buf[0][i], set_id_buf[0][i], valid_bit_buf[0][i],
					shared_bit_buf[0][i], exclusive_bit_buf[0][i],
					modified_bit_buf[0][i], csecure_bit_buf[0][i],
					table_base_bit_buf[0][i], victim_bit_buf[0][i],
					error_buf[0][i]);
		}

		return data;
	}

	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

}
