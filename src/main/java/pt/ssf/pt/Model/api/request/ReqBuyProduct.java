/*
 * Request body for buyProduct, which posts it to buy_product: who is ordering, which device type,
 * how many units and a free-text description.
 */
package pt.ssf.pt.Model.api.request;

public class ReqBuyProduct {
    /**
     * Ids are strings here, unlike the int ids in ReqReopenTicket, so the value is sent exactly as
     * the caller formats it.
     */
    String user_id;
    String company_id;
    int device_type;
    int units;
    String descriptions;

    /**
     * No checks: zero or negative units and a null description are stored unchanged.
     */
    public ReqBuyProduct(String user_id, String company_id, int device_type, int units, String descriptions) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_type = device_type;
        this.units = units;
        this.descriptions = descriptions;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
}
