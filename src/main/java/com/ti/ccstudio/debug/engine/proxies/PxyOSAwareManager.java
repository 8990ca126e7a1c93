/*
 * Forwards each OS-aware debugging call, such as enabling task-level debug or listing execution
 * objects, to a wrapped IOSAwareManager, returning its results and event objects unchanged. It
 * declares no interface of its own, so these methods are reachable only through this class type.
 */
package com.ti.ccstudio.debug.engine.proxies;

public class PxyOSAwareManager extends PxyServerObject
{

	protected PxyOSAwareManager(com.ti.debug.engine.IOSAwareManager refOSAwareManager)
	{
		super(refOSAwareManager);
	}

	@Override
    protected final com.ti.debug.engine.IOSAwareManager getDelegate()
	{
		return (com.ti.debug.engine.IOSAwareManager) super.getDelegate();
	}

	public void disableTaskLevelDebug()
	{
		getDelegate().disableTaskLevelDebug();
	}

	public boolean isTaskLevelDebugEnabled()
	{
		return getDelegate().isTaskLevelDebugEnabled();
	}

	/**
	 * argASTFile is passed on as given, with no check here that it is non-null or names an
	 * existing file.
	 */
	public void enableTaskLevelDebug(java.lang.String argASTFile)
	{
		getDelegate().enableTaskLevelDebug(argASTFile);
	}

	public com.ti.debug.engine.IOSObject getCurrentExecutionObject()
	{
		return getDelegate().getCurrentExecutionObject();
	}

	public com.ti.debug.engine.IOSObjects getExecutionObjects()
	{
		return getDelegate().getExecutionObjects();
	}

	public com.ti.debug.engine.events.types.IBooleanEvent onOSAwareDebugEnabled()
	{
		return getDelegate().onOSAwareDebugEnabled();
	}

	public com.ti.debug.engine.events.types.ISimpleEvent onOSObjectRefresh()
	{
		return getDelegate().onOSObjectRefresh();
	}

	public com.ti.debug.engine.events.types.IBooleanEvent onOSAwareDebugEnabledFailed()
	{
		return getDelegate().onOSAwareDebugEnabledFailed();
	}

	public boolean allowUserToModify()
	{
		return getDelegate().allowUserToModify();
	}

	public java.lang.String getOSName()
	{
		return getDelegate().getOSName();
	}

}
