/*
 * Plain Gson model for one support ticket entry in an API response array. Each private field is
 * bound to a snake_case JSON key by @SerializedName, and Gson fills the fields directly when the
 * response is parsed. The getters and setters only read and replace those values, with no checks
 * or conversion. @Expose has effect only when the Gson instance is built to exclude fields that
 * lack it.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportTicketArray {
    /**
     * Numeric fields are boxed Integers, so a key that is absent or null in the JSON leaves the
     * field null rather than 0; callers that unbox must allow for that.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("company_id")
    @Expose
    private Integer companyId;
    @SerializedName("support_type")
    @Expose
    private Integer supportType;
    @SerializedName("support_descriptions")
    @Expose
    private String supportDescriptions;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a JSON object becomes a map,
     * a number a Double, a string a String, and JSON null stays null.
     */
    @SerializedName("admin_user")
    @Expose
    private Object adminUser;
    @SerializedName("created_by")
    @Expose
    private Integer createdBy;
    @SerializedName("last_support_reasons")
    @Expose
    private String lastSupportReasons;
    /**
     * The numeric status and the textual ticket_status come from separate keys and are stored
     * independently; nothing here keeps them consistent.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Timestamps stay as the raw strings the server sends; no date parsing or time-zone handling
     * happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("support_type_name")
    @Expose
    private String supportTypeName;
    @SerializedName("ticket_status")
    @Expose
    private  String ticketStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getSupportType() {
        return supportType;
    }

    public void setSupportType(Integer supportType) {
        this.supportType = supportType;
    }

    public String getSupportDescriptions() {
        return supportDescriptions;
    }

    public void setSupportDescriptions(String supportDescriptions) {
        this.supportDescriptions = supportDescriptions;
    }

    /**
     * Returns the same object Gson built, so callers must check its runtime type before casting.
     */
    public Object getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(Object adminUser) {
        this.adminUser = adminUser;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastSupportReasons() {
        return lastSupportReasons;
    }

    public void setLastSupportReasons(String lastSupportReasons) {
        this.lastSupportReasons = lastSupportReasons;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSupportTypeName() {
        return supportTypeName;
    }

    public void setSupportTypeName(String supportTypeName) {
        this.supportTypeName = supportTypeName;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
