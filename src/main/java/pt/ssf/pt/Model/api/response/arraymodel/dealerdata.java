/*
 * Holds one unannotated status string, package-private and with no accessors.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

public class dealerdata {
    String status;
}
