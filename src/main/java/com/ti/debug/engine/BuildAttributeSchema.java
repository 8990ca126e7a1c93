/*
 * Keeps a fixed table of 0x21 (33) bytes, one per attribute tag, holding the numeric code of each
 * tag's value type. The table is filled through set and read back as raw bytes.
 */
package com.ti.debug.engine;

public class BuildAttributeSchema {
    public enum Type {
        Not_Valid(0), ULEB128(1), NTBS(2), ULEB128_NTBS(3);

        private final int value;

        private Type()
        {
            this.value = 0;
        }

        private Type(final int value)
        {
            this.value = value;
        }

        public int getValue( )
        {
            return value;
        }

    }

    /**
     * Entries start at 0, which matches Not_Valid, until set assigns them.
     */
    private byte[] typeInfo = new byte[0x21];

    public void set(final int tag, final Type param_type) {
        // Tags outside 0 to 0x20 are silently ignored, so set(40, NTBS) changes nothing.
        if (tag >= 0 && tag < 0x21)
        {
            typeInfo[tag] = (byte)param_type.getValue();
        }


    }

    public int getSchemaSize() {
        // Always reports the full table length, however many tags were set.
        return 0x21;
    }

    public byte[] getSchemaData( ) {
        // Returns the internal array itself, so a caller that changes it also changes this schema.
        return typeInfo;
    }

}
