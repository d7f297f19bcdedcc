/*
 * One shift from GetShift: ShiftNo is the number an entry carries, and ShiftName is what the
 * drop-down shows and filters on.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

public class Shift {
    private int ShiftNo;
    private String ShiftName;

    public int getShiftNo() {
        return ShiftNo;
    }

    public String getShiftName() {
        return ShiftName;
    }

    /**
     * What the drop-down shows and filters on.
     */
    @Override
    public String toString() {
        return ShiftName;
    }
}
