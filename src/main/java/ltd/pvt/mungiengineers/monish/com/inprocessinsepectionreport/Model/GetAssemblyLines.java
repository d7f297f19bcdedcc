/*
 * One assembly line from the server: Value is the code sent as StoreCode, and Text is the name
 * shown and filtered on.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

public class GetAssemblyLines {
    private String Value;
    private String Text;

    public String getValue() {
        return Value;
    }

    public String getText() {
        return Text;
    }

    /**
     * What the drop-down shows and filters on.
     */
    @Override
    public String toString() {
        return Text;
    }
}
