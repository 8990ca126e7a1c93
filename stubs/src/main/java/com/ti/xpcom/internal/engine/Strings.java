// Stand-in for the native debug engine: the string reader of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIStringReader;
import com.ti.xpcom.interfaces.dsIStringReaderEventData;

/**
 * Reads a NUL-terminated string from target memory, at most the given number of characters. The
 * format says where the characters lie: CHAR one per address unit; PACKEDCHAR four per 32-bit
 * word, least significant byte first; PACKEDCHARREV four per word, most significant byte first.
 * A unit the memory map refuses ends the read with an error.
 */
public class Strings extends Native {
    final Target target;

    Strings(Target target) {
        super(dsIStringReader.class);
        this.target = target;
    }

    /** The Java side passes the character count, then the format. */
    public Native requestStringRead(Location location, int characters, int format, Object callback) {
        Event.answer(callback, read(location, characters, format));
        return null;
    }

    private Answer read(Location location, int characters, int format) {
        if (format < dsIStringReader.enumStringFormat_CHAR || format > dsIStringReader.enumStringFormat_PACKEDCHARREV) {
            return new Answer("", "Unknown string format " + format);
        }
        if (characters < 0) {
            return new Answer("", "Cannot read " + characters + " characters");
        }
        MemoryPart memory = target.part(MemoryPart.class);
        StringBuilder text = new StringBuilder();
        for (long i = 0; i < characters; i++) {
            long address = location.address.longValue() + i;
            if (format == dsIStringReader.enumStringFormat_PACKEDCHARREV) {
                address = location.address.longValue() + (i / 4) * 4 + 3 - i % 4;
            }
            int refusal = memory.refusal(location.page, address, false);
            if (refusal != 0) {
                return new Answer(text.toString(), "Cannot read the string at 0x" + Long.toHexString(address) + " "
                        + MemoryPart.describe(refusal));
            }
            byte unit = memory.read(location.page, address);
            if (unit == 0) {
                break;
            }
            text.append((char) (unit & 0xFF));
        }
        return new Answer(text.toString(), "");
    }

    /** The string read, or the error that stopped the read. */
    public static class Answer extends Native {
        final String text;
        final String error;

        Answer(String text, String error) {
            super(dsIStringReaderEventData.class);
            this.text = text;
            this.error = error;
        }

        public String getErrorMessage() {
            return error;
        }

        public String getString() {
            return text;
        }
    }
}
