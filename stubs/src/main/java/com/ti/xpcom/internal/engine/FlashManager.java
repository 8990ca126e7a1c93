// Stand-in for the native debug engine: the flash programmer of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ti.xpcom.interfaces.dsIFlashProgrammerManager;

/**
 * The flash programmer of a target. The flash is the bytes FLASH_START .. FLASH_START+FLASH_SIZE-1
 * of memory page 0, the OTP (one-time programmable) area the bytes OTP_START .. OTP_START+OTP_SIZE-1;
 * both are the target's memory (MemoryPart), so what the Java side writes or loads there is in them.
 * The target supports flash programming while it is connected. The operations it lists:
 * <ul>
 * <li>Erase: every flash byte becomes 0xFF. In multiload mode only the first Erase of the mode
 * erases, so programs loaded one after another are kept.</li>
 * <li>CalculateChecksum: the sums of the flash's and of the OTP's bytes (modulo 2^32) are kept
 * for getData("FLASHCHECKSUM") and getData("OTPCHECKSUM").</li>
 * <li>DepletionRecovery: flash bytes that read 0 (depleted) become 0xFF again.</li>
 * <li>ProgramPassword: the password, the last PASSWORD_SIZE bytes of the flash, is programmed into
 * the first PASSWORD_SIZE bytes of the OTP. The OTP must still be blank there (all 0); the user is
 * asked first (a dialog, OK or Cancel; see DevicePart).</li>
 * <li>Lock / Unlock: while locked, Erase, DepletionRecovery and ProgramPassword fail.</li>
 * <li>FrequencyTest / EndFrequencyTest: while the test runs every other operation fails;
 * EndFrequencyTest needs a running test.</li>
 * </ul>
 * An operation answers its string callback with null when it succeeded (what the Java side takes
 * for success), else with the error text. getData answers a kept value through its number
 * callback, a key with no value through its string callback.
 */
public class FlashManager extends Native {
    public static final long FLASH_START = 0x08000000L;
    public static final int FLASH_SIZE = 0x1000;
    public static final long OTP_START = 0x08010000L;
    public static final int OTP_SIZE = 0x100;
    public static final int PASSWORD_SIZE = 8;

    static final List<String> OPERATIONS = Arrays.asList("Erase", "CalculateChecksum", "DepletionRecovery",
            "ProgramPassword", "Lock", "Unlock", "FrequencyTest", "EndFrequencyTest");

    final Target target;
    private final Map<String, Long> data = new HashMap<>();
    private boolean locked;
    private boolean frequencyTest;
    private boolean multiLoad;
    private boolean erasedInMultiLoad;

    FlashManager(Target target) {
        super(dsIFlashProgrammerManager.class);
        this.target = target;
    }

    public boolean getTargetSupported() {
        return target.part(ConnectionPart.class).isConnected();
    }

    public String listSupportedOperation() {
        return String.join("\n", OPERATIONS);
    }

    public synchronized void multiLoadMode(boolean enableMultiLoad) {
        multiLoad = enableMultiLoad;
        erasedInMultiLoad = false;
    }

    public void performOperation(String operation, Object callback) {
        String error = check(operation);
        if (error == null && operation.equals("ProgramPassword")) {
            target.part(DevicePart.class).ask("Program Password",
                    "Programming the password into the OTP area cannot be undone. Continue?",
                    new String[] {"OK", "Cancel"}, 1,
                    label -> Event.answer(callback, "OK".equals(label) ? run(operation)
                            : "The password was not programmed: the user cancelled"));
            return;
        }
        Event.answer(callback, error != null ? error : run(operation));
    }

    public synchronized void getData(String key, Object numberCallback, Object stringCallback) {
        Long value = data.get(key);
        if (value == null) {
            Event.answer(stringCallback, "No value for " + key + " (run CalculateChecksum first)");
        } else {
            Event.answer(numberCallback, value);
        }
    }

    /** Why the operation cannot run now, or null. */
    private synchronized String check(String operation) {
        if (!OPERATIONS.contains(operation)) {
            return "The target does not support the flash operation " + operation;
        }
        if (!getTargetSupported()) {
            return "The target is not connected";
        }
        if (frequencyTest && !operation.equals("EndFrequencyTest")) {
            return "A frequency test is running";
        }
        if (operation.equals("EndFrequencyTest") && !frequencyTest) {
            return "No frequency test is running";
        }
        if (locked && (operation.equals("Erase") || operation.equals("DepletionRecovery")
                || operation.equals("ProgramPassword"))) {
            return "The flash is locked";
        }
        if (operation.equals("ProgramPassword") && sum(OTP_START, PASSWORD_SIZE, false) != 0) {
            return "The password is already programmed";
        }
        return null;
    }

    /** Runs a checked operation; answers null or the error text. */
    private synchronized String run(String operation) {
        String error = check(operation);
        if (error != null) {
            return error;
        }
        MemoryPart memory = target.part(MemoryPart.class);
        switch (operation) {
            case "Erase":
                if (!(multiLoad && erasedInMultiLoad)) {
                    for (int i = 0; i < FLASH_SIZE; i++) {
                        memory.write(0, FLASH_START + i, (byte) 0xFF);
                    }
                }
                erasedInMultiLoad = multiLoad;
                break;
            case "CalculateChecksum":
                data.put("FLASHCHECKSUM", sum(FLASH_START, FLASH_SIZE, false));
                data.put("OTPCHECKSUM", sum(OTP_START, OTP_SIZE, false));
                break;
            case "DepletionRecovery":
                sum(FLASH_START, FLASH_SIZE, true);
                break;
            case "ProgramPassword":
                for (int i = 0; i < PASSWORD_SIZE; i++) {
                    memory.write(0, OTP_START + i, memory.read(0, FLASH_START + FLASH_SIZE - PASSWORD_SIZE + i));
                }
                break;
            case "Lock":
                locked = true;
                break;
            case "Unlock":
                locked = false;
                break;
            case "FrequencyTest":
                frequencyTest = true;
                break;
            default:
                frequencyTest = false;
                break;
        }
        return null;
    }

    /** The sum of the bytes of a range of page 0 (modulo 2^32); recover sets its 0 bytes to 0xFF first. */
    private long sum(long start, int size, boolean recover) {
        MemoryPart memory = target.part(MemoryPart.class);
        long sum = 0;
        for (int i = 0; i < size; i++) {
            if (recover && memory.read(0, start + i) == 0) {
                memory.write(0, start + i, (byte) 0xFF);
            }
            sum += memory.read(0, start + i) & 0xFF;
        }
        return sum & 0xFFFFFFFFL;
    }
}
