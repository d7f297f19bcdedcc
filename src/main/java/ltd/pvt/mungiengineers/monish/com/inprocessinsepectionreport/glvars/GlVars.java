package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.glvars;

/**
 * Values shared by the screens for the running session.
 */
public class GlVars {
    /**
     * The parent station of the logged-in user, set at login; the assembly lines are those of this
     * station.
     */
    public static int gIntAssyParentStation = 0;
}
