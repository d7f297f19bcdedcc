/*
 * Declares no fields or methods, so it holds no data.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

public class SendRegIdInsertUpdate {
}
