/*
 * Drives run, halt, stepping and CPU reset on a group of debug tasks through a wrapped
 * dsIActionGroup. tasksCache records which tasks were added through this object. Step commands
 * pick source or assembly stepping by asking the user object of each member task. Connect and
 * disconnect are not sent to the wrapped group. Instead, PerformOperationOnGroup walks the boards'
 * tasks in setup order, keeps only those in tasksCache, and runs the operation on one task at a
 * time, starting the next from the previous task's completion callback.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIActionGroup;
import com.ti.xpcom.interfaces.dsITarget;

import java.util.Collection;
import java.util.HashSet;
import java.util.Stack;
import java.util.Vector;

public class ActionGroup extends AComparableDisposable<dsIActionGroup> implements
		IActionGroup, ISynchronousGroup {
	// this cache allows us to filter out all tasks we learn about via toggling
	// sync mode but were not part of this ActionGroup originally
	private final HashSet<IDspTask> tasksCache = new HashSet<IDspTask>();
	/**
	 * Supplies the board and task order used by targetConnect and targetDisconnect.
	 */
	private final IDspBoards boards;
	private final ISimpleEvent managedOnSyncModeDisabled;

	ActionGroup(dsIActionGroup actionGroup, IDspBoards boards) {
		super(actionGroup);
		this.boards = boards;
		managedOnSyncModeDisabled = new ManagedSimpleEvent(wrappedObject.onSyncModeDisabled());
	}

	private Collection<IDspTask> toCollection(IDspTask dspTask) {
		Collection<IDspTask> tasks = new Vector<IDspTask>();
		tasks.add(dspTask);
		return tasks;
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#add(com.ti.debug.engine.IDspTask)
	 */
	public void add(IDspTask dspTask) {
		// Single-task calls go through the collection overloads so that tasksCache stays in step
		// with the wrapped group.
		add(toCollection(dspTask));
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#remove(com.ti.debug.engine.IDspTask)
	 */
	public void remove(IDspTask dspTask) {
		remove(toCollection(dspTask));
	}

	/**
	 * Each task is cast to DspTask, so any other IDspTask implementation throws
	 * ClassCastException. The array order follows the collection's iteration order.
	 */
	private dsITarget[] toXpcomArray(Collection<IDspTask> tasks) {
		dsITarget[] array = new dsITarget[tasks.size()];
		int i=0;
		for (IDspTask task : tasks) {
			array[i++] = ((DspTask)task).getWrappedTarget();
		}
		return array;
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#add(java.util.Collection)
	 */
	public void add(Collection<IDspTask> tasks) {
		// The wrapped group is updated first, so if that call throws, tasksCache is left
		// unchanged.
		wrappedObject.add(tasks.size(), toXpcomArray(tasks));
		tasksCache.addAll(tasks);
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#remove(java.util.Collection)
	 */
	public void remove(Collection<IDspTask> tasks) {
		wrappedObject.remove(tasks.size(), toXpcomArray(tasks));
		tasksCache.removeAll(tasks);
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#canAdd(java.util.Collection)
	 */
	public boolean canAdd(Collection<IDspTask> tasks) {
		return wrappedObject.canAdd(tasks.size(), toXpcomArray(tasks));
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#canRemove(java.util.Collection)
	 */
	public boolean canRemove(Collection<IDspTask> tasks) {
		return wrappedObject.canRemove(tasks.size(), toXpcomArray(tasks));
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#asmStepInto()
	 */
	public void asmStepInto() {
		wrappedObject.asmStepInto();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#asmStepOver()
	 */
	public void asmStepOver() {
		wrappedObject.asmStepOver();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#halt()
	 */
	public void halt() {
		wrappedObject.halt();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#run()
	 */
	public void run() {
		wrappedObject.run();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#sourceStepInto()
	 */
	public void sourceStepInto() {
		wrappedObject.sourceStepInto();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#sourceStepOver()
	 */
	public void sourceStepOver() {
		wrappedObject.sourceStepOver();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#stepOut()
	 */
	public void stepOut() {
		wrappedObject.stepOut();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#getCount()
	 */
	public int getCount() {
		return wrappedObject.getCount();
	}

	/*! 
	 * @see com.ti.debug.engine.IActionGroup#getItem(int)
	 */
	public IDspTask getItem(int index) {
		// the returned DspTask is created as non-cachable
		return new DspTask(wrappedObject.item(index), false);
	}

	/**
	 * Returns true only if every member task allows source step into, which includes an empty
	 * group. A new user object is created for each task on each call.
	 */
	private boolean isSourceStepIntoAllowed(){
		int size = getCount();
		for (int i = 0; i < size; i++){
			IDspTask task = getItem(i);
			IDspUser user = task.createDspUser();
			boolean allowed = user.getSrcStepIntoAllowed();
			if (!allowed)
			{
				return false;
			}
		}		
		return true;
	}
	
	/*! 
	 * @see com.ti.debug.engine.IActionGroup#stepInto()
	 */
	public void stepInto(){
		// A single task without source stepping sends the whole group to assembly stepping.
		if (isSourceStepIntoAllowed()){
			sourceStepInto();
		} else {
			asmStepInto();
		}
	}
	
	/*! 
	 * @see com.ti.debug.engine.IActionGroup#stepOver()
	 */
	public void stepOver(){
		// Step over uses the same source-step-into test as step into.
		if (isSourceStepIntoAllowed()){
			sourceStepOver();
		} else {
			asmStepOver();
		}
	}
	  
	private abstract class PerformOperationOnGroup implements ICancelable {
		private ICancelable cancelable = null;
		/**
		 * This field initializer runs before the constructor body, so the stack is complete before
		 * the constructor starts the first task.
		 */
		private final Stack<IDspTask> remainingTasks = getTasksInSetupOrder();
		private final IBooleanEventListener listener;
		
		private PerformOperationOnGroup(IBooleanEventListener listener) {
			this.listener = listener;
			// The callback passes itself on as the next callback, so each success pops and starts
			// another task. The first failure reports false and skips the remaining tasks.
			doOperationOnNextTask(new IBooleanEventListener() {
				public void onEvent(boolean successful) {
					if (!successful) {
						allOperationsComplete(false);
					} else {
						doOperationOnNextTask(this);
					}
				}});
		}
		
		private void doOperationOnNextTask(IBooleanEventListener callback) {
			if (remainingTasks.isEmpty()) {
				allOperationsComplete(true);
			} else {
				// Keeps the handle for the operation in progress so that cancel() reaches the task
				// currently running.
				cancelable = doOperation(remainingTasks.pop(), callback);
			}
		}
		
		private void allOperationsComplete(boolean success) {
			// Cleared so that any cancel after completion returns false.
			cancelable = null;
			if (null != listener) {
				listener.onEvent(success);
			}
		}

		protected abstract ICancelable doOperation(IDspTask nextTask, IBooleanEventListener callback);

		public boolean cancel() {
			if (null == cancelable) {
				return false; // Can't cancel
			} else {
				return cancelable.cancel();
			}
		}
	}
	
	private Stack<IDspTask> getTasksInSetupOrder() {
		// use the order of the tasks as setup by the boards class
		Stack<IDspTask> orderedTasks = new Stack<IDspTask>();
		// add the boards tasks in reverse order because we are going to use a stack and we want the first boards tasks to be processed first
		for (int boardIndex = boards.getCount() - 1; boardIndex >= 0; --boardIndex) {
			// add the boards tasks in reverse order because we are going to use a stack and we want the first tasks to be processed first
			getTasksInSetupOrder(orderedTasks, boards.getItem(boardIndex).getDspTasks());
			// For a board, its debug tasks are pushed first and its non-debug tasks after, so the
			// non-debug tasks pop first. With boards B0 and B1, the pop order is B0 non-debug, B0
			// debug, B1 non-debug, B1 debug.
			getTasksInSetupOrder(orderedTasks, boards.getItem(boardIndex).getNonDebugTasks());		
		}
		return orderedTasks;
	}

	private void getTasksInSetupOrder(Stack<IDspTask> orderedTasks, IDspTasks tasks) {
		// The membership test uses a HashSet, so it depends on the equals and hashCode of the
		// tasks returned by the boards.
		for (int taskIndex = tasks.getCount() - 1; taskIndex >= 0; --taskIndex) {
			IDspTask task = tasks.getItem(taskIndex);
			// if the task was part of this ActionGroup originally
			if (tasksCache.contains(task)) {
				// then issue the operation on the task
				orderedTasks.push(task);
			}
		}
	}
	
	public ICancelable targetConnect(IBooleanEventListener listener) {
		return new PerformOperationOnGroup(listener) {
			@Override
			protected ICancelable doOperation(IDspTask nextTask, IBooleanEventListener listener) {
				// A false result from any task's connect ends the chain and reports false to the
				// caller's listener.
				return nextTask.getTargetConnection().targetConnect(listener);
			}};
	}
	
	public ICancelable targetDisconnect(final ISimpleEventListener listener) {
		// Adapt listener to IBooleanEventListener
		IBooleanEventListener listenerAdapter = null;
		if (null != listener) {
			// The adapter ignores the boolean. A null listener stays null, which
			// allOperationsComplete handles by reporting nothing.
			listenerAdapter = new IBooleanEventListener() {
				public void onEvent(boolean data) {
					listener.onEvent();
				}};
		}
		
		return new PerformOperationOnGroup(listenerAdapter) {
			@Override
			protected ICancelable doOperation(IDspTask nextTask, final IBooleanEventListener listener) {
				// Each disconnect completion is reported as success, so the chain always visits
				// every remaining task.
				return nextTask.getTargetConnection().targetDisconnect(new ISimpleEventListener() {
					public void onEvent() {
						listener.onEvent(true);
					}});
			}};
	}
	
	public void cpuReset(){
		wrappedObject.cpuReset();
	}

	public boolean willOperationsBeSynchronous() {
		return wrappedObject.willOperationsBeSynchronous();
	}

	/**
	 * Maps to canToggleSyncMode on the wrapped group.
	 */
	public boolean canEnableSyncMode() {
		return wrappedObject.canToggleSyncMode();
	}

	public boolean isSyncModeEnabled() {
		return wrappedObject.isSyncModeEnabled();
	}

	public void enableSyncMode(boolean enable) {
		wrappedObject.enableSyncMode(enable);
	}

	public ISimpleEvent onSyncModeDisabled() {
		// The same managed event instance, created in the constructor, is returned on every call.
		return managedOnSyncModeDisabled;
	}
	
}
