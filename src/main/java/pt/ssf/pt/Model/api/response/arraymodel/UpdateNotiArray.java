package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * Element type of the update_notifications reply. No member of it is read, so it declares none.
 */
public class UpdateNotiArray {
}
