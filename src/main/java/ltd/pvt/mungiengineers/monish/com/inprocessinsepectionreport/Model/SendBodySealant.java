/*
 * The body of the entry call, which is only written to: setters fill the fields, and the converter
 * turns each capitalised field name into its JSON key.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

/**
 * The body of a sealant weight entry.
 */
public class SendBodySealant {
    private String StoreCode;
    private String DeviceId;
    private String ItemCode;
    private String Remark;
    private int ShiftNo;
    /**
     * The difference the form computes: 125.5 with sealant minus 100 without gives 25.5.
     */
    private float SealantWeight;
    private float WeightWoSealant;
    private float WeightWithSealant;
    /**
     * Sent as one string inside the JSON body, so a large signature makes the whole body large.
     */
    private String Signature;

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setShiftNo(int shiftNo) {
        ShiftNo = shiftNo;
    }

    public void setSealantWeight(float sealantWeight) {
        SealantWeight = sealantWeight;
    }

    public void setWeightWoSealant(float weightWoSealant) {
        WeightWoSealant = weightWoSealant;
    }

    public void setWeightWithSealant(float weightWithSealant) {
        WeightWithSealant = weightWithSealant;
    }

    /**
     * The signature as Base64 JPEG bytes.
     */
    public void setSignature(String signature) {
        Signature = signature;
    }
}
