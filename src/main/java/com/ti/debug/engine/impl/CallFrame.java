/*
 * Holds one stack frame as supplied to the constructor: its owning stack, function info, frame and
 * program counter values, level and frame type. The class has no setters. It also formats the
 * frame for display, looking up the source line for the PC.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallFrame;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILineInfo;

//------------------------------------------------------------------------------
public class CallFrame implements ICallFrame
{

	private ICallStack parent;
	private IFunctionInfo funcInfo;
	private IDspValue fp;
	private IDspValue pc;
	private int level;
	private ICallFrame.Type type;

	public CallFrame(ICallStack parent, IFunctionInfo funcInfo, IDspValue fp, IDspValue pc, int level, ICallFrame.Type type)
	{
		this.parent = parent;
		this.funcInfo = funcInfo;
		this.fp = fp;
		this.pc = pc;
		this.level = level;
		this.type = type;
	};

	public ICallStack getParent()
	{
		return parent;
	}

	public int getLevel()
	{
		return level;
	}

	public ICallFrame.Type getType()
	{
		return type;
	}

	public IFunctionInfo getFunctionInfo()
	{
		return funcInfo;
	}

	public IDspValue getFP()
	{
		return fp;
	}

	public IDspValue getPC()
	{
		return pc;
	}

	/**
	 * When the function has a name, looks up the line-table index for the PC and writes it into
	 * idx[0], then reads the line number at that index. The text reads as the function, "at", then
	 * file:line. idx starts at 0, so if the lookup leaves it unchanged, entry 0's line is shown.
	 * An empty name yields fixed placeholder text.
	 */
	private String getSymbolString()
	{
		String str;
		if (0 != funcInfo.getName().length())
		{
			int[] idx = new int[1];
			idx[0] = 0;
			ILineInfo lineInfo = funcInfo.getStaticLineInfo();
			lineInfo.lookupLineByAddress(pc.toUnsignedInt(), idx);
			str = funcInfo + " at " + funcInfo.getFileFullName() + ":" + lineInfo.getLineNum(idx[0]);
		}
		else
		{
			str = "<symbol is not available>";
		}
		return str;
	}

	public String toString()
	{
		// The text is the level, the symbol text, then PC and FP in their own toString form; for
		// example, level 2 gives "2 " followed by the symbol text, then " PC = …" and " FP = …".
		String str = level + " " + getSymbolString();
		str = str + " PC = " + pc;
		str = str + " FP = " + fp;
		return str;
	}

}
