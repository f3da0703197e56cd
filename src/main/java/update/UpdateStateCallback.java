package update;

/**
 * Passes each state the update service reports on to the helper of the connection.
 */
public class UpdateStateCallback extends UpdateStateListenerStub {
    public final UpdateServiceConnection connection;

    public UpdateStateCallback(UpdateServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onUpdateState(int state) {
        UpdateHelper.changeState(UpdateServiceConnection.getHelper(connection), state);
    }
}
