/*
 * Holds one history row: the entered price, the computed total and the time, all as text.
 */
package tech.talsatec.taxapp;

public class taxList {
    String PKR;
    String payable;
    String timeStamp;

    taxList(String PKR, String payable, String timeStamp) {
        this.PKR = PKR;
        this.payable = payable;
        this.timeStamp = timeStamp;
    }
}
