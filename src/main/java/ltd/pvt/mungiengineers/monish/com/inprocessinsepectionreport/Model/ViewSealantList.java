/*
 * Filled by the converter from the select call's answer and only read. The JSON keys must match
 * the capitalised field names, or the fields stay at their defaults.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

/**
 * A stored sealant weight entry, as the record list shows it.
 */
public class ViewSealantList {
    /**
     * Kept as the server's text and printed on the card unchanged.
     */
    private String EntryDate;
    private int ShiftNo;
    private String ItemCode;
    private float WeightWoSealant;
    private float WeightWithSealant;
    private float SealantWeight;
    private String Remark;

    public String getEntryDate() {
        return EntryDate;
    }

    public int getShiftNo() {
        return ShiftNo;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public float getWeightWoSealant() {
        return WeightWoSealant;
    }

    public float getWeightWithSealant() {
        return WeightWithSealant;
    }

    public float getSealantWeight() {
        return SealantWeight;
    }

    public String getRemark() {
        return Remark;
    }
}
