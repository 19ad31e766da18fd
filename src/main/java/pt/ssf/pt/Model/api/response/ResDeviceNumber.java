package pt.ssf.pt.Model.api.response;

/**
 * Reply type of devices_mobile_numbers. Nothing reads it, and it declares no fields.
 */
public class ResDeviceNumber {
}
