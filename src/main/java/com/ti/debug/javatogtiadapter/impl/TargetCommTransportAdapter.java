/*
 * Exposes a Java target-communication transport through the XPCOM transport interface and loads
 * the real implementation from a jar at run time. Callers first store string properties with
 * setProperty. startSession then removes the jar path, class name and factory method name from
 * that map, loads the class, forwards the remaining properties to it and starts its session.
 * stopSession and createMemoryAccessInstance delegate to that loaded implementation. Each public
 * method returns null on success and a message string on failure.
 */
package com.ti.debug.javatogtiadapter.impl;

import com.ti.transport.target.ITargetCommTransport;
import com.ti.transport.target.TargetCommException;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsITargetCommTransport;
import com.ti.xpcom.interfaces.dsITargetMemoryAccess;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TargetCommTransportAdapter implements dsITargetCommTransport
{
    /**
     * A non-null delegate asks for aggregation, which is refused with an XPCOM error. Otherwise a
     * fresh adapter goes through queryInterface, so an unsupported IID yields null.
     */
    public static nsISupports NSCreateInstanceByContractID(nsISupports aDelegate, String aIID)
    {
        // aggregation is not supported
        if(null != aDelegate)
            throw new XPCOMException(2147746064L);

        return new TargetCommTransportAdapter().queryInterface(aIID);
    }

    /**
     * Only the transport and base IIDs return this object; any other IID gets null.
     */
    public nsISupports queryInterface(String uuid)
    {
        if (uuid.equals(DSITARGETCOMMTRANSPORT_IID) || uuid.equals(NS_ISUPPORTS_IID))
        {
            return this;
        }
        return null;
    }

    private ITargetCommTransport impl;

    /**
     * Loads the class through a child class loader whose parent is this class's loader, then
     * invokes its named no-argument static method and stores the result as impl. Any failure,
     * including a missing jar or a result of the wrong type, propagates as an exception.
     */
    private void loadImplementation(String jarFile, String javaClass, String staticConstructor) throws FileNotFoundException, MalformedURLException, ClassNotFoundException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        File jar = new File(jarFile);
        if(!jar.exists())
            throw new FileNotFoundException(jarFile + " does not exist");
        URL[] urls = new URL[1];
        urls[0] = jar.toURI().toURL();
        ClassLoader loader = new URLClassLoader(urls, this.getClass().getClassLoader());
        Class componentDefinition = Class.forName(javaClass, true, loader);
        Class[] methodSignature = new Class[0];
        Method creator = componentDefinition.getDeclaredMethod(staticConstructor, methodSignature);
        impl = (ITargetCommTransport) creator.invoke(null);
    }

    /**
     * Removing the property keeps it out of the map that startSession forwards to the
     * implementation. A missing entry throws with the property name in the message.
     */
    private String getProperty(String propertyName) throws TargetCommException
    {
        String value = propertyMap.get(propertyName);
        if(null == value)
            throw new TargetCommException("The driver property \"" + propertyName + "\" was not defined");
        propertyMap.remove(propertyName);
        return value;
    }

    public String startSession()
    {
        try
        {
            loadImplementation(getProperty("Jar File"), getProperty("Java Class"), getProperty("Instance Function"));
            Iterator<Map.Entry<String, String>> iter = propertyMap.entrySet().iterator();
            while(iter.hasNext())
            {
                Map.Entry<String, String> prop = iter.next();
                impl.setProperty(prop.getKey(), prop.getValue());
            }
            impl.startSession();
        }
        catch (TargetCommException e)
        {
            // Transport errors return just their message. Any other throwable, reflection failures
            // included, returns its toString form.
            return e.getMessage();
        }
        catch(Throwable e)
        {
            return e.toString();
        }
        return null;
    }

    public String stopSession()
    {
        try
        {
            // Without a successful startSession, impl is null and the resulting exception comes
            // back as text.
            impl.stopSession();
        }
        catch (TargetCommException e)
        {
            return e.getMessage();
        }
        catch(Throwable e)
        {
            return e.toString();
        }
        return null;
    }

    public String createMemoryAccessInstance(String cpuIdentifier, dsITargetMemoryAccess[] targetMemoryAccess)
    {
        try
        {
            // The result goes out through the caller's first array slot. An empty array comes back
            // as an error string.
            targetMemoryAccess[0] = new TargetMemoryAccessAdapter(impl.createMemoryAccessInstance(cpuIdentifier));
        }
        catch (TargetCommException e)
        {
            return e.getMessage();
        }
        catch(Throwable e)
        {
            return e.toString();
        }
        return null;
    }

    private Map<String, String> propertyMap = new HashMap<String, String>();

    /**
     * Only records the value, overwriting any earlier one; nothing reaches the implementation
     * until startSession.
     */
    public String setProperty(String name, String value)
    {
        propertyMap.put(name, value);
        return null;
    }

}
