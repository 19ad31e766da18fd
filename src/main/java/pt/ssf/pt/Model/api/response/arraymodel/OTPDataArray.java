/*
 * Empty type with no fields or methods, so it holds no data.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

public class OTPDataArray {
}
