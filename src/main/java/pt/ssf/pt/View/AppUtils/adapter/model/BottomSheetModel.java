/*
 * Holds the details of one item as plain String fields, filled all at once by the 15-argument
 * constructor and read or replaced one at a time through the getters and setters. Nothing is
 * parsed, checked or derived, so every value comes back exactly as it was given, null included.
 * The fields have no access modifier, so code in the same package can also read and write them
 * directly without going through the accessors.
 */
package pt.ssf.pt.View.AppUtils.adapter.model;

public class BottomSheetModel {
    /**
     * Every value is kept as text, even ones that look numeric, so callers that need a number must
     * parse it themselves and handle text that does not parse.
     */
    String vericalNo,vericalStatus,vericalType,Ignitation,speed;
    /**
     * device_type, GSMValue and idealTime are also set only through the constructor or their
     * setters; no field has a default other than null.
     */
    String BatteryVolt,dateTime,odometer, ac,address,imageUrl,colorCode,idealTime,GSMValue,device_type;

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getGSMValue() {
        return GSMValue;
    }

    public void setGSMValue(String GSMValue) {
        this.GSMValue = GSMValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * All 15 parameters are Strings taken by position, so swapping two arguments still compiles
     * and silently stores each value in the wrong field. The order is vericalNo, vericalStatus,
     * vericalType, ignitation, speed, batteryVolt, dateTime, odometer, ac, address, imageUrl,
     * colorCode, idealTime, GSMValue, device_type.
     */
    public BottomSheetModel(String vericalNo, String vericalStatus, String vericalType, String ignitation, String speed, String batteryVolt, String dateTime, String odometer, String ac, String address, String imageUrl, String colorCode, String idealTime, String GSMValue, String device_type) {
        this.vericalNo = vericalNo;
        this.vericalStatus = vericalStatus;
        this.vericalType = vericalType;
        Ignitation = ignitation;
        this.speed = speed;
        BatteryVolt = batteryVolt;
        this.dateTime = dateTime;
        this.odometer = odometer;
        this.ac = ac;
        this.address = address;
        this.imageUrl = imageUrl;
        this.colorCode = colorCode;
        this.idealTime = idealTime;
        this.GSMValue = GSMValue;
        this.device_type = device_type;
    }

    public String getIdealTime() {
        return idealTime;
    }

    public void setIdealTime(String idealTime) {
        this.idealTime = idealTime;
    }

    public String getVericalNo() {
        return vericalNo;
    }

    public void setVericalNo(String vericalNo) {
        this.vericalNo = vericalNo;
    }

    public String getVericalStatus() {
        return vericalStatus;
    }

    public void setVericalStatus(String vericalStatus) {
        this.vericalStatus = vericalStatus;
    }

    public String getVericalType() {
        return vericalType;
    }

    public void setVericalType(String vericalType) {
        this.vericalType = vericalType;
    }

    public String getIgnitation() {
        return Ignitation;
    }

    public void setIgnitation(String ignitation) {
        Ignitation = ignitation;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getBatteryVolt() {
        return BatteryVolt;
    }

    public void setBatteryVolt(String batteryVolt) {
        BatteryVolt = batteryVolt;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
