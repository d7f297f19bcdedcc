/*
 * Filled from the login answer and read once by LoginActivity. The String fields start as ""
 * rather than null, and AssyParentStation starts at 0, for any field the answer leaves out.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

/**
 * The answer of a login.
 */
public class LoginResponse {
    private String SessionId = "";
    private String EmployeeName = "";
    private String EmployeeImage = "";
    private int AssyParentStation;

    public String getSessionId() {
        return SessionId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public String getEmployeeImage() {
        return EmployeeImage;
    }

    public int getAssyParentStation() {
        return AssyParentStation;
    }
}
