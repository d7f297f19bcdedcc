package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.info;

/**
 * The logged-in employee, set at login. Never null: the picture is "" when the employee has none.
 */
public class LoginInfo {
    public static String gStrEmployeeName = "";
    /**
     * The employee's picture as Base64 image bytes.
     */
    public static String gStrEmployeeImage = "";
}
