package pk.alravo.punjab.gujmart.asyncTasks;

public interface TaskResultHandler<String> {
    void ReadData(String data);
}
