// Stand-in for the native debug engine: the base of every stand-in object (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * One native object of the stand-in engine. Its proxy implements the dsI interfaces of its kind;
 * a call on the proxy runs the same-named public method of this object or of one of its parts
 * (a method named Interface_method wins over a plain one, for names that two interfaces share).
 * Getters returning an event answer one stable {@link Event} per getter. queryInterface answers
 * the same proxy for every interface of the kind, null otherwise. A call that no method serves
 * throws UnsupportedOperationException naming the interface and method.
 */
public class Native {
    private static final AtomicLong IDENTIFIERS = new AtomicLong();
    private static final Map<Class<?>, String> IIDS = new ConcurrentHashMap<>();
    /** Per class of object and its parts: which holder and method serve each interface method. */
    private static final Map<String, Map<Method, Object[]>> METHODS = new ConcurrentHashMap<>();

    private final long identifier = IDENTIFIERS.incrementAndGet();
    private final Class<?>[] interfaces;
    private final Map<String, Event> events = new ConcurrentHashMap<>();
    /** Further objects whose public methods serve calls on this object's proxy. */
    protected final List<Object> parts = new ArrayList<>();
    private nsISupports proxy;
    private Map<Method, Object[]> methods;

    protected Native(Class<?>... interfaces) {
        this.interfaces = interfaces;
    }

    public long getIdentifier() {
        return identifier;
    }

    /** The object as the Java side sees it. */
    public synchronized nsISupports proxy() {
        if (proxy == null) {
            proxy = (nsISupports) Proxy.newProxyInstance(Native.class.getClassLoader(), interfaces, new Handler());
        }
        return proxy;
    }

    /** The stand-in object behind a proxy, or the object itself. */
    @SuppressWarnings("unchecked")
    public static <T> T of(Object object) {
        if (object != null && Proxy.isProxyClass(object.getClass())
                && Proxy.getInvocationHandler(object) instanceof Handler) {
            return (T) ((Handler) Proxy.getInvocationHandler(object)).owner();
        }
        return (T) object;
    }

    /** The event that the getter of that name answers. */
    public Event event(String getter) {
        return events.computeIfAbsent(getter, name -> new Event(name));
    }

    public nsISupports queryInterface(String iid) {
        if (nsISupports.NS_ISUPPORTS_IID.equalsIgnoreCase(iid)) {
            return proxy();
        }
        for (Class<?> type : interfaces) {
            if (implementsIID(type, iid)) {
                return proxy();
            }
        }
        return null;
    }

    private static boolean implementsIID(Class<?> type, String iid) {
        if (iid.equalsIgnoreCase(iidOf(type))) {
            return true;
        }
        for (Class<?> parent : type.getInterfaces()) {
            if (implementsIID(parent, iid)) {
                return true;
            }
        }
        return false;
    }

    static String iidOf(Class<?> type) {
        return IIDS.computeIfAbsent(type, t -> {
            for (Field field : t.getDeclaredFields()) {
                if (field.getName().endsWith("_IID") && Modifier.isStatic(field.getModifiers())) {
                    try {
                        return (String) field.get(null);
                    } catch (IllegalAccessException e) {
                        break;
                    }
                }
            }
            return "";
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + identifier;
    }

    /** Converts a stand-in object (or an array of them) into what the Java side expects. */
    static Object toJava(Object value, Class<?> type) {
        if (value instanceof Native) {
            return ((Native) value).proxy();
        }
        if (value instanceof Native[] && type.isArray()) {
            Native[] natives = (Native[]) value;
            Object array = Array.newInstance(type.getComponentType(), natives.length);
            for (int i = 0; i < natives.length; i++) {
                Array.set(array, i, natives[i] == null ? null : natives[i].proxy());
            }
            return array;
        }
        return value;
    }

    private class Handler implements InvocationHandler {
        Native owner() {
            return Native.this;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            int count = args == null ? 0 : args.length;
            if (method.getDeclaringClass() == Object.class) {
                switch (name) {
                    case "equals": return self == args[0];
                    case "hashCode": return (int) identifier;
                    default: return Native.this.toString();
                }
            }
            if (count == 0 && method.getReturnType().getSimpleName().matches("dsI(Simple|String|Number|Boolean|Object)Event")) {
                return event(name).proxy();
            }
            Object[] target = find(method, count);
            Method implementation = (Method) target[1];
            Object holder = (Integer) target[0] < 0 ? Native.this : parts.get((Integer) target[0]);
            Object[] actual = args == null ? new Object[0] : args.clone();
            Class<?>[] types = implementation.getParameterTypes();
            for (int i = 0; i < count; i++) {
                if (Native.class.isAssignableFrom(types[i])) {
                    actual[i] = of(actual[i]);
                }
            }
            try {
                return toJava(implementation.invoke(holder, actual), method.getReturnType());
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private Object[] find(Method method, int count) {
            if (methods == null) {
                methods = METHODS.computeIfAbsent(Native.this.getClass().getName() + partsKey(), k -> new ConcurrentHashMap<>());
            }
            return methods.computeIfAbsent(method, k -> {
                String qualified = method.getDeclaringClass().getSimpleName() + "_" + method.getName();
                for (String wanted : Arrays.asList(qualified, method.getName())) {
                    for (int i = -1; i < parts.size(); i++) {
                        Object holder = i < 0 ? Native.this : parts.get(i);
                        for (Method candidate : holder.getClass().getMethods()) {
                            if (candidate.getName().equals(wanted) && candidate.getParameterCount() == count
                                    && candidate.getDeclaringClass() != Object.class) {
                                return new Object[] {i, candidate};
                            }
                        }
                    }
                }
                if (Boolean.getBoolean("standin.trace")) {
                    new Throwable("Stand-in engine gap: " + method).printStackTrace();
                }
                throw new UnsupportedOperationException("Stand-in engine: " + method.getDeclaringClass().getSimpleName()
                        + "." + method.getName() + " is not implemented by " + Native.this.getClass().getSimpleName());
            });
        }

        private String partsKey() {
            StringBuilder key = new StringBuilder("[");
            for (Object part : parts) {
                key.append(part.getClass().getSimpleName()).append(',');
            }
            return key.append("]").toString();
        }
    }
}
