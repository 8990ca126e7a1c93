package com.ti.debug.engine.framework;

/**
 * Interface declaring disposal methods for the Disposable wrapper layer.
 * 
 * @see Disposable
 */
public interface IDisposable {

	/**
	 * Acquires a reference on this object.
	 */
	public void acquire();

	/**
	 * Programmatic call to dispose this wrapper.
	 */
	public void dispose();
	
	/**
	 * @return true if this object is in the process of being disposed, else false.
	 */
	public boolean isDisposed();
	
	/**
	 * Thrown when a disposed wrapper object is accessed.
	 */
	public class DisposedObjectAccessException extends RuntimeException {
		/**
		 * Fixed serial version so serialized exceptions stay compatible while the class shape is
		 * unchanged.
		 */
		private static final long serialVersionUID = 292362471972446088L;

		/**
		 * Carries a message, for example naming the disposed object that was accessed.
		 */
		public DisposedObjectAccessException(final String string)
		{
			super(string);
		}

		public DisposedObjectAccessException()
		{
			super();
		}
	}
}
