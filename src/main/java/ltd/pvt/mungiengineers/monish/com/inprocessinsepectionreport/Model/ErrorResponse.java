package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

/**
 * The body of a failed call.
 */
public class ErrorResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }
}
