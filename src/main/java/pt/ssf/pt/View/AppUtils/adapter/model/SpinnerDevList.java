/*
 * Wraps a single String entry, set by the constructor and readable or replaceable later through
 * its accessors.
 */
package pt.ssf.pt.View.AppUtils.adapter.model;

public class SpinnerDevList {

  String dev_list;

    public SpinnerDevList(String dev_list) {
        this.dev_list = dev_list;
    }

    public String getDev_list() {
        return dev_list;
    }

    public void setDev_list(String dev_list) {
        this.dev_list = dev_list;
    }
}
