package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model;

/**
 * The answer of a call that returns no data.
 */
public class EmptyResponse {
}
