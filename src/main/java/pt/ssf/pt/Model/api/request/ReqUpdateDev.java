/*
 * Declares no fields or methods, so an instance carries no data.
 */
package pt.ssf.pt.Model.api.request;

public class ReqUpdateDev {
}
