/*
 * Status message posted on the EventBus by the cloud sync code; errorMessage is filled in only
 * when an upload posts STATUS_ERROR.
 */
package app.sync.cloud;

public class CloudEvent {
    public static final int STATUS_NOT_LOGGED_IN = 1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;
    public int status = STATUS_OK;
    public String errorMessage;

    public CloudEvent(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
