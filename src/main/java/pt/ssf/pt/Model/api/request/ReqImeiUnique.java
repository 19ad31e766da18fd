/*
 * Wraps one IMEI as text, sent under the key device_imei.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for imei_unique.
 */
public class ReqImeiUnique {
    private String device_imei;

    public ReqImeiUnique(String device_imei) {
        this.device_imei = device_imei;
    }
}
