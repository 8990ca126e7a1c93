/*
 * Presents a native symbol search result list as a list of ISymbolSearchResult. get(index) returns
 * a small view that keeps only the index and asks the wrapped object again on every getter call,
 * wrapping each native piece in the matching Java wrapper. A static table built once at class load
 * translates native result-type codes into the Java enum.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFileInfo;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.ISymbolSearchResult;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsISymbolSearchResults;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class SymbolSearchResults
	extends		XpcomList<ISymbolSearchResult, dsISymbolSearchResults>
{

	@Override
	public ISymbolSearchResult get(final int index)
	{
		// A new view is built on every call and nothing is cached, so each getter crosses into the
		// native object again for this index.
		return new ISymbolSearchResult()
		{

			@Override
			public Type getResultType()
			{
				// A code that is not one of the six put into typeMap below yields null, because
				// Map.get returns null for an absent key.
				return typeMap.get(wrappedObject.getResultType(index));
			}

			@Override
			public IFunctionInfo getFunction()
			{
				return new FunctionInfo(wrappedObject.getFunction(index));
			}

			@Override
			public ISymbolInfo getGlobal()
			{
				return new SymbolInfo(wrappedObject.getGlobal(index));
			}

			@Override
			public ISymbolInfo getLabel()
			{
				return new SymbolInfo(wrappedObject.getLabel(index));
			}

			@Override
			public IFileInfo getFile()
			{
				return new FileInfo(wrappedObject.getFile(index));
			}

			@Override
			public IType getType()
			{
				return new com.ti.debug.engine.impl.Type(wrappedObject.getType(index));
			}

			@Override
			public IType getTypedef()
			{
				return new com.ti.debug.engine.impl.Type(wrappedObject.getTypedef(index));
			}
			};
	}

	@Override
	public int size()
	{
		// The native size is cast to int to fit the list contract.
		return (int) wrappedObject.size();
	}

	SymbolSearchResults(final dsISymbolSearchResults wrappedObject)
	{
		super(wrappedObject);

	}
	static
	{

		Map<Long, ISymbolSearchResult.Type> typeMapInitializer =
			new HashMap<Long, ISymbolSearchResult.Type>();
		typeMapInitializer.put(dsISymbolSearchResults.FUNCTION_TYPE, ISymbolSearchResult.Type.FUNCTION);
		typeMapInitializer.put(dsISymbolSearchResults.GLOBAL_TYPE, ISymbolSearchResult.Type.GLOBAL);
		typeMapInitializer.put(dsISymbolSearchResults.LABEL_TYPE, ISymbolSearchResult.Type.LABEL);
		typeMapInitializer.put(dsISymbolSearchResults.FILE_TYPE, ISymbolSearchResult.Type.FILE);
		typeMapInitializer.put(dsISymbolSearchResults.TYPE_TYPE, ISymbolSearchResult.Type.TYPE);
		typeMapInitializer.put(dsISymbolSearchResults.TYPEDEF_TYPE, ISymbolSearchResult.Type.TYPEDEF);
		// Freezing the shared static table means no caller can change the mapping after the class
		// is initialised.
		typeMap = Collections.unmodifiableMap(typeMapInitializer);
	}

	/**
	 * Declared after the static block but assigned inside it; Java allows this simple assignment,
	 * and the field is set once before any instance exists.
	 */
	private static final Map<Long, ISymbolSearchResult.Type> typeMap;

}
