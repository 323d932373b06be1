/*
 * Callback through which SQLAsyncTask returns its result, the error string, on the UI thread.
 */
package pk.alravo.punjab.gujmart.asyncTasks;

public interface TaskResultHandler<T> {
    void ReadData(T data);
}
