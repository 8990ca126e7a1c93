// Stand-in for the native debug engine: the type of a symbol or a value (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIArithmeticType;
import com.ti.xpcom.interfaces.dsIArrayType;
import com.ti.xpcom.interfaces.dsIFunctionType;
import com.ti.xpcom.interfaces.dsIPointerType;
import com.ti.xpcom.interfaces.dsIType;

/**
 * A type, the plainest one the stand-in knows: it reads no DWARF type information. A function
 * symbol is of a function type; a variable (a symbol with a size that is no function) is a data
 * object of its size: a signed integer of 1, 2, 4 or 8 bytes (as the stand-in reads it), else an
 * array of that many bytes; any other symbol (a label) is void. A value is of the arithmetic type
 * of its IDspValue type code (floating or integer, signed or not, of its bits); the address of
 * something (&amp;) is a 32-bit pointer to its type. There are no structures, unions,
 * enumerations, references, bit fields or typedefs: those getters answer null and the typedef
 * name is empty.
 */
class Type extends Native {
    /** The kind bits of dsIType.getType. */
    static final int ARRAY = 1, ARITHMETIC = 2, FUNCTION = 16, POINTER = 64, VOID = 256;

    final int kind;
    final String name;
    /** Bits of an arithmetic or pointer type; the number of elements of an array. */
    final int size;
    /** The element type of an array, the referent of a pointer, else null. */
    final Type element;

    private Type(int kind, String name, int size, Type element) {
        super(kind == ARITHMETIC ? new Class<?>[] {dsIType.class, dsIArithmeticType.class}
                : kind == ARRAY ? new Class<?>[] {dsIType.class, dsIArrayType.class}
                : kind == FUNCTION ? new Class<?>[] {dsIType.class, dsIFunctionType.class} : new Class<?>[] {dsIType.class});
        this.kind = kind;
        this.name = name;
        this.size = size;
        this.element = element;
    }

    /** An integer type of that many bits (intN_t, uintN_t). */
    static Type integer(int bits, boolean signed) {
        return new Type(ARITHMETIC, (signed ? "int" : "uint") + bits + "_t", bits, null);
    }

    static Type pointer(Type referent) {
        return new Type(POINTER, referent.name + " *", 32, referent);
    }

    static Type of(SymbolFile.Symbol symbol) {
        if (symbol.function) {
            return new Type(FUNCTION, "function", 0, null);
        }
        if (symbol.size == 0) {
            return new Type(VOID, "void", 0, null);
        }
        if (symbol.size == 1 || symbol.size == 2 || symbol.size == 4 || symbol.size == 8) {
            return integer((int) symbol.size * 8, true);
        }
        return new Type(ARRAY, "uint8_t[" + symbol.size + "]", (int) symbol.size, integer(8, false));
    }

    /** The type of a value; void for none. */
    static Type of(TargetData value) {
        if (value == null) {
            return new Type(VOID, "void", 0, null);
        }
        if (TargetData.floating(value.type)) {
            return new Type(ARITHMETIC, value.bits == 32 ? "float" : value.bits == 64 ? "double" : "long double", value.bits, null);
        }
        return integer(value.bits, TargetData.signed(value.type));
    }

    /** Its size in address units. */
    long units() {
        return kind == ARITHMETIC || kind == POINTER ? size / TargetData.UNIT_BITS : kind == ARRAY ? size * element.units() : 0;
    }

    public String getTypeString() {
        return name;
    }

    public String getTypedefName() {
        return "";
    }

    public int getType() {
        return kind;
    }

    public Native getArithmeticType() {
        return kind == ARITHMETIC ? this : null;
    }

    public Native getArrayType() {
        return kind == ARRAY ? this : null;
    }

    public Native getFunctionType() {
        return kind == FUNCTION ? this : null;
    }

    public Native getCompoundType() {
        return null;
    }

    public Native getEnumType() {
        return null;
    }

    public Native getMaskedType() {
        return null;
    }

    /** dsIPointerType.getType is not dsIType's, so a pointer type is seen through an object of its own. */
    public Native getPointerType() {
        return kind == POINTER ? new Pointer(this) : null;
    }

    public Native getReferenceType() {
        return null;
    }

    /** dsIArithmeticType and dsIArrayType. */
    public String getName() {
        return name;
    }

    public int getBitSize() {
        return size;
    }

    public int getNumElements() {
        return size;
    }

    public Native getElementType() {
        return element;
    }

    /** A pointer type, seen as a dsIPointerType. */
    static class Pointer extends Native {
        final Type type;

        Pointer(Type type) {
            super(dsIPointerType.class);
            this.type = type;
        }

        public String getName() {
            return type.name;
        }

        public int getBitSize() {
            return type.size;
        }

        /** The type it points to. */
        public Native getType() {
            return type.element;
        }
    }

    /** The Java side reads a function type's text from its toString. */
    @Override
    public String toString() {
        return name;
    }
}
