/*
 * Checks that subclasses of the engine's proxy classes forward to the objects they wrap. The first
 * test uses real session objects to check results, equality and hashing. The second builds a
 * recording dynamic proxy as the delegate and calls every public instance method of each proxy
 * class through reflection. It checks that exactly one call with the same name and arguments
 * reached the delegate, and that the delegate's result came back. sample supplies the arguments
 * and results on both sides, so the comparisons work across all the signatures.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import com.ti.ccstudio.debug.engine.proxies.PxyBreakpointManager;
import com.ti.ccstudio.debug.engine.proxies.PxyBreakpointProperties;
import com.ti.ccstudio.debug.engine.proxies.PxyDebugPropertiesManager;
import com.ti.ccstudio.debug.engine.proxies.PxyDspUser;
import com.ti.ccstudio.debug.engine.proxies.PxyOSAwareManager;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.IServerObject;
import com.ti.debug.properties.IDebugPropertiesManager;

/** A caller's subclasses of the engine proxies forward to the engine objects they wrap. */
class EngineProxiesTest extends SessionTest {

    /** The caller's own proxy of a session's user. */
    static class UserProxy extends PxyDspUser {
        UserProxy(IDspUser user) {
            super(user);
        }
    }

    static class BreakpointsProxy extends PxyBreakpointManager {
        BreakpointsProxy(IBreakpointManager manager) {
            super(manager);
        }
    }

    @Test
    void callersProxyForwardsToTheSessionsUser() throws Exception {
        IDspTask task = session.getDspTask();
        IDspUser user = task.createDspUser();
        UserProxy proxy = new UserProxy(user);
        // Results match the wrapped user. The proxy equals the user it wraps and a proxy of a
        // second user of the same task, and shares the user's hash code. It does not equal a user
        // from another session.
        assertEquals(470, proxy.getTargetFamilyID());
        assertEquals(task.getProcessorInfo().getProcessorID(), proxy.getProcessorID());
        assertEquals(user.wordSizeInBits((short) 0), proxy.wordSizeInBits((short) 0));
        assertEquals(user.numberOfMemoryPages(), proxy.numberOfMemoryPages());
        assertSame(user, proxy.resolve());
        assertEquals(proxy, user);
        assertEquals(proxy, new UserProxy(task.createDspUser()));
        assertEquals(user.hashCode(), proxy.hashCode());
        assertNotEquals(proxy, new UserProxy(server.openSession("*", "C64XP").getDspTask().createDspUser()));
        // getISAFamily throws UnsupportedOperationException instead of forwarding.
        assertThrows(UnsupportedOperationException.class, proxy::getISAFamily);

        BreakpointsProxy breakpoints = new BreakpointsProxy(task.getBreakpointManager());
        assertEquals(breakpoints, task.getBreakpointManager());
        // An empty anonymous subclass is enough to wrap a manager. Here the OS-aware manager
        // allows modification, has task-level debug off and lists no execution objects.
        PxyOSAwareManager os = new PxyOSAwareManager(task.getOSAwareManager()) { };
        assertTrue(os.allowUserToModify());
        assertFalse(os.isTaskLevelDebugEnabled());
        assertEquals(0, os.getExecutionObjects().getCount());
    }

    /** Every forwarder calls the delegate's method of the same name with its arguments in order and hands back its result. */
    @Test
    void everyForwarderPassesItsCallAndResultThrough() throws Exception {
        // Each proxy class is paired with the interface it wraps and with a factory that builds an
        // anonymous subclass around any delegate.
        check(PxyDspUser.class, IDspUser.class, d -> new PxyDspUser((IDspUser) d) { });
        check(PxyBreakpointManager.class, IBreakpointManager.class, d -> new PxyBreakpointManager((IBreakpointManager) d) { });
        check(PxyBreakpointProperties.class, IBreakpointProperties.class, d -> new PxyBreakpointProperties((IBreakpointProperties) d) { });
        check(PxyDebugPropertiesManager.class, IDebugPropertiesManager.class, d -> new PxyDebugPropertiesManager((IDebugPropertiesManager) d) { });
        check(PxyOSAwareManager.class, IOSAwareManager.class, d -> new PxyOSAwareManager((IOSAwareManager) d) { });
    }

    private static void check(Class<?> proxyClass, Class<?> delegateType, Function<Object, Object> create) throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // The delegate implements both the wrapped interface and IServerObject. Object methods
        // answer by identity, a hash of 7 and a fixed string, and are not recorded. Every other
        // call is recorded with its method and its arguments, with null arguments recorded as an
        // empty array, and answers sample(returnType, 42).
        Object delegate = Proxy.newProxyInstance(delegateType.getClassLoader(), new Class<?>[] {delegateType, IServerObject.class},
                (self, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? 7 : "delegate";
                    }
                    calls.add(new Object[] {method, args == null ? new Object[0] : args});
                    return sample(method.getReturnType(), 42);
                });
        Object proxy = create.apply(delegate);
        // Only public instance methods declared on the proxy class itself are called, and
        // getDelegate is left out of the check.
        for (Method method : proxyClass.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())
                    || method.getName().equals("getDelegate")) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Argument i gets sample(type, i + 1), so two parameters of the same type get
                // different values, such as the ints 1 and 2. If a forwarder swapped them, the
                // array comparison would fail.
                args[i] = sample(types[i], i + 1);
            }
            // The record is cleared before each call, so a size of one means the forwarder made
            // exactly one delegate call.
            calls.clear();
            Object result = method.invoke(proxy, args);
            String where = proxyClass.getSimpleName() + "." + method.getName() + Arrays.toString(types);
            assertEquals(1, calls.size(), where);
            Method called = (Method) calls.get(0)[0];
            assertEquals(method.getName(), called.getName(), where);
            assertArrayEquals(args, (Object[]) calls.get(0)[1], where);
            if (method.getReturnType() != void.class) {
                // The expected value is built again with the same n of 42 that the delegate used.
                // For an interface type, SAMPLES returns the same object both times, so equality
                // holds by identity.
                assertEquals(sample(method.getReturnType(), 42), result, where);
            }
        }
    }

    /** A value of that type told apart by n (one stable stand-in object per interface). */
    private static final java.util.Map<Class<?>, Object> SAMPLES = new java.util.HashMap<>();

    /**
     * Builds a value of the given type from n. Booleans are true for odd n, and whole numbers are
     * n itself. Strings are "s" followed by n. An enum gets the constant at n modulo the constant
     * count; with 5 constants and n of 42, that is constant 2. An array gets length n. Any other
     * type not covered here gets null.
     */
    private static Object sample(Class<?> type, int n) {
        if (type == boolean.class) {
            return n % 2 == 1;
        }
        if (type == int.class) {
            return n;
        }
        if (type == long.class) {
            return (long) n;
        }
        if (type == short.class) {
            return (short) n;
        }
        if (type == String.class) {
            return "s" + n;
        }
        if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            return constants[n % constants.length];
        }
        if (type.isArray()) {
            return java.lang.reflect.Array.newInstance(type.getComponentType(), n);
        }
        if (type.isInterface()) {
            // computeIfAbsent keeps one object per interface. Its equals is identity, its hashCode
            // is the interface's hash, and every other method answers with the interface's simple
            // name.
            return SAMPLES.computeIfAbsent(type, t -> Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] {t},
                    (self, method, args) -> method.getName().equals("equals") ? self == args[0]
                            : method.getName().equals("hashCode") ? t.hashCode() : t.getSimpleName()));
        }
        return null;
    }
}
