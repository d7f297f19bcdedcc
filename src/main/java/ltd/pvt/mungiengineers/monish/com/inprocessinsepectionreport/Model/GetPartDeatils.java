/*
 * One part of an assembly line. The list shows PartNo and PartName, the field keeps only PartNo
 * after a pick, and ItemCode is what a report request sends.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

public class GetPartDeatils {
    private String PartNo;
    private String PartName;
    private String ItemCode;

    public String getPartNo() {
        return PartNo;
    }

    public String getPartName() {
        return PartName;
    }

    public String getItemCode() {
        return ItemCode;
    }

    /**
     * What the drop-down shows and filters on.
     */
    @Override
    public String toString() {
        return PartNo + " " + PartName;
    }
}
