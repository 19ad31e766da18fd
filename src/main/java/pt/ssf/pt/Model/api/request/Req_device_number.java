package pt.ssf.pt.Model.api.request;

/**
 * Body type of devices_mobile_numbers. Nothing sends it, and it declares no fields.
 */
public class Req_device_number {
}
