/*
 * Wraps a native type. Its kind queries test bits of a type mask that is fetched lazily on first
 * use and then cached. The arithmetic, array, enum and function views are requested from native
 * only when the mask says the type has that kind, and null is returned otherwise. The compound,
 * pointer and reference views are always wrapped, and the masked view is asked of native directly.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IArithmeticType;
import com.ti.debug.engine.IArrayType;
import com.ti.debug.engine.ICompoundType;
import com.ti.debug.engine.IEnumType;
import com.ti.debug.engine.IFunctionType;
import com.ti.debug.engine.IMaskedType;
import com.ti.debug.engine.IPointerType;
import com.ti.debug.engine.IReferenceType;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIArithmeticType;
import com.ti.xpcom.interfaces.dsIArrayType;
import com.ti.xpcom.interfaces.dsIEnumType;
import com.ti.xpcom.interfaces.dsIFunctionType;
import com.ti.xpcom.interfaces.dsIMaskedType;
import com.ti.xpcom.interfaces.dsIType;

public class Type extends AComparableDisposable<dsIType> implements IType
{

	@Override
	public String getString()
	{
		return wrappedObject.getTypeString();
	}

	@Override
	public String getTypeDefName()
	{
		return wrappedObject.getTypedefName();
	}

	@Override
	public ICompoundType getCompoundType()
	{
		// Unlike the arithmetic, array, enum and function getters, there is no mask check here;
		// whatever native returns is wrapped.
		return new CompoundType(wrappedObject.getCompoundType());
	}

	@Override
	public IPointerType getPointerType()
	{
		return new PointerType(wrappedObject.getPointerType());
	}

	@Override
	public IReferenceType getReferenceType()
	{
		return new ReferenceType(wrappedObject.getReferenceType());
	}

	@Override
	public IArithmeticType getArithmeticType()
	{
		IArithmeticType type = null;
		dsIArithmeticType realType = null;
		// The cached mask check avoids a native call for non-arithmetic types. The result is null
		// if the type is not arithmetic or native returns null. The array, enum and function
		// getters below follow the same pattern.
		if (isArithmetic())
			realType = wrappedObject.getArithmeticType();
		if (null != realType)
			type = new ArithmeticType(realType);
		return type;
	}

	@Override
	public IArrayType getArrayType()
	{
		IArrayType type = null;
		dsIArrayType realType = null;
		if (isArray())
			realType = wrappedObject.getArrayType();
		if (null != realType)
			type = new ArrayType(realType);
		return type;
	}

	@Override
	public IEnumType getEnumType()
	{
		IEnumType type = null;
		dsIEnumType realType = null;
		if (isEnum())
			realType = wrappedObject.getEnumType();
		if (null != realType)
			type = new EnumType(realType);
		return type;
	}

	@Override
	public IFunctionType getFunctionType()
	{
		IFunctionType type = null;
		dsIFunctionType realType = null;
		if (isFunction())
			realType = wrappedObject.getFunctionType();

		if (null != realType)
			type = new FunctionType(realType);
		return type;
	}

	@Override
	public IMaskedType getMaskedType()
	{
		// TODO: make sure the value doesn't change without notification
		dsIMaskedType realType = wrappedObject.getMaskedType();
		IMaskedType type = null;
		// Null from native passes through as null instead of an empty wrapper.
		if (null != realType)
			type = new MaskedType(realType);
		return type;
	}

	@Override
	public boolean isArray()
	{
		return isOfType(dsIType.arrayTypeMask);
	}

	@Override
	public boolean isFunction()
	{
		return isOfType(dsIType.functionTypeMask);
	}

	@Override
	public boolean isVoid()
	{
		return isOfType(dsIType.voidTypeMask);
	}

	@Override
	public boolean isArithmetic()
	{
		return isOfType(dsIType.arithmeticTypeMask);
	}

	@Override
	public boolean isCompound()
	{
		return isOfType(dsIType.compoundTypeMask);
	}

	@Override
	public boolean isEnum()
	{
		return isOfType(dsIType.enumTypeMask);
	}

	@Override
	public boolean isMasked()
	{
		return isOfType(dsIType.maskedTypeMask);
	}

	@Override
	public boolean isPointer()
	{
		return isOfType(dsIType.pointerTypeMask);
	}

	@Override
	public boolean isReference()
	{
		return isOfType(dsIType.referenceTypeMask);
	}

	@Override
	public boolean isTypeDef()
	{
		return isOfType(dsIType.typedefTypeMask);
	}

	Type(dsIType type)
	{
		super(type);

		// The type mask is fetched lazily from the target and cached
		typeMask = new FunctionResultCache<Integer>()
		{
			@Override
			protected Integer fetchUncachedValue()
			{
				// No invalidation events are registered for this cache, unlike the status cache in
				// TargetConnection.
				return wrappedObject.getType();
			}
		};
	}

	private FunctionResultCache<Integer> typeMask;

	private boolean isOfType(int type)
	{
		// A bitwise test, so several kinds can hold at once. For example, if the mask has both the
		// typedefTypeMask and pointerTypeMask bits set, both isTypeDef and isPointer return true.
		return (0 != (typeMask.fetch() & type));
	}

}
